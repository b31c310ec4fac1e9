/*
 * Builds the "我的" settings screen from MenuModuleItemView rows: a notification-toggle switch, a
 * notification-settings entry, an optional ad switch, boost and clean ignore-list entries, a
 * shortcut entry, a feedback dialog and an about entry. onViewCreated fetches the settings and
 * preference managers and the host activity before initViews runs, because the row setup, refresh
 * methods and click listeners all read those fields. Each switch row reads its state from
 * SettingsManager and is redrawn from that stored value after every change, not from the view.
 * Turning the ad feature off only takes effect once a rewarded video finishes playing.
 */
package com.ralrobex.function.menu.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.AppCore;
import com.ralrobex.function.applock.manager.AppLockManager;
import com.ralrobex.function.boost.activity.IgnoreListActivity;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.clean.activity.CleanIgnoreActivity;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView;
import com.ralrobex.function.menu.v2.view.MenuModuleItemView.MenuItemClickListener;
import com.ralrobex.manager.PreferenceManager;
import com.ralrobex.manager.SettingsManager;
import com.ralrobex.notification.toggle.NotificationToggleChecker;
import com.ralrobex.shortcut.ShortcutSettingActivity;
import com.ralrobex.stats.EventLogger;
import com.coconut.tree.CoconutSdk;
import com.cs.bd.fwad.api.FwadApi;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.BackPressHandler;

import app.util.NetworkUtil;
import flow.frame.ad.requester.AdRequester;

/**
 * Also registered as the host's back handler, and it never consumes the back press.
 */
public class MenuSettingFragment extends Fragment implements View.OnClickListener, BackPressHandler{


    private CommonTitle titleBar;

    private MenuModuleItemView toggleNotificationItem;

    private MenuModuleItemView notificationSettingItem;

    private MenuModuleItemView adToggleItem;

    private MenuModuleItemView boostIgnoreItem;

    private MenuModuleItemView cleanIgnoreItem;

    private MenuModuleItemView shortcutItem;

    private MenuModuleItemView feedbackItem;

    private MenuModuleItemView aboutItem;

    private PreferenceManager preferenceManager;

    /**
     * Host activity captured in onViewCreated; the row listeners start their activities through
     * it.
     */
    private Context context;

    /**
     * Holds the notification and ad flags that the switch rows display and flip.
     */
    private SettingsManager settingsManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the Fragment framework attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.activity_setting_setting_v2, container, false);

        // Writing true again from onViewCreated changes nothing, so the flag is simply set once
        // this screen's view exists.
        saveMenuEntranceFlag();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These three assignments must come before initViews, since initNotificationItems calls
        // refreshNotificationToggle, which reads settingsManager at once.
        settingsManager = AppCore.getInstance().getSettingsManager();
        preferenceManager = AppCore.getInstance().getPreferenceManager();
        context = getActivity();

        initViews(view);

        saveMenuEntranceFlag();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from any child screen started by this
        // fragment.
        AppLockManager.setLockState(false);
        // Re-reads the stored flag so that the settings-entry switch shows any change made while
        // another screen was in front.
        refreshNotificationSwitch();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SecureApplication.getEventBus().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Sets up the title bar first, then each group of rows, filling the fields that the refresh
     * methods and listeners use later.
     */
    private void initViews(View view) {
        titleBar = view.findViewById(R.id.title_setting_setting_v2);
        titleBar.setTitleName("我的");
        titleBar.setBackGroundTransparent();
        titleBar.setExtraBtnEnabled(false);
        titleBar.hideBackButton(); // 隐藏back按钮

        initNotificationItems(view);

        initAdItem(view);

        initBoostIgnoreItem(view);

        initCleanIgnoreItem(view);

        initGeneralItems(view);
    }

    /**
     * The type comes from findViewById's generic return; a view of another type throws
     * ClassCastException where the result is assigned, and an id not found gives null.
     */
    private MenuModuleItemView findMenuItem(View container, int id) {
        return container.findViewById(id);
    }

    /**
     *  通知栏
     */
    private void initNotificationItems(View view) {
        toggleNotificationItem = findMenuItem(view, R.id.toggle_notification_group_setting_setting_v2);
        toggleNotificationItem.setViewConverType(0);
        // Both branches hide the switch text, draw the switch and flip the stored flag on click;
        // only the supported branch also logs an open or close event and uploads a statistic on
        // close.
        if (NotificationToggleChecker.isSupported()) {
            toggleNotificationItem.setSwitchTextViewGone();
            refreshNotificationToggle();
            toggleNotificationItem.setSwitchListener(new MenuItemClickListener() {
                @Override
                public void onItemClick() {
                    // The new value is the inverse of the stored flag, read at click time: stored
                    // true gives enable false, which logs the close event.
                    boolean enable = !settingsManager.isNotificationToggleEnabled();
                    if (enable) {
                        EventLogger.logEvent("notice_sht_open");
                    } else {
                        EventLogger.logEvent("notice_sht_clo");
                        Statistic103.uploadNotificationToggleOff();
                    }
                    // Store first, then redraw, so the switch always mirrors SettingsManager
                    // rather than its own tap state.
                    settingsManager.setNotificationToggleEnabled(enable);
                    refreshNotificationToggle();
                }
            });
        } else {
            toggleNotificationItem.setSwitchTextViewGone();
            refreshNotificationToggle();
            toggleNotificationItem.setSwitchListener(new MenuItemClickListener() {

                @Override
                public void onItemClick() {
                    boolean status = settingsManager.isNotificationToggleEnabled();
                    settingsManager.setNotificationToggleEnabled(!status);
                    refreshNotificationToggle();
                }
            });
        }

        notificationSettingItem = findMenuItem(view, R.id.setting_notification_group_setting_setting_v2);
        // This row has no switch image; its switch reflects isNotificationEnabled, a flag separate
        // from the toggle row's isNotificationToggleEnabled.
        notificationSettingItem.setViewConverType(3);
        notificationSettingItem.setSwitchImageViewGone();
        notificationSettingItem.setTextType(2);
        refreshNotificationSetting();
        refreshNotificationSwitch();
        notificationSettingItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                startActivity(MenuNotificationSettingActivity.createIntent(context));
                EventLogger.logClick("notice_set_cli");
            }
        });
    }

    /**
     * Resets the label as well as the switch, so one call fully redraws the row after a change.
     */
    private void refreshNotificationToggle() {
        toggleNotificationItem.setItemName(getString(R.string.notificationtoggle_notificationtoggle));
        toggleNotificationItem.setSwitch(settingsManager.isNotificationToggleEnabled());
    }

    private void refreshNotificationSetting() {
        notificationSettingItem.setItemName(getString(R.string.menu_group_notification_notification));
    }

    private void refreshNotificationSwitch() {
        notificationSettingItem.setSwitch(settingsManager.isNotificationEnabled());
    }

    /**
     * When the AbManager check is false the section is never made visible, no listener is set and
     * adToggleItem stays null.
     */
    private void initAdItem(View view) {
        if (AbManager.getInstance().isFunctionAdSettingEnabled()) {
            view.findViewById(R.id.ll_function_ad_setting).setVisibility(View.VISIBLE);
            // Preloads the video ad now so that it may already be ready by the time the user tries
            // to turn the feature off.
            CommerceAdHelper.getInstance().preloadVideoAd();
            adToggleItem = findMenuItem(view, R.id.toggle_function_ad_group_setting_setting_v2);
            adToggleItem.setViewConverType(0);
            adToggleItem.setSwitchTextViewGone();
            adToggleItem.setItemName(getString(R.string.function_ad_toggle_ad_toggle));
            adToggleItem.setSwitch(settingsManager.isFunctionAdEnabled());
            adToggleItem.setSwitchListener(new MenuItemClickListener() {
                @Override
                public void onItemClick() {
                    // Turning the feature on applies at once; turning it off needs a video ad to
                    // be ready and to play to the end.
                    boolean enable = !settingsManager.isFunctionAdEnabled();
                    if (enable) {
                        settingsManager.setFunctionAdEnabled(enable);
                        adToggleItem.setSwitch(enable);
                        setAdFunctionsEnabled(true);
                    } else {
                        Statistic103.uploadAdToggleCloseClick();
                        if (CommerceAdHelper.getInstance().isVideoAdReady()) {
                            // Only onVideoFinished stores false and switches the functions off;
                            // onAdClosed just calls super, so closing the video early leaves the
                            // setting on.
                            CommerceAdHelper.showVideoAd(getActivity(), new AdRequester.Listener() {
                                @Override
                                public void onVideoFinished(AdRequester requester) {
                                    super.onVideoFinished(requester);
                                    settingsManager.setFunctionAdEnabled(false);
                                    adToggleItem.setSwitch(false);
                                    setAdFunctionsEnabled(false);
                                    Statistic103.uploadAdToggleClosed();
                                }

                                @Override
                                public void onAdClosed(AdRequester requester) {
                                    super.onAdClosed(requester);
                                }

                                @Override
                                public void onAdShowed(AdRequester requester) {
                                    super.onAdShowed(requester);
                                    Statistic103.uploadAdShow(3);
                                }

                                @Override
                                public void onAdClicked(AdRequester requester) {
                                    super.onAdClicked(requester);
                                    Statistic103.uploadAdClick(3);
                                }
                            });
                            // Shown right after the show call, while the video starts.
                            Toast.makeText(getActivity(), "观看一段视频后关闭功能", Toast.LENGTH_LONG).show();
                        } else {
                            // With no ad ready the setting stays on; the failure code sent is "1"
                            // with no network, "2" while the ad is still loading, and "3"
                            // otherwise.
                            Toast.makeText(getActivity(), "功能正在关闭中", Toast.LENGTH_LONG).show();
                            if (!NetworkUtil.isNetworkAvailable(getActivity())) {
                                Statistic103.uploadVideoAdFail(3, "1");
                            } else if (CommerceAdHelper.getInstance().isVideoAdLoading()) {
                                Statistic103.uploadVideoAdFail(3, "2");
                            } else {
                                Statistic103.uploadVideoAdFail(3, "3");
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Pushes one flag to the four numbered FwadApi functions and to the two CoconutSdk switches;
     * callers store the matching SettingsManager flag themselves.
     */
    private void setAdFunctionsEnabled(boolean enabled) {
        FwadApi.setAIOFunctionState(getActivity(), 1, enabled);
        FwadApi.setAIOFunctionState(getActivity(), 2, enabled);
        FwadApi.setAIOFunctionState(getActivity(), 3, enabled);
        FwadApi.setAIOFunctionState(getActivity(), 4, enabled);
        CoconutSdk.getInstance(getActivity()).setLockScreenSwitch(enabled);
        CoconutSdk.getInstance(getActivity()).setNegativeScreenSwitch(enabled);
    }

    /**
     *  加速项忽略列表
     */
    private void initBoostIgnoreItem(View view) {
        boostIgnoreItem = view.findViewById(R.id.ignorelist_speed_group_setting_setting_v2);
        boostIgnoreItem.setItemName(R.string.setting_boost_group_ignorelist);
        boostIgnoreItem.setViewConverType(0);
        boostIgnoreItem.setSwitchTextViewGone();

        // The arrow drawable takes the place of the switch image, so the row reads as a link to
        // another screen.
        boostIgnoreItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);

        boostIgnoreItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                context.startActivity(IgnoreListActivity.createIntent(context, 2));
            }
        });
    }


    /**
     *  清理项忽略列表
     */
    private void initCleanIgnoreItem(View view) {
        cleanIgnoreItem = view.findViewById(R.id.ignorelist_clean_group_setting_setting_v2);
        cleanIgnoreItem.setItemName(R.string.setting_clean_group_ignorelist);
        cleanIgnoreItem.setViewConverType(0);
        cleanIgnoreItem.setSwitchTextViewGone();

        cleanIgnoreItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);

        cleanIgnoreItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                context.startActivity(CleanIgnoreActivity.createIntent(context, 2));
            }
        });
    }

    /**
     * 通用和其他
     */
    private void initGeneralItems(View view) {
        // Each row below hides its switch text, shows the arrow image and opens a screen or dialog
        // on tap.
        shortcutItem = view.findViewById(R.id.shortcut_general_group_setting_setting_v2);
        shortcutItem.setItemName(R.string.setting_general_group_shortcut);
        shortcutItem.setViewConverType(1);
        shortcutItem.setSwitchTextViewGone();

        shortcutItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);

        shortcutItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(context, ShortcutSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventLogger.logClick("key_sho_enter");
            }
        });

        feedbackItem = view.findViewById(R.id.feedback_general_group_setting_setting_v2);
        feedbackItem.setItemName(R.string.setting_general_group_feedback);
        feedbackItem.setViewConverType(2);
        feedbackItem.setSwitchTextViewGone();

        feedbackItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);

        feedbackItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                showFeedbackDialog();
            }
        });

        aboutItem = view.findViewById(R.id.about_general_group_setting_setting_v2);
        aboutItem.setItemName(R.string.setting_general_group_about);
        aboutItem.setViewConverType(3);
        aboutItem.setSwitchTextViewGone();

        aboutItem.getSwitchImageView().setImageResource(R.drawable.menu_setting_next);

        aboutItem.setItemViewListener(new MenuItemClickListener() {
            @Override
            public void onItemClick() {
                Intent intent = new Intent(context, MenuAboutActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                EventLogger.logClick("ab_enter");
            }
        });
    }

    /**
     * 展示关于反馈的dialog
     */
    private void showFeedbackDialog() {
        // A null root is enough here because the AlertDialog supplies the parent for this view.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_feedback, null, false);
        // The dialog is created before the listeners are wired, because the close listener
        // captures it; show() comes last.
        AlertDialog alertDialog = new AlertDialog.Builder(getContext()).setView(inflate).create();

        ImageView close = inflate.findViewById(R.id.iv_close);
        TextView sendEmail = inflate.findViewById(R.id.dialog_send_email);
        TextView emailTv = inflate.findViewById(R.id.tv_email);
        emailTv.setText("feedback@mail.example");
        getActivity();
        sendEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_SENDTO with a mailto URI limits the matching apps to those that handle
                // email.
                Uri uri = Uri.parse("mailto:feedback@mail.example");
                String[] recipientAddress = {"feedback@mail.example"};
                Intent it = new Intent(Intent.ACTION_SENDTO, uri);

                it.putExtra(Intent.EXTRA_CC, recipientAddress);//邮件接收方
                it.putExtra(Intent.EXTRA_SUBJECT, "");//邮件标题
                it.putExtra(Intent.EXTRA_TEXT, "");//邮件内容

                // createChooser makes the app picker appear on every tap instead of using a
                // remembered default.
                startActivity(Intent.createChooser(it, "请选择邮件类应用"));
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Returning false leaves the back press to the host.
     */
    @Override
    public boolean isBackHandled() {
        return false;
    }

    /**
     * Stores true under KEY_MENU_SETTING_ENTRANCE in the shared PreferenceManager.
     */
    private void saveMenuEntranceFlag()
    {
        PreferenceManager pm = AppCore.getInstance().getPreferenceManager();
        pm.putBoolean("KEY_MENU_SETTING_ENTRANCE", true);
    }
}
