/*
 * Runs a timed "connecting" animation for a Wi-Fi network. While it plays it shows the network
 * name, live ping delay, signal strength and connection count, and fills an ad slot. onCreate
 * binds the views, starts the LiveData observers, loads the ad and starts a ValueAnimator. Each
 * animation frame turns the animated percentage into one of 22 steps that drive three hint rows in
 * turn, and the final frame swaps in the finished layout and reveals the close button. The ad
 * listener is replaced as loading moves on: first it waits for the load, then it refreshes the ad
 * on each click. onDestroy releases the requester and signal helper and reports an ad failure if
 * no ad was ever filled.
 */
package com.ralrobex.function.newwifi;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.function.newwifi.signal.WifiSignalHelper;
import com.ralrobex.util.ui.ActivityUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.core.bgs.BgsHelper;
import com.garvira.statistic.Statistic103;

import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.AdLoadResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Wifi开网动画页面
 */
public class WifiConnectOpenActivity extends FragmentActivity {

    /**
     * Uploads the start statistic at once but hands the actual launch to
     * BgsHelper.beforeStartActivity as a lambda.
     */
    public static void start(Context context, String ssidName) {
        Statistic103.uploadWifiConnectStart();
        BgsHelper.beforeStartActivity(() -> launchWifiConnect(context, ssidName));
    }

    /**
     * Shaped as a callable that returns null. FLAG_ACTIVITY_NEW_TASK is needed because the given
     * context may not be an Activity.
     */
    private static Object launchWifiConnect(Context context, String ssidName) throws Exception {
        Intent intent = new Intent(context, WifiConnectOpenActivity.class);
        intent.putExtra("extra_wifi_name", ssidName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return null;
    }


    /**
     * Set once fillAd has run, whatever its fill result; onDestroy reports a failure only while it
     * is still false.
     */
    private boolean adShown;
    /**
     * True from animation start until the frame at value 100.
     */
    private boolean protecting;

    @BindView(R.id.tv_wifi_top_hint)
    TextView mWifiTopHint;

    @BindView(R.id.tv_tips)
    TextView mTips;

    @BindView(R.id.ad_container)
    ViewGroup mAdContainer;

    @BindView(R.id.group)
    Group mGroup;

    @BindView(R.id.tv_connect_num)
    TextView tvConnectNum;

    @BindView(R.id.tv_connect_dely)
    TextView tvConnectDely;

    @BindView(R.id.tv_connect_signal)
    TextView tvConnectSignal;

    @BindView(R.id.iv_close)
    ImageView ivClose;

    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;

    @BindView(R.id.area_1)
    LinearLayout mArea1;

    @BindView(R.id.title_1)
    TextView mTitle1;

    @BindView(R.id.image_1)
    ImageView mImage1;

    @BindView(R.id.area_2)
    LinearLayout mArea2;

    @BindView(R.id.title_2)
    TextView mTitle2;

    @BindView(R.id.image_2)
    ImageView mImage2;

    @BindView(R.id.area_3)
    LinearLayout mArea3;

    @BindView(R.id.title_3)
    TextView mTitle3;

    @BindView(R.id.image_3)
    ImageView mImage3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_connect_open);
        // Must run before any @BindView field is touched; everything below uses them.
        ButterKnife.bind(this);
        observeSignalData();
        loadAd();
        startConnectAnimation();
        tvWifiName.setText(resolveWifiName());

        Statistic103.uploadWifiConnectShow();
    }

    private void startConnectAnimation() {
        ivClose.setVisibility(View.INVISIBLE);
        mGroup.setVisibility(View.INVISIBLE);
        mWifiTopHint.setText(getString(R.string.wifi_connected_title));
        // nextInt(100) gives 0..99, so the duration is 2000..4970 ms; for example, 50 gives
        // 50*10*3+2000 = 3500 ms.
        long total = new Random().nextInt(100) * 10 * 3 + 2000;
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(total);
        ActivityUtils.applyWindowStyle(this);
        // 22 steps span the animation: three phases of six dotted steps, each followed by a single
        // step that shows its check image.
        animator.addUpdateListener(animationz -> onAnimationTick(22, animationz));
        protecting = true;
        animator.start();
    }

    private void onAnimationTick(int totalStep, ValueAnimator animationz) {
        int progressValue = (int) animationz.getAnimatedValue();
        // The percentage is scaled to the step count and truncated; for example, value 50 gives
        // 0.5*22 = 11.0, which is step 11, and value 100 gives step 22.
        float progressPercent = ((progressValue * 1.0f) / 100) * totalStep;
        int step = (int) progressPercent;
        Log.d("_anim", "onAnimationUpdate: value: " + progressValue + "\tstep:" + step);
        // The last frame sets the finished texts, hides all three hint areas and shows the summary
        // group and the close button; step 22 matches no branch in updateStepHints.
        if (progressValue == 100) {
            mWifiTopHint.setText(getString(R.string.wifi_connected_title_sec));
            mTips.setText(getResources().getString(R.string.wifi_protecting_tips));
            protecting = false;
            mGroup.setVisibility(View.VISIBLE);
            mArea1.setVisibility(View.GONE);
            mArea2.setVisibility(View.GONE);
            mArea3.setVisibility(View.GONE);
            ivClose.setVisibility(View.VISIBLE);
        } else {
            mTips.setText(getResources().getString(R.string.wifi_protecting_tips_before) + progressValue + "%");
        }
        updateStepHints(step);
    }

    /**
     * Steps 1–6 animate hint 1 with hint 2 previewed at 12sp, step 7 shows check 1, steps 8–13
     * animate hint 2, 14 shows check 2, 15–20 animate hint 3, and 21 shows check 3.
     */
    private void updateStepHints(int step) {
        // Value 1 gives 0.22, which truncates to 0; clamping makes the first frames draw phase
        // one.
        if (step < 1) {
            step = 1;
        }
        if (step < 7) {
            // The dot count cycles with step % 3: step 4 gives 1, so one dot; step 5 gives two;
            // step 6 gives 0, so three.
            int i = step % 3 ;
            if (i == 1) {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "·");
            } else if (i == 2) {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "··");
            } else {
                mTitle1.setText(getString(R.string.wifi_hint_1) + "···");
            }
            mArea1.setVisibility(View.VISIBLE);
            mTitle1.setVisibility(View.VISIBLE);
            mTitle1.setTextSize(14);
            mImage1.setVisibility(View.GONE);
            mArea2.setVisibility(View.VISIBLE);
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setTextSize(12);
        } else if (step == 7) {
            mImage1.setVisibility(View.VISIBLE);
        } else if (step < 14) {
            mArea1.setVisibility(View.GONE);
            int i = step % 3 ;
            if (i == 1) {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "···");
            } else if (i == 2) {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "·");
            } else {
                mTitle2.setText(getString(R.string.wifi_hint_2) + "··");
            }
            mArea2.setVisibility(View.VISIBLE);
            mTitle2.setVisibility(View.VISIBLE);
            mTitle2.setTextSize(14);
            mTitle2.setAlpha(1f);
            mImage2.setVisibility(View.GONE);
            mArea3.setVisibility(View.VISIBLE);
            mTitle3.setVisibility(View.VISIBLE);
            mTitle3.setTextSize(12);
        } else if (step == 14) {
            mImage2.setVisibility(View.VISIBLE);
        } else if (step < 21) {
            mArea2.setVisibility(View.GONE);
            int i = step % 3 ;
            if (i == 1) {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "··");
            } else if (i == 2) {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "···");
            } else {
                mTitle3.setText(getString(R.string.wifi_hint_3) + "·");
            }
            mArea3.setVisibility(View.VISIBLE);
            mTitle3.setVisibility(View.VISIBLE);
            mTitle3.setAlpha(1f);
            mTitle3.setTextSize(14);
            mImage3.setVisibility(View.GONE);
        } else if (step == 21) {
            mImage3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A non-empty intent name that equals the system SSID wins. Otherwise the intent name is used,
     * then the system SSID, as long as the value is non-empty and not the system's "<unknown
     * ssid>" text; if neither qualifies the result is the empty string.
     */
    private String resolveWifiName() {
        String fromIntent = getIntent().getStringExtra("extra_wifi_name");
        String fromSystem = WifiSignalHelper.getSsid();
        if (!TextUtils.isEmpty(fromIntent) && !TextUtils.isEmpty(fromSystem) && fromIntent.equals(fromSystem)) {
            return fromSystem;
        }
        if (isValidSsid(fromIntent)) {
            return fromIntent;
        }
        if (isValidSsid(fromSystem)) {
            return fromSystem;
        }
        return "";
    }

    private boolean isValidSsid(String name) {
        return !TextUtils.isEmpty(name) && !name.equalsIgnoreCase("<unknown ssid>");
    }

    /**
     * Shows the current signal level at once, before any ping result arrives.
     */
    private void observeSignalData() {
        showSignalLevel(WifiSignalHelper.getSignalLevel(this));

        // Observing with this activity as owner ties both observers to its lifecycle, so LiveData
        // drops them on destroy.
        WifiSignalHelper.getPingDelay().observe(this, this::onPingResult);

        WifiSignalHelper.getConnectCount().observe(this, this::onConnectCountChanged);
    }

    private void onPingResult(Integer value) {
        // -999 is skipped entirely, leaving the current texts unchanged.
        if (value != null && value == -999) {
            return;
        }

        // A non-negative delay shows the delay and a level derived from it; null or any other
        // negative value falls back to the system signal level.
        if (value != null && value >= 0) {
            showPingDelay(value);
        } else {
            showCurrentSignal();
        }
    }

    private void onConnectCountChanged(Integer value) {
        // Null or negative counts leave the previous number on screen.
        if (value != null && value >= 0) {
            tvConnectNum.setText(String.valueOf(value));
        }
    }

    /**
     * A cached ad is filled at once. Otherwise the container stays hidden until the requester's
     * onAdLoaded calls fillAd.
     */
    private void loadAd() {
        if (hasCachedAd()) {
            fillAd();
        } else {
            adShown = false;
            mAdContainer.setVisibility(View.GONE);
            CommerceAd.getInstance().getAdRequester().setListener(new AdRequester.Listener() {
                @Override
                public void onAdLoaded(AdRequester requester, AdLoadResult result) {
                    fillAd();
                }
            });
        }
    }

    private boolean hasCachedAd() {
        return CommerceAd.getInstance().isAdCached();
    }

    //填充广告
    private int fillAd() {
        //预加载广告
        if (!CommerceAd.getInstance().getAdRequester().isLoaded()){
            CommerceAd.getInstance().preloadAd();
        }

        adShown = true;
        // This replaces the load listener set in loadAd, so after this point onAdLoaded no longer
        // triggers a fill.
        CommerceAd.getInstance().getAdRequester().setListener(new AdRequester.Listener() {
            @Override
            public void onAdClicked(AdRequester requester) {
                LogUtils.i("ad_log", "onAdClicked ");
                if (CommerceAd.getInstance().getAdRequester().isLoaded()) {
                    // On click with a loaded ad, the current views are saved, the container is
                    // cleared and refilled; if the refill yields 0 the old views are put back.
                    List<View> views = collectAdViews();
                    mAdContainer.removeAllViews();
                    if (fillAd() == 0) {
                        restoreAdViews(views);
                    }
                }else {
                    // With nothing loaded the old ad stays and the failure reason is reported.
                    LogUtils.i("ad_log", "广告还没有回来，本次暂不刷新");
                    reportAdResult();
                }
            }
        });
        // A result of 0 hides the container; any other value shows it, and the value is returned
        // for the click-refresh check.
        int filled = CommerceAd.getInstance().fillAdView(this, mAdContainer, "11", "");
        LogUtils.i("ad_log", "fillAd result : " + filled);
        if (filled == 0) {
            mAdContainer.setVisibility(View.GONE);
        } else {
            mAdContainer.setVisibility(View.VISIBLE);
        }
        return filled;
    }

    /**
     * Copies the child references out before removeAllViews detaches them, so that restoreAdViews
     * can re-add the same views.
     */
    private List<View> collectAdViews() {
        List<View> views = new ArrayList<>();
        for (int i = 0; i < mAdContainer.getChildCount(); i++) {
            views.add(mAdContainer.getChildAt(i));
        }
        return views;
    }

    private void restoreAdViews(List<View> views) {
        for (int i = 0; i < views.size(); i++) {
            mAdContainer.addView(views.get(i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Destroys the shared requester along with its listener, which refers to this activity.
        CommerceAd.getInstance().getAdRequester().destroy();
        WifiSignalHelper.release();
        Statistic103.uploadWifiConnectClose();
        if (!adShown) {
            reportAdResult();
        }
    }

    /**
     * Code "1" is sent with no network, "2" while the requester is loading, and "3" otherwise,
     * always with slot "11".
     */
    private void reportAdResult() {
        if (!NetUtil.isNetWorkAvailable(this)) {
            Statistic103.uploadAdFail("1", "11");
        } else if (CommerceAd.getInstance().getAdRequester().isLoading()) {
            Statistic103.uploadAdFail("2", "11");
        } else {
            Statistic103.uploadAdFail("3", "11");
        }
    }

    private void showPingDelay(int value) {
        // The level comes from the delay here, not from the radio signal.
        tvConnectDely.setText(getResources().getString(R.string.wifi_ping_delay_count, value));
        int level = WifiSignalHelper.getSignalLevelByDelay(value);
        showSignalLevel(level);
    }

    private void showCurrentSignal() {
        int level = WifiSignalHelper.getSignalLevel(this);
        showSignalLevel(level);
    }

    /**
     * 3 is very good, 2 good, 1 normal; any other value, including 0 and negatives, shows as bad.
     */
    private void showSignalLevel(int level) {

        int resId;
        if (level == 3) {
            resId = R.string.wifi_strength_very_good;
        } else if (level == 2) {
            resId = R.string.wifi_strength__good;
        } else if (level == 1) {
            resId = R.string.wifi_strength_normal;
        } else {
            resId = R.string.wifi_strength_bad;
        }
        tvConnectSignal.setText(resId);
    }

    @OnClick(R.id.iv_close)
    public void onViewClicked(View v) {
        // Bound to iv_close only, through ButterKnife, which also wires it during bind().
        if(v.getId() == R.id.iv_close){
            closePage();
        }
    }

    private void closePage() {
        finish();
    }
}
