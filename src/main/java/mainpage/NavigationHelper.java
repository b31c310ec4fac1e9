/*
 * Static entry points that start feature screens from a Context or an Activity. Several of them
 * first write an entry-source int to preferences under a feature-specific key. Boost and power
 * saving check AppConfig2 done flags to choose between a done screen and the feature screen. When
 * the caller is a DefaultMainActivity, the app manager, WeChat clean and clean paths first call
 * checkFeatureTab with a tab index and launch only from the callback, when it reports no new tab;
 * with other callers they launch directly. Both WeChat paths require WeChat to be installed and
 * show a toast otherwise.
 */
package mainpage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.canglong.security.master.R;
import com.ralrobex.function.appmanager.activity.AppManagerActivity;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.boost.activity.AutoBoostActivity;
import com.ralrobex.function.clean.activity.CleanMainActivity;
import com.ralrobex.function.livewallpaper.WallpaperActivity;
import com.ralrobex.function.menu.activity.MenuSettingV2Activity;
import com.ralrobex.function.newwifi.WifiConnectMainActivity;
import com.ralrobex.function.powersaving.activity.PowerDoneActivity;
import com.ralrobex.function.powersaving.activity.PowerSavingMainActivity;
import com.ralrobex.function.wechatclean.activities.WeChatCleanActivity;
import com.ralrobex.function.wechatluckymoney.WeChatLuckyMoneySettingsActivity;
import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.DefaultMainActivity;

import boost.BoostRunner;
import config.AppConfig2;
import events.BoostEvents;
import scene.SceneHelper;
import settings.SettingsManager;
import startup.StartupHelper;
import tracking.FunctionEntryTracker;
import wechat.WeChatInstallChecker;

/**
 * 页面导航 跳转类
 */
public class NavigationHelper {
    public static void openFunctionPage(Activity activity) {
        // Delegates straight to SceneHelper, the same call openCpuFunction makes after recording
        // its source.
        SceneHelper.launch(activity);
    }

    public static void openMenuSettings(Activity activity) {
        Intent intent = new Intent(activity, MenuSettingV2Activity.class);
        activity.startActivity(intent);
    }

    public static void startBoost(Activity activity, final float progress, int from) {
        // Tracking and the StartupHelper notice happen before the branch, so both outcomes count
        // as a boost entry.
        FunctionEntryTracker.getInstance().trackBoostEntry(activity);

        StartupHelper.onBoostStart(activity.getApplicationContext());
        boolean flag = AppConfig2.getInstance().isBoostDone();
        // When AppConfig2 reports boost done, only the done screen opens; otherwise a new
        // BoostRunner starts and the started event fires after it.
        if (flag) {
            AlreadyBoostDoneActivity.start(activity);
        } else {
            BoostRunner boostRunner = new BoostRunner(activity);
            boostRunner.start();
            BoostEvents.onBoostStarted();
        }
    }

    /**
     * Same flow as startBoost, but it first stores from under "key_of_in_boost" and accepts any
     * Context.
     */
    public static void startBoostFromContext(Context context, int from) {
        SettingsManager.getInstance().getPreferences().putInt("key_of_in_boost", from);
        FunctionEntryTracker.getInstance().trackBoostEntry(context);

        StartupHelper.onBoostStart(context.getApplicationContext());
        boolean flag = AppConfig2.getInstance().isBoostDone();
        if (flag) {
            AlreadyBoostDoneActivity.start(context);
        } else {
            BoostRunner boostRunner = new BoostRunner(context);
            boostRunner.start();
            BoostEvents.onBoostStarted();
        }
    }

    public static void openAppManager(Activity activity, int from) {
        // Tab index 3 is checked first; if the callback reports a new tab, nothing is launched
        // here.
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).checkFeatureTab(3, new IDefaultMainTabManager.FeatureTabCheckCallback() {
                @Override
                public void onCheckDone(boolean hasNewTab) {
                    if (!hasNewTab) {
                        Intent intent = AppManagerActivity.createIntent(activity, from);
                        // CLEAR_TOP brings an AppManagerActivity already in the task to the front
                        // and finishes the activities above it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(intent);
                    }
                }
            });
        } else {
            Intent intent = AppManagerActivity.createIntent(activity, from);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openPowerSaving(Activity activity, float progress, int status, int from) {
        // The source is stored on every call, including when the done screen opens; progress and
        // status only reach the feature intent.
        SettingsManager.getInstance().getPreferences().putInt("key_come_form_charge", from);
        if (AppConfig2.getInstance().isPowerSavingDone()) {
            PowerDoneActivity.start(activity);
        } else {
            Intent intent = PowerSavingMainActivity.createIntent(activity, progress, status);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }
    }

    public static void openWallpaper(Activity activity) {
        WallpaperActivity.start(activity);
    }

    public static void openWifiConnect(Context activity) {
        openWifiConnectWithFlag(activity, false);
    }

    public static void openWifiConnectWithFlag(Context activity, boolean isFromKS) {
        // The screen is started before the preference is written, so the stored value reflects the
        // done state at call time: 0 when AppConfig2 reports wifi done, 1 otherwise.
        Intent intent = WifiConnectMainActivity.createIntent(activity);
        intent.putExtra(WifiConnectMainActivity.EXTRA_IS_FROM_KS, isFromKS);
        activity.startActivity(intent);

        if (AppConfig2.getInstance().isWifiDone()) {
            SettingsManager.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 0);
        } else {
            SettingsManager.getInstance().getPreferences().putInt("key_90_seconds_in_wifi", 1);
        }
    }

    public static void openCpuFunction(Context activity, int from) {
        // Records the source under "key_of_in_cpu", then launches the same scene as
        // openFunctionPage.
        SettingsManager.getInstance().getPreferences().putInt("key_of_in_cpu", from);
        SceneHelper.launch(activity);
    }

    public static void openWeChatLuckyMoney(Activity activity) {
        if (WeChatInstallChecker.isWeChatInstalled(activity)) {
            WeChatLuckyMoneySettingsActivity.start(activity);
        } else {
            // The toast uses the application context rather than the passed activity.
            Toast.makeText(SecureApplication.getContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openWeChatClean(Activity activity) {
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).checkFeatureTab(2, new IDefaultMainTabManager.FeatureTabCheckCallback() {
                @Override
                public void onCheckDone(boolean hasNewTab) {
                    if (!hasNewTab && WeChatInstallChecker.isWeChatInstalled(activity)) {
                        WeChatCleanActivity.start(activity, 0);
                        return;
                    } else if (!hasNewTab) {
                        Toast.makeText(SecureApplication.getContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (WeChatInstallChecker.isWeChatInstalled(activity)) {
            WeChatCleanActivity.start(activity, 0);
        } else {
            Toast.makeText(SecureApplication.getContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
        }
    }

    public static void openAutoBoost(Activity activity) {
        AutoBoostActivity.start(activity);
    }

    public static void openCleanFromActivity(final Activity activity, final int from, int origin) {
        // The origin is written before the tab check, so it is stored even when the check finds a
        // new tab and nothing launches; entry tracking happens only when the screen starts.
        SettingsManager.getInstance().getPreferences().putInt("key_of_in_clean", origin);
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).checkFeatureTab(1, new IDefaultMainTabManager.FeatureTabCheckCallback() {
                @Override
                public void onCheckDone(boolean hasNewTab) {
                    if (!hasNewTab) {
                        Intent devActivity = CleanMainActivity.createIntent(activity, from);
                        devActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        FunctionEntryTracker.getInstance().trackCleanEntry(activity);
                        activity.startActivity(devActivity);
                    }
                }
            });
        } else {
            Intent devActivity = CleanMainActivity.createIntent(activity, from);
            devActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            FunctionEntryTracker.getInstance().trackCleanEntry(activity);
            activity.startActivity(devActivity);
        }
    }

    /**
     * Same as openCleanFromActivity but accepts any Context; the tab-check path is taken only when
     * the context is a DefaultMainActivity.
     */
    public static void openCleanFromContext(final Context activity, final int from, int origin) {
        SettingsManager.getInstance().getPreferences().putInt("key_of_in_clean", origin);
        if (activity instanceof DefaultMainActivity) {
            ((DefaultMainActivity) activity).checkFeatureTab(1, new IDefaultMainTabManager.FeatureTabCheckCallback() {
                @Override
                public void onCheckDone(boolean hasNewTab) {
                    if (!hasNewTab) {
                        Intent devActivity = CleanMainActivity.createIntent(activity, from);
                        devActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        FunctionEntryTracker.getInstance().trackCleanEntry(activity);
                        activity.startActivity(devActivity);
                    }
                }
            });
        } else {
            Intent devActivity = CleanMainActivity.createIntent(activity, from);
            devActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Android requires FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity
            // context such as the application or a service; an Activity context keeps the launch
            // in its own task.
            if (!(activity instanceof Activity)) {
                devActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            FunctionEntryTracker.getInstance().trackCleanEntry(activity);
            activity.startActivity(devActivity);
        }
    }
}
