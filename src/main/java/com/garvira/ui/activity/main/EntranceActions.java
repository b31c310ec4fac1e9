/*
 * Static launchers that the home entrances call, each starting one page from the given activity.
 * App pages open through their own start helpers or intents, and system pages open through
 * Settings actions. The boost and super boost entries choose between two pages from the boost or
 * accessibility state at the time of the call.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.boost.accessibility.AccessibilityHelper;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.ralrobex.function.boost.activity.AlreadyBoostDoneActivity;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.cpu.activity.CpuCoolerLauncher;

import app.util.Logger;
import core.feature.tool.launch.StartupHelper;

/**
 * The pages the home's entrances open. Where this build has no page of its own (power saving,
 * WeChat clean, app manager), the system's page for the same thing is opened.
 */
public class EntranceActions {

    /**
     * Clean: the clean page, which cleans what the app may clean.
     */
    public static void launchWithEntrance(Activity activity, int entrance) {
        // The intent always comes from CleanDoneV2Activity.createIntent(activity, 0, false); the
        // entrance value does not reach it.
        activity.startActivity(CleanDoneV2Activity.createIntent(activity, 0, false));
    }

    /**
     * Boost: the "already boosted" page within minutes of a boost, else a boost run.
     */
    public static void launchWithRamPercent(Activity activity, float percent, int entrance) {
        // The check is made on every call, so two taps on either side of the end of the recent
        // window open different pages. BoostActivity gets true on both boost paths.
        if (BoostAidManager.getInstance().isRecentlyBoosted()) {
            AlreadyBoostDoneActivity.start(activity);
        } else {
            BoostActivity.start(activity, true);
        }
    }

    /**
     * CPU cooler.
     */
    public static void launchPage(Activity activity) {
        CpuCoolerLauncher.launch(activity);
    }

    /**
     * Power saving: the system's battery saver.
     */
    public static void launchScreen(Activity activity) {
        // A plain settings action intent. On a device with no screen for it, startActivity throws
        // ActivityNotFoundException, which is not caught here.
        activity.startActivity(new Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS));
    }

    /**
     * WeChat clean: WeChat's storage in the system's app details.
     */
    public static void launchDetail(Activity activity) {
        // Uri.fromParts builds a "package:" URI naming the target app, and the details settings
        // action uses it to choose which app to show.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", "com.tencent.mm", null)));
    }

    /**
     * Super boost: the accessibility boost once its service is on, else the settings to turn it on.
     */
    public static void launchExtra(Activity activity) {
        // The helper is asked on every call. While the service is off, the user lands in
        // accessibility settings and must tap again to get the boost.
        if (AccessibilityHelper.getInstance().isServiceEnabled()) {
            BoostActivity.start(activity, true);
        } else {
            AccessibilityUtil.openAccessibilitySettings(activity);
        }
    }

    public static void launchTool(Activity activity) {
        // Only logs at debug level; no page opens.
        Logger.d("EntranceActions", "no tool page in this build");
    }

    /**
     * App manager: the system's list of apps.
     */
    public static void launchToolWithEntrance(Activity activity, int entrance) {
        // StartupHelper chooses the page; the entrance value is not passed on.
        StartupHelper.start(activity);
    }

    public static void launchList(Activity activity) {
        Logger.d("EntranceActions", "no list page in this build");
    }
}
