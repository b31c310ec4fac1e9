/*
 * Guides the user through turning on an accessibility service, showing a progress bar while a
 * presenter drives the steps. onCreate reads the entrance code from the launch intent, binds the
 * views, puts the screen into its "in progress" state and starts the presenter. Each onResume
 * records a show event and resumes the presenter. The presenter calls back through onProgress,
 * requestAccessibility, refresh and onFinish, and onFinish records the opened event, hands off to
 * the next permission step and closes the screen.
 */
package com.taldeRo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;

import com.canglong.security.master.R;
import com.cs.bd.commerce.util.LogUtils;

import core.guide.GuideFinishListener;
import core.guide.PermissionGuideView;
import core.guide.PermissionGuidePresenter;
import com.ralrobex.manager.SettingsManager;
import core.module.feature.permission.PermissionFlowUtil;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.garvira.statistic.Statistic103;

public class PermissionAccessibilityGuideActivity extends FragmentActivity implements PermissionGuideView, GuideFinishListener {
    public PermissionGuidePresenter presenter;
    public int entrance;

    public ProgressBar mProgressBar;
    public View mBtnContainer;
    public TextView tvTitle;
    public TextView tvText;
    public FrameLayout super_boost_bg;

    /**
     * The entrance value travels as "extra_entrance" and is sent with both statistics uploads in
     * this activity.
     */
    public static void launch(Context context, int entrance) {
        Intent intent = new Intent(context, PermissionAccessibilityGuideActivity.class);
        intent.putExtra("extra_entrance", entrance);
        context.startActivity(intent);
    }

    @Override
    public void onProgress(float progress) {
        // Progress is taken as a fraction of one, so 0.42 shows as 42, and the cast truncates, so
        // 0.999 shows as 99.
        mProgressBar.setProgress((int) (progress * 100));
    }

    // Re-runs the resume logic so the presenter continues its work
    @Override
    public void refresh() {
        onResume();
    }

    @Override
    public void requestAccessibility() {
        AccessibilityUtil.openAccessibilitySettings(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_enable_super_boost_access);

        // Entrance falls back to 2 both when the intent has no extras and when the key is absent.
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            entrance = extras.getInt("extra_entrance", 2);
        } else {
            entrance = 2;
        }

        // The view fields stay null until this binding runs, so it must come before any of them is
        // used below.
        ButterKnife.bind(this);
        tvTitle.setText(R.string.enable_super_boost_access_title_doing);
        mBtnContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        // The presenter exists before the first onResume, and the null checks in onResume and
        // onDestroy guard the case where it was never created.
        presenter = new PermissionGuidePresenter(this, this);
        presenter.start();

        super_boost_bg.setBackgroundResource(R.drawable.start_bg_opaque);
        tvText.setText("使用强力加速可以彻底关闭后台耗电应用，让顽固进程不再占用您的手机内存。");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            presenter.destroy();
        }
    }

    @Override
    public void onFinish() {
        AccessibilityUtil.onGuideFinished();
        Statistic103.uploadAccessibilityOpened(entrance, Build.BRAND, Build.VERSION.RELEASE);
        PermissionFlowUtil.next(this);
        finish();
    }

    @Override
    public void onResume() {
        // An exception from super.onResume is only printed, so the statistic upload and the
        // presenter resume still run.
        try {
            super.onResume();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Statistic103.uploadAccessibilityGuideShow(entrance, Build.BRAND, Build.VERSION.RELEASE);
        if(presenter != null) {
            presenter.resume();
            // The preference flag is written again on every resume while a presenter exists.
            SettingsManager.getInstance().getPreferences().putBoolean("key_was_open_auto", true);
        }
    }

    @Override
    public void dismissFloatWindow() {
       LogUtils.e("devPerm", "dismissFloatWindow");
    }
}
