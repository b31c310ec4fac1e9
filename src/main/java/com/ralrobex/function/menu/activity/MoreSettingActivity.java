/*
 * Shows a screen with a title bar and one row, behind the privacy-confirmation base activity;
 * tapping the row opens MenuSettingV2Activity and the back button finishes this screen.
 */
package com.ralrobex.function.menu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.canglong.security.master.R;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.privacy.PrivacyConfirmGuardActivity;

public class MoreSettingActivity extends PrivacyConfirmGuardActivity implements View.OnClickListener{

	public CommonTitle title;
	public MenuModuleItemView moreSettingItem;

	@Override
	public void onClick(View v){
		// The check is by identity, since the activity is the click listener and only
		// moreSettingItem registers it.
		if(v == moreSettingItem){
			Intent intent = new Intent(this,MenuSettingV2Activity.class);
			// FLAG_ACTIVITY_CLEAR_TOP reuses an instance already in the task and finishes the
			// activities above it, instead of stacking a duplicate.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_setting);
		initViews();
	}

	public final void initViews() {
		title = (CommonTitle) findViewById(R.id.view_MoreSetting_title);
		title.setTitleName(getString(R.string.more_setting_title));
		title.setOnBackListener(new CommonTitle.BackListener() {
			@Override
			public void onBack() {
				finish();
			}
		});
		title.setBackGroundTransparent();

		moreSettingItem = (MenuModuleItemView) findViewById(R.id.view_MoreSetting_item_setting);
		moreSettingItem.setViewConverType(0);
		moreSettingItem.setItemName(getString(R.string.more_setting_more_group_setting));
		// Clicks on the whole row go through onClick above, not through the row's own item
		// listener.
		moreSettingItem.setOnClickListener(this);
		moreSettingItem.setSwitchTextViewGone();
		moreSettingItem.setSwitchImageViewGone();
	}
}
