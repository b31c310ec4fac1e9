/*
 * Shows an about screen where the title bar's back action closes the activity, two text views show
 * the app name and a "v"-prefixed version, and two text links open the privacy policy or user
 * agreement in InnerWebActivity. Taps on both links reach onClick, which picks openLawPage or
 * openUserAgreement by view id.
 */
package com.ralrobex.function.menu.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.common.ui.CommonTitle;

import lib.core.util.AppInfoUtil;
import lib.core.module.common.ClickGuard;

/**
 * 菜单中关于界面
 */

public class MenuAboutActivity extends BaseActivity implements View.OnClickListener {

    public CommonTitle mTitleBar;
    public TextView mAppName;
    public TextView mVersionNameTxt;
    public TextView mLawJumpTxt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about);
        mTitleBar = (CommonTitle) findViewById(R.id.title_setting_about);
        mTitleBar.setTitleName(R.string.title_about_setting);
        mTitleBar.setOnBackListener(this::finish);
        mAppName = (TextView) findViewById(R.id.appname_setting_about);
        mAppName.setText(com.qq.e.R.string.app_name);
        mVersionNameTxt = (TextView) findViewById(R.id.versionName_setting_about);
        // The version name comes from AppInfoUtil, so a version name of 1.2.0 is shown as v1.2.0.
        mVersionNameTxt.setText(String.format("v%s", AppInfoUtil.getVersionName(this.getApplicationContext())));
        mLawJumpTxt = (TextView) findViewById(R.id.law_jump_setting_about);
        mLawJumpTxt.setOnClickListener(this);
        findViewById(R.id.tv_user_agreement).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Any id other than the two wired in onCreate falls through with no action.
        int id = view.getId();
        if (id == R.id.law_jump_setting_about) {
            openLawPage();
        } else if (id == R.id.tv_user_agreement) {
            openUserAgreement();
        }
    }

    public final void openLawPage() {
        // ClickGuard.isFastClick drops a tap that follows another too closely, so quick repeated
        // taps do not open several web pages.
        if (ClickGuard.isFastClick()) {
            return;
        }
        //隐私条款
        InnerWebActivity.start(this, InnerWebActivity.TYPE_PRIVACY_POLICY);
    }

    public final void openUserAgreement() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        //用户协议
        InnerWebActivity.start(this, InnerWebActivity.TYPE_USER_AGREEMENT);
    }
}
