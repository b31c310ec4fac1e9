/*
 * Builds a settings screen from MenuModuleItemView rows: a notification shortcut toggle, a row
 * that opens notification settings, links to the speed and clean ignore lists, and shortcut and
 * about entries. onCreate loads the shared MenuSettings and application context before initTitle
 * wires the title and calls the row init methods in order. Toggle clicks invert the stored
 * notification flag and then redraw the row from MenuSettings, so the view always follows the
 * saved value. The static helpers expose the context, settings and notification refresh to code
 * outside the instance.
 */
package com.ralrobex.function.menu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.boost.activity.IgnoreListActivity;
import com.ralrobex.function.clean.activity.CleanIgnoreActivity;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.shortcut.ShortcutSettingActivity;
import com.garvira.application.SecureApplication;

import app.core.feature.config.FeatureSwitch;
import app.core.function.home.tip.TipsManager;
import com.ralrobex.manager.SettingsManager;
import app.core.setting.MenuSettings;
import base.stat.report.StatReporter;
import app.track.event.AdTracker;

public class MenuSettingV3Activity extends BaseActivity{

	public CommonTitle title;
	/**
	 * notificationToggle flips the shortcut notification flag; notificationItem shows a separate
	 * status and opens the notification settings screen.
	 */
	public MenuModuleItemView notificationItem,notificationToggle;
	public MenuModuleItemView shortcutItem,aboutItem; //快捷方式和关于我们
	public MenuModuleItemView ignoreListCleanItem,ignoreListSpeedItem; //清理和加速忽略名单

	/**
	 * Set in onCreate before initTitle, so every refresh method and listener depends on onCreate
	 * having run.
	 */
	public MenuSettings settings; //我们设置项
	public Context appContext;

	/**
	 * Sets the entrance key to true on each creation and never clears it.
	 */
	public final void markEntranceEnabled(){
		SettingsManager.getInstance().getPreferences().putBoolean("KEY_MENU_SETTING_ENTRANCE",true);
	}

	public final void refreshNotificationItemName(){
		notificationItem.setItemName(getString(R.string.menu_group_notification_notification));
	}

	/**
	 * Reads isNotificationItemEnabled, not the toggle's isNotificationEnabled; onResume calls it
	 * again so changes from the notification settings screen appear on return.
	 */
	public final void refreshNotificationSwitch(){
		notificationItem.setSwitch(settings.isNotificationItemEnabled());
	}

	/**
	 * The label is a literal here instead of a string resource; the switch is re-read from
	 * settings after each click.
	 */
	public final void updateNotificationToggle(){
		notificationToggle.setItemName("开启快捷通知栏");
		notificationToggle.setSwitch(settings.isNotificationEnabled());
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK allows a start from a non-Activity context such as the application
	 * context.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MenuSettingV3Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_setting_v3);
		// Must come before initTitle, whose row setup reads settings.
		settings = SettingsManager.getInstance().getMenuSettings();
		SettingsManager.getInstance().getPreferences();
		appContext = getApplicationContext();
		initTitle();
		markEntranceEnabled();
	}

	@Override
	public void onDestroy(){
		super.onDestroy();
		SecureApplication.getEventBus().unregister(this);
	}

	/**
	 * A view of the wrong type throws ClassCastException, and a missing id returns null, which
	 * fails on the first call on the row.
	 */
	public final MenuModuleItemView findToggleView(int groupResId){
		return (MenuModuleItemView) findViewById(groupResId);
	}

	public final void initNotificationGroup(){
		notificationToggle = findToggleView(R.id.toggle_notification_group_setting_setting_v2);
		notificationToggle.setViewConverType(1);

		// Both branches build the same view; only the enabled branch reports statistics when the
		// flag changes.
		if(FeatureSwitch.isEnabled()){
			notificationToggle.setSwitchTextViewGone();
			updateNotificationToggle();
			notificationToggle.setSwitchListener(new MenuModuleItemView.ItemViewListener() {
				@Override
				public void onItemClick() {
					boolean curFlag = settings.isNotificationEnabled();
					boolean newFlag = !curFlag;
					// Example: stored true gives newFlag false, which reports the close action and
					// the tracker event, stores false and redraws the switch off.
					if (newFlag) {
						StatReporter.reportAction("notice_sht_open");
					} else {
						StatReporter.reportAction("");
						AdTracker.trackNotificationToggleOff();
					}
					settings.setNotificationEnabled(newFlag);
					refreshNotificationToggle(MenuSettingV3Activity.this);
				}
			});
		}else{
			notificationToggle.setSwitchTextViewGone();
			updateNotificationToggle();
			notificationToggle.setSwitchListener(new MenuModuleItemView.ItemViewListener() {
				@Override
				public void onItemClick() {
					boolean curFlag = settings.isNotificationEnabled();
					boolean newFlag = !curFlag;
					settings.setNotificationEnabled(newFlag);
					refreshNotificationToggle(MenuSettingV3Activity.this);
				}
			});
		}

		//通知设置界面
		notificationItem = findToggleView(R.id.setting_notification_group_setting_setting_v2);
		notificationItem.setViewConverType(3);
		notificationItem.setSwitchImageViewGone();
		notificationItem.setTextType(2);
		refreshNotificationItemName();
		refreshNotificationSwitch();
		notificationItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				// Started from this activity with the intent that
				// MenuNotificationSettingActivity.createIntent builds.
				startActivity(MenuNotificationSettingActivity.createIntent(appContext));
				// 统计
				StatReporter.reportEnter("notice_set_cli");//点到通知栏设置界面
			}
		});
	}

	public final void initIgnoreListClean(){
		ignoreListCleanItem = (MenuModuleItemView) findViewById(R.id.ignorelist_clean_group_setting_setting_v2);
		ignoreListCleanItem.setItemName("");
		ignoreListCleanItem.setViewConverType(1);
		ignoreListCleanItem.setSwitchTextViewGone();
		ignoreListCleanItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
		ignoreListCleanItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				// Launched through the application context, which depends on the intent returned
				// by createIntent being startable outside an activity.
				appContext.startActivity(CleanIgnoreActivity.createIntent(appContext, 2));
			}
		});
	}

	public final void initIgnoreListSpeed(){
		ignoreListSpeedItem = (MenuModuleItemView) findViewById(R.id.ignorelist_speed_group_setting_setting_v2);
		ignoreListSpeedItem.setItemName("手机加速忽略名单");
		ignoreListSpeedItem.setViewConverType(3);
		ignoreListSpeedItem.setSwitchTextViewGone();
		ignoreListSpeedItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
		ignoreListSpeedItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				appContext.startActivity(IgnoreListActivity.createIntent(appContext, 2));
			}
		});
	}

	public final void initShortcutAndAbout(){
		shortcutItem = (MenuModuleItemView)findViewById(R.id.shortcut_general_group_setting_setting_v2);
		shortcutItem.setItemName(R.string.setting_general_group_shortcut);
		shortcutItem.setViewConverType(2);
		shortcutItem.setSwitchTextViewGone();
		shortcutItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
		shortcutItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				// 打开快捷方式界面
				Intent i = new Intent(appContext, ShortcutSettingActivity.class);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(i);
				//统计
				StatReporter.reportEnter("key_sho_enter");//进入快捷方式设置界面
			}
		});

		aboutItem = (MenuModuleItemView)findViewById(R.id.about_general_group_setting_setting_v2);
		aboutItem.setItemName(R.string.setting_general_group_about);
		aboutItem.setViewConverType(3);
		aboutItem.setSwitchTextViewGone();
		aboutItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
		aboutItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				// The about row opens MenuAboutV2Activity, again with a new-task flag because it
				// starts from appContext.
				Intent intent = new Intent(appContext, MenuAboutV2Activity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				appContext.startActivity(intent);
				//统计
				StatReporter.reportEnter("ab_enter");//进入关于我们
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Tips stay off while this screen is in front; the notification status is refreshed on
		// every return.
		TipsManager.setTipsEnabled(false);
		refreshNotificationSwitch();
	}

	/**
	 * Also builds every row, in the order notification, speed list, clean list, shortcut and
	 * about; calling it again re-binds all listeners.
	 */
	public final void initTitle() {
		title = (CommonTitle) findViewById(R.id.title_setting_setting_v2);
		title.setTitleName(R.string.commontitle_setting_setting);
		title.setOnBackListener(new CommonTitle.BackListener() {

			@Override
			public void onBack() {
				finish();
			}
		});
		title.setBackGroundTransparent();

		initNotificationGroup();
		initIgnoreListSpeed();
		initIgnoreListClean();
		initShortcutAndAbout();
	}

	/**
	 * These accessors return null if called before onCreate has set the fields.
	 */
	public static Context getContext(MenuSettingV3Activity activity) {
		return activity.appContext;
	}

	public static MenuSettings getSettings(MenuSettingV3Activity activity) {
		return activity.settings;
	}

	public static void refreshNotificationToggle(MenuSettingV3Activity activity) {
		activity.updateNotificationToggle();
	}
}
