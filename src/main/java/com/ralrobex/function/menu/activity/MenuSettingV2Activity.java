/*
 * Builds a settings screen from MenuModuleItemView rows in its layout: a notification shortcut
 * toggle, a row that opens notification settings, an optional marketing-feature toggle, two
 * ignore-list links, and shortcut and about entries. onCreate loads the shared MenuSettings and
 * the application context first, and then initTitle wires the title bar and calls each row's init
 * method. Each toggle listener reads its flag from MenuSettings, writes the inverted value back
 * and redraws the row from the stored value. Turning the marketing feature on takes effect at
 * once, but turning it off goes through a rewarded video when one is ready and only takes effect
 * when that video finishes. The static helpers give outside code the activity's context, settings,
 * ad toggle and notification refresh.
 */
package com.ralrobex.function.menu.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.canglong.security.master.R;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.manager.SettingsManager;
import com.ralrobex.function.boost.activity.IgnoreListActivity;
import com.ralrobex.function.clean.activity.CleanIgnoreActivity;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.shortcut.ShortcutSettingActivity;
import com.coconut.tree.CoconutSdk;
import com.cs.bd.fwad.api.FwadApi;
import com.garvira.application.SecureApplication;

import app.ad.request.AdRequester;
import app.core.base.ad.AdManager;
import app.core.feature.config.FeatureSwitch;
import app.core.function.ad.control.AdFunctionManager;
import app.core.function.home.tip.TipsManager;
import app.core.setting.MenuSettings;
import app.util.NetworkUtil;
import base.stat.report.StatReporter;
import app.track.event.AdTracker;

public class MenuSettingV2Activity extends BaseActivity{

	public CommonTitle title;
	/**
	 * notificationToggle flips the shortcut notification flag in place, while notificationItem
	 * only shows a status and opens the notification settings screen.
	 */
	public MenuModuleItemView notificationItem,notificationToggle;
	public MenuModuleItemView shortcutItem,aboutItem; //快捷方式和关于我们
	public MenuModuleItemView ignoreListCleanItem,ignoreListSpeedItem; //清理和加速忽略名单
	/**
	 * Assigned only inside the supported branch of initAdToggle, so it stays null on devices
	 * without the ad function and getAdToggle then returns null.
	 */
	public MenuModuleItemView adToggle; //关开营销功能
	
	/**
	 * Set in onCreate before initTitle runs; every refresh method and listener reads it, so none
	 * of them may run earlier.
	 */
	public MenuSettings settings; //我们设置项
	public Context appContext;

	/**
	 * Writes true under this key each time the screen is created; nothing here ever sets it back
	 * to false.
	 */
	public final void markEntranceEnabled(){
		SettingsManager.getInstance().getPreferences().putBoolean("KEY_MENU_SETTING_ENTRANCE",true);
	}

	public final void refreshNotificationItemName(){
		notificationItem.setItemName(getString(R.string.menu_group_notification_notification));
	}

	/**
	 * Shows isNotificationItemEnabled, which is a separate flag from the isNotificationEnabled
	 * used by the toggle; onResume calls it again so changes made on the notification settings
	 * screen show on return.
	 */
	public final void refreshNotificationSwitch(){
		notificationItem.setSwitch(settings.isNotificationItemEnabled());
	}

	/**
	 * The click listeners call this after saving, so the switch always mirrors the stored flag and
	 * not the view's own state.
	 */
	public final void updateNotificationToggle(){
		notificationToggle.setItemName(getString(R.string.notificationtoggle_notificationtoggle));
		notificationToggle.setSwitch(settings.isNotificationEnabled());
	}

	/**
	 * When the ad function is unsupported, the container's visibility is left as the layout sets
	 * it and no listener is attached; prepare is called before the click path asks whether a video
	 * is available.
	 */
	public final void initAdToggle(){
		if(AdFunctionManager.getInstance().isAdFunctionSupported()){
			findViewById(R.id.ll_function_ad_setting).setVisibility(View.VISIBLE);
			// 初始化广告开关
			AdManager.getInstance().prepare();
			adToggle = findToggleView(R.id.toggle_function_ad_group_setting_setting_v2);
			adToggle.setViewConverType(0);
			adToggle.setSwitchTextViewGone();
			adToggle.setItemName(getString(R.string.function_ad_toggle_ad_toggle));
			adToggle.setSwitch(settings.isAdEnabled());
			adToggle.setSwitchListener(new MenuModuleItemView.ItemViewListener() {
				@Override
				public void onItemClick() {
					// Example: stored true gives newFlag false, which takes the disable path
					// below; that path does not write the flag itself.
					boolean curFlag = settings.isAdEnabled();
					boolean newFlag = !curFlag;
					if(newFlag){
						// 开启功能
						settings.setAdEnabled(newFlag);
						adToggle.setSwitch(newFlag);
						// Enabling pushes true to every dependent function right away, with no ad
						// step.
						setFunctionsEnabled(MenuSettingV2Activity.this, true);
					}else{
						// 关闭功能
						AdTracker.trackCloseRequest();
						// With a video ready, the flag is turned off only from onVideoFinished, so
						// if the ad is closed early the feature and the switch both stay on.
						if(AdManager.getInstance().isVideoAvailable()){
							//让用户看广告
							AdManager.showRewardAd(MenuSettingV2Activity.this, new AdRequester.AdRequesterListener() {

								@Override
								public void onClicked(AdRequester adRequester) {
									super.onClicked(adRequester);
									AdTracker.trackAdClick(3);
								}

								// This is the only place the feature gets disabled: store the
								// flag, redraw the switch, push false to the dependent functions,
								// then track the event.
								@Override
								public void onVideoFinished(AdRequester adRequester) {
									super.onVideoFinished(adRequester);
									settings.setAdEnabled(false);
									adToggle.setSwitch(false);
									setFunctionsEnabled(MenuSettingV2Activity.this, false);
									AdTracker.trackFunctionClosed();
								}

								@Override
								public void onShown(AdRequester adRequester) {
									super.onShown(adRequester);
									AdTracker.trackAdShow(3);
								}

								@Override
								public void onClosed(AdRequester adRequester) {
									super.onClosed(adRequester);
								}
							});

							// Shown as soon as the ad is requested, without waiting for it to
							// play.
							Toast.makeText(getBaseContext(), "观看一段视频后关闭功能", Toast.LENGTH_LONG).show();
						} else {
							// With no video ready, nothing is changed; the code only shows a
							// message and records tracking.
							Toast.makeText(getBaseContext(), "功能正在关闭中", Toast.LENGTH_LONG).show();
							// Offline, it records the ad state and returns early.
							if(!NetworkUtil.isConnected(getApplicationContext())){
								// 无网络下不请求广告
								AdTracker.trackAdState(3, "");
								return;
							}
							if(AdManager.getInstance().isAdAvailable()){
								AdTracker.trackAdState(3, "");
							}else{
								AdTracker.trackAdState(3, "");
							}
						}
					}
				}
			});
		}
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets callers start this activity from a non-Activity context such as
	 * the application context.
	 */
	public static Intent createIntent(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MenuSettingV2Activity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting_setting_v2);
		// Must come before initTitle, because the row init methods read settings while building
		// their views.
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
	 * Casts whatever view has this id; a view of another type throws ClassCastException, and a
	 * missing id returns null, which fails on the first call on the row.
	 */
	public final MenuModuleItemView findToggleView(int groupResId){
		return (MenuModuleItemView) findViewById(groupResId);
	}

	public final void initNotificationGroup(){
		notificationToggle = findToggleView(R.id.toggle_notification_group_setting_setting_v2);
		notificationToggle.setViewConverType(0);

		// The two branches build the same view; the only difference is that the enabled branch
		// also reports open and close statistics.
		if(FeatureSwitch.isEnabled()){
			notificationToggle.setSwitchTextViewGone();
			updateNotificationToggle();
			notificationToggle.setSwitchListener(new MenuModuleItemView.ItemViewListener() {
				@Override
				public void onItemClick() {
					boolean curFlag = settings.isNotificationEnabled();
					boolean newFlag = !curFlag;
					// Example: stored false gives newFlag true, which reports the open action,
					// stores true, and the refresh shows the switch on.
					if (newFlag) {
						StatReporter.reportAction("notice_sht_open");
					} else {
						StatReporter.reportAction("");
						AdTracker.trackNotificationToggleOff();
					}
					settings.setNotificationEnabled(newFlag);
					refreshNotificationToggle(MenuSettingV2Activity.this);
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
					refreshNotificationToggle(MenuSettingV2Activity.this);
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
				// The intent comes from MenuNotificationSettingActivity.createIntent but is
				// started from this activity, not from appContext.
				startActivity(MenuNotificationSettingActivity.createIntent(appContext));
				// 统计
				StatReporter.reportEnter("notice_set_cli");//点到通知栏设置界面
			}
		});
	}

	public final void initIgnoreListClean(){
		ignoreListCleanItem = (MenuModuleItemView) findViewById(R.id.ignorelist_clean_group_setting_setting_v2);
		ignoreListCleanItem.setItemName(R.string.setting_clean_group_ignorelist);
		ignoreListCleanItem.setViewConverType(0);
		ignoreListCleanItem.setSwitchTextViewGone();
		ignoreListCleanItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);
		ignoreListCleanItem.setItemViewListener(new MenuModuleItemView.ItemViewListener() {
			@Override
			public void onItemClick() {
				// Started through the application context, which depends on createIntent having
				// set a new-task flag.
				appContext.startActivity(CleanIgnoreActivity.createIntent(appContext, 2));
			}
		});
	}

	public final void initIgnoreListSpeed(){
		ignoreListSpeedItem = (MenuModuleItemView) findViewById(R.id.ignorelist_speed_group_setting_setting_v2);
		ignoreListSpeedItem.setItemName(R.string.setting_boost_group_ignorelist);
		ignoreListSpeedItem.setViewConverType(0);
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
		shortcutItem.setViewConverType(1);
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
				Intent intent = new Intent(appContext, MenuAboutActivity.class);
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
		// Tips are turned off while this screen is in front, and the notification status is read
		// again because it can change on the screen that notificationItem opens.
		TipsManager.setTipsEnabled(false);
		refreshNotificationSwitch();
	}

	/**
	 * Besides the title, this builds every row, in this order: notification group, ad toggle,
	 * speed list, clean list, shortcut and about; calling it again would re-bind all listeners.
	 */
	public final void initTitle() {
		title = (CommonTitle) findViewById(R.id.title_setting_setting_v2);
		title.setTitleName(R.string.setting_title);
		title.setOnBackListener(new CommonTitle.BackListener() {
			
			@Override
			public void onBack() {
				finish();
			}
		});
		title.setBackGroundTransparent();

		initNotificationGroup();
		initAdToggle();
		initIgnoreListSpeed();
		initIgnoreListClean();
		initShortcutAndAbout();
	}

	// 向各模块同步功能开关状态
	public static void setFunctionsEnabled(MenuSettingV2Activity activity, boolean enabled) {
		activity.applyFunctionStates(enabled);
	}

	/**
	 * Pushes the same boolean to four numbered function states in FwadApi and to the SDK's
	 * lock-screen and negative-screen switches; both ad toggle paths call it after saving the
	 * flag.
	 */
	public final void applyFunctionStates(boolean enable) {
		FwadApi.setAIOFunctionState(getApplicationContext(), 1, enable);
		FwadApi.setAIOFunctionState(getApplicationContext(), 2, enable);
		FwadApi.setAIOFunctionState(getApplicationContext(), 3, enable);
		FwadApi.setAIOFunctionState(getApplicationContext(), 4, enable);
		CoconutSdk.getInstance(getApplicationContext()).setLockScreenSwitch(enable);
		CoconutSdk.getInstance(getApplicationContext()).setNegativeScreenSwitch(enable);
	}
	
	/**
	 * Static accessors let code outside the instance reach its fields; they return null if used
	 * before onCreate has set them.
	 */
	public static Context getContext(MenuSettingV2Activity activity) {
		return activity.appContext;
	}
	
	public static MenuSettings getSettings(MenuSettingV2Activity activity) {
		return activity.settings;
	}
	
	public static void refreshNotificationToggle(MenuSettingV2Activity activity) {
		activity.updateNotificationToggle();
	}
	
	public static MenuModuleItemView getAdToggle(MenuSettingV2Activity activity) {
		return activity.adToggle;
	}
}
