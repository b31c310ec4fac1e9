/*
 * Builds a second about screen with the same title, app name and version header as the first, plus
 * three menu rows made from MenuModuleItemView. Each row gets a label, a type number, a hidden
 * switch text, an arrow image and a listener. The user agreement and privacy rows open
 * InnerWebActivity pages through the fast-click guard. The feedback row pops up a dialog that
 * shows a support address and can pass a mailto intent to a chooser.
 */
package com.ralrobex.function.menu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;

import lib.core.util.AppInfoUtil;
import lib.core.module.common.ClickGuard;

/**
 * 菜单中关于界面
 */

public class MenuAboutV2Activity extends BaseActivity {

    public CommonTitle mTitleBar;
    public TextView mAppName;
    public TextView mVersionNameTxt;

    public MenuModuleItemView mUserAgreementItem;
    public MenuModuleItemView mPrivacyItem;

    public MenuModuleItemView mFeedbackItem;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_about_v2);
        mTitleBar = (CommonTitle) findViewById(R.id.title_setting_about);
        mTitleBar.setTitleName(R.string.title_about_setting);
        mTitleBar.setOnBackListener(this::finish);
        mAppName = (TextView) findViewById(R.id.appname_setting_about);
        mAppName.setText(com.qq.e.R.string.app_name);
        mVersionNameTxt = (TextView) findViewById(R.id.versionName_setting_about);
        // The version is shown as v plus the version name, so version name 3.4 appears as v3.4.
        mVersionNameTxt.setText(String.format("v%s", AppInfoUtil.getVersionName(this.getApplicationContext())));

        mUserAgreementItem = findViewById(R.id.user_agreement_group_setting_setting_v2);
        mUserAgreementItem.setItemName("用户协议");
        // The three rows pass 1, 2 and 3 to setViewConverType in order, and MenuModuleItemView
        // decides what each value changes.
        mUserAgreementItem.setViewConverType(1);
        mUserAgreementItem.setSwitchTextViewGone();
        // Each row reuses the switch image slot to show a next arrow, so the row reads as a link
        // to another screen rather than a toggle.
        mUserAgreementItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
        mUserAgreementItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
            @Override
            public void onItemClick() {
                openUserAgreement();
            }
        });

        mPrivacyItem = findViewById(R.id.privacy_agreement_group_setting_setting_v2);
        mPrivacyItem.setItemName("隐私条款");
        mPrivacyItem.setViewConverType(2);
        mPrivacyItem.setSwitchTextViewGone();
        mPrivacyItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
        mPrivacyItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
            @Override
            public void onItemClick() {
                openLawPage();
            }
        });

        mFeedbackItem = findViewById(R.id.feedback_group_setting_setting_v2);
        mFeedbackItem.setItemName("意见反馈");
        mFeedbackItem.setViewConverType(3);
        mFeedbackItem.setSwitchTextViewGone();
        mFeedbackItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
        mFeedbackItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
            @Override
            public void onItemClick() {
                showFeedbackDialog();
            }
        });
    }

    
    public final void openLawPage() {
        // A second tap inside the ClickGuard window returns without opening another page.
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

    /**
     * 弹出意见反馈对话框
     */
    public final void showFeedbackDialog() {
        // The layout is inflated with no parent, and the AlertDialog provides the container once
        // setView is applied.
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_feedback, null, false);
        AlertDialog alertDialog = new AlertDialog.Builder(this).setView(contentView).create();
        ImageView closeView = contentView.findViewById(R.id.iv_close);
        TextView sendEmailView = contentView.findViewById(R.id.dialog_send_email);
        TextView emailTextView = contentView.findViewById(R.id.tv_email);
        String email = "support@team.example";
        // The address shown here is also the mailto target used when the send view is tapped.
        emailTextView.setText(email);
        sendEmailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the local array below is declared, email still refers to the captured
                // String, so the URI becomes mailto: followed by the shown address.
                StringBuffer sb = new StringBuffer("mailto:");
                sb.append(email);
                Uri uri = Uri.parse(sb.toString());
                // From here on, this array hides the captured String and is passed as the CC list,
                // so the same address is both recipient and copy.
                String[] email = {"support@team.example"};
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                intent.putExtra(Intent.EXTRA_CC, email); // 抄送人
                // The subject and body are left empty for the user to fill in within the mail app.
                intent.putExtra(Intent.EXTRA_SUBJECT, ""); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, ""); // 正文
                // createChooser lets the user pick from the installed apps that handle
                // ACTION_SENDTO with a mailto URI.
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the close icon has a dismiss call here, so the send view leaves the dialog
                // open behind the chooser.
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }
}
