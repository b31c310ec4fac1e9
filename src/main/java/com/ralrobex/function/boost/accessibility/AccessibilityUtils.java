/*
 * Supports the boost feature's accessibility work with static helpers and no shared state. The
 * node lookups search by view id or by text, return the first match, and give the root and every
 * other match to the supplied NodeRecycler. getStringResources reads named string resources from
 * another installed package. The remaining methods start system Settings screens.
 * openServiceToggleFragment picks a Settings fragment class from DeviceFlags, on one branch first
 * checking it with isSettingsClassLoadable, then opens it through openSettingsFragment, which
 * packs this app's BoostAccessibilityService into the fragment arguments.
 */
package com.ralrobex.function.boost.accessibility;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import com.ralrobex.util.PackageUtils;
import com.ralrobex.util.device.DeviceFlags;
import com.ralrobex.util.log.AppLog;
import com.canglong.security.master.R;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 无障碍相关工具类
 */
public class AccessibilityUtils {
    /**
     * Returns the first node whose view id matches, or null when the root is null or nothing
     * matches. The caller owns the returned node, while the root and any extra matches go to
     * recycler. For example, three matches give back the first and recycle the other two.
     */
    public static AccessibilityNodeInfo findNodeByViewId(
            AccessibilityNodeInfo nodeInfo, String viewId, NodeRecycler recycler) {
        if (nodeInfo == null) {
            return null;
        }
        //通过唯一id获取节点
        List<AccessibilityNodeInfo> nodeInfos = nodeInfo.findAccessibilityNodeInfosByViewId(viewId);
        // Only the query results are needed from here on, so the root is handed to the recycler
        // straight after the search.
        recycler.recycle(nodeInfo);
        AppLog.debug("AccessibilityUtils",
                "findAccessibilityNodeInfoByViewId-> nodeInfos.size():" + nodeInfos.size() + ", " + viewId);
        if (nodeInfos != null && nodeInfos.size() != 0) {
            // remove(0) takes the result out of the list, so the loop below recycles only the
            // unused matches.
            AccessibilityNodeInfo source = nodeInfos.remove(0);
            AppLog.debug("AccessibilityUtils", "findAccessibilityNodeInfoByViewId-> target:" + source);
            for (AccessibilityNodeInfo item : nodeInfos) {
                recycler.recycle(item);
                AppLog.debug("AccessibilityUtils",
                        "findAccessibilityNodeInfoByViewId-> nodeInfo:" + item);
            }
            return source;
        } else {
            return null;
        }
    }

    /**
     * Tries the ids in list order and stops at the first hit; an empty list or no hit returns
     * null. Every attempt passes the same root to findNodeByViewId, which hands that root to
     * recycler each time.
     */
    public static AccessibilityNodeInfo findNodeByAnyViewId(
            AccessibilityNodeInfo nodeInfo, List<String> viewIds, NodeRecycler recycler) {
        if (nodeInfo == null) {
            return null;
        }
        AccessibilityNodeInfo source = null;
        for (String id : viewIds) {
            source = findNodeByViewId(nodeInfo, id, recycler);
            if (source != null) {
                break;
            }
        }
        return source;
    }

    /**
     * 根据文字信息还是节点
     *
     * @param text 要查找的文字
     */
    public static AccessibilityNodeInfo findNodeByText(
            AccessibilityNodeInfo nodeInfo, String text, NodeRecycler recycler) {
        // findAccessibilityNodeInfosByText matches nodes whose text contains the given string,
        // ignoring case, so a short text can match several nodes and only the first is kept.
        if (nodeInfo == null) {
            return null;
        }
        List<AccessibilityNodeInfo> nodeInfos = nodeInfo.findAccessibilityNodeInfosByText(text);
        AppLog.debug("AccessibilityUtils",
                "findAccessibilityNodeInfoByText-> nodeInfos.size():" + nodeInfos.size() + ", "
                        + text);

        // As in findNodeByViewId, the root is recycled once the query has run, and the caller owns
        // only the returned node.
        recycler.recycle(nodeInfo);
        if (nodeInfos != null && nodeInfos.size() != 0) {
            AccessibilityNodeInfo source = nodeInfos.remove(0);
            AppLog.debug("AccessibilityUtils", "findAccessibilityNodeInfoByText-> target:" + source);
            for (AccessibilityNodeInfo item : nodeInfos) {
                recycler.recycle(item);
                AppLog.debug("AccessibilityUtils",
                        "findAccessibilityNodeInfoByText-> nodeInfo:" + item);
            }
            return source;
        } else {
            return null;
        }
    }

    /**
     * Tries the texts in list order and returns the first hit, or null for an empty list or no
     * match.
     */
    public static AccessibilityNodeInfo findNodeByAnyText(
            AccessibilityNodeInfo nodeInfo, List<String> texts, NodeRecycler recycler) {
        if (nodeInfo == null) {
            return null;
        }
        AccessibilityNodeInfo source = null;
        for (String text : texts) {
            source = findNodeByText(nodeInfo, text, recycler);
            if (source != null) {
                break;
            }
        }
        return source;
    }

    /**
     * Looks up each name as a string resource of package point and skips names that are missing or
     * resolve to empty text. For example, names ["a", "b"] where only "b" exists give a
     * one-element list. If the package context cannot be created the list is empty, and an
     * exception ends the loop but keeps the strings already collected.
     */
    public static List<String> getStringResources(
            Context context, List<String> names, String point) {
        List<String> textList = new ArrayList<>();
        Context packageContext = getPackageContext(context, point);
        if (packageContext == null) {
            return textList;
        }
        try {
            Resources resources = packageContext.getResources();
            for (String name : names) {
                String text = getResourceString(resources, name, point);
                if (!TextUtils.isEmpty(text)) {
                    textList.add(text);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return textList;
    }

    private static String getResourceString(Resources resources, String resName, String point)
            throws Resources.NotFoundException {
        // getIdentifier returns 0 for an unknown name, so resId > 0 turns a missing resource into
        // null instead of a lookup failure.
        int resId = resources.getIdentifier(resName, "string", point);
        return (resId > 0) ? resources.getString(resId) : null;
    }

    /**
     * For this app's own package the given context is returned unchanged. Any other package gets a
     * package context, or null when creation fails, for example when the package is not installed.
     */
    private static Context getPackageContext(Context context, String pkg) {
        if (!context.getPackageName().equals(pkg)) { //不加载自身资源

            try {
                //其实这里我们只要获取 String里string数据，只获取一个名字叫resources的地方
                context = context.createPackageContext(pkg, Context.CONTEXT_IGNORE_SECURITY);
            } catch (Exception e) {
                //有可能没有获取到,抛出异常
                e.printStackTrace();
                context = null;
            }
        }
        return context;
    }

    /**
     * Returns false only when no activity handles the accessibility settings action. A
     * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
     */
    public static boolean openAccessibilitySettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            AppLog.debug(e.toString());
            return false;
        }
    }

    /**
     * Opens the app info screen for packageName. With hasAppDetailsSettings it uses the standard
     * details action with a package: URI. Otherwise it targets the InstalledAppDetails component
     * directly and passes the package name under the extra key picked by useShortPkgExtra. Start
     * failures are only logged.
     */
    public static void openAppDetailsSettings(Context context, String packageName) {
        Intent intent = new Intent();
        String scheme = "package";
        String appPkgName = DeviceFlags.useShortPkgExtra ? "pkg" : "com.android.settings.ApplicationPkgName";
        if (DeviceFlags.hasAppDetailsSettings) {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.parse(scheme + ":" + packageName);
            intent.setData(uri);
        } else {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra(appPkgName, packageName);
        }
        // These flags keep the opened screen out of the back stack and the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            AppLog.debug(e.toString());
        } catch (Exception e) {
            AppLog.debug(e.toString());
        }
    }

    /**
     * Returns true only when a Settings activity was started. The legacy flag pair opens the
     * nested AccessibilitySettings fragment directly. The accessibility flag pair needs
     * AccessibilityStatus to be available, then tries the accessibility-package class before the
     * nested one and returns false if neither loads. The direct-fragment ROM branch opens without
     * a class check.
     */
    public static boolean openServiceToggleFragment(Context context) {
        if (DeviceFlags.legacyFragmentSdk && DeviceFlags.legacyFragmentDevice) {
            return openSettingsFragment(
                    context,
                    "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment");
        } else if (DeviceFlags.accessibilityFragmentSdk && DeviceFlags.accessibilityFragmentDevice) {
            // When the status is not available, no class check or launch is attempted.
            if (AccessibilityStatus.getInstance().isAvailable()) {
                if (isSettingsClassLoadable(
                        context,
                        "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment")) {
                    return openSettingsFragment(
                            context,
                            "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
                } else if (isSettingsClassLoadable(
                        context,
                        "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment")) {
                    return openSettingsFragment(
                            context,
                            "com.android.settings.AccessibilitySettings$ToggleAccessibilityServicePreferenceFragment");
                }
            } else {
                return false;
            }
        } else if (DeviceFlags.isDirectFragmentRom()) {
            if (DeviceFlags.accessibilityFragmentSdk && DeviceFlags.directFragmentDevice) {
                return openSettingsFragment(
                        context,
                        "com.android.settings.accessibility.ToggleAccessibilityServicePreferenceFragment");
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Checks whether the Settings APK contains classFullName by loading it through a
     * DexClassLoader built over that APK's sourceDir and native library dir. Any exception or
     * Error, such as a missing Settings package or a failed load, gives false instead of crashing
     * the caller.
     */
    private static boolean isSettingsClassLoadable(Context context, String classFullName) {
        try {
            PackageInfo packageInfo = PackageUtils.getPackageInfo(context, "com.android.settings");
            String sourcePath = packageInfo.applicationInfo.sourceDir;
            String libraryPath = packageInfo.applicationInfo.nativeLibraryDir;
            // getDir creates the app-private "dex" directory if needed; the class loader uses it
            // as its optimized-output directory.
            File file = context.getDir("dex", 0);
            final String optimizedDirectory = file.getAbsolutePath();
            DexClassLoader loader =
                    new DexClassLoader(
                            sourcePath, optimizedDirectory, libraryPath, context.getClass().getClassLoader());
            loader.loadClass(classFullName);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            AppLog.error("jdoe", classFullName + "  not exist");
            return false;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } catch (Error e) {
            e.printStackTrace();
            return false;
        }
        AppLog.error("jdoe", classFullName + "  exist");
        return true;
    }

    /**
     * Starts the Settings main activity with the :android:show_fragment extras, which make
     * Settings open fragmentName directly. The argument bundle names BoostAccessibilityService by
     * its flattened component name under several keys and uses the app name and service
     * description as title and summary. Returns false if the start throws.
     */
    private static boolean openSettingsFragment(Context context, String fragmentName) {
        Resources resources = context.getResources();
        ComponentName componentName =
                new ComponentName(
                        context.getPackageName(),
                        "com.ralrobex.function.boost.accessibility.BoostAccessibilityService");
        Bundle bundle = new Bundle();
        bundle.putString("preference_key", componentName.flattenToString());
        bundle.putBoolean("checked",false);
        bundle.putString("title", resources.getString(R.string.app_name));
        bundle.putString(
                "summary",
                resources.getString(com.garvira.R.string.boost_accessibility_service_description));
        if (!TextUtils.isEmpty("")) {
            bundle.putString("settings_title", resources.getString(R.string.app_name));
            bundle.putString(
                    "settings_component_name",
                    new ComponentName(context.getPackageName(), "").flattenToString());
        }
        bundle.putString("service_component_name", componentName.flattenToString());
        bundle.putParcelable("component_name", componentName);
        Intent intent = new Intent();
        intent.setClassName("com.android.settings", "com.android.settings.Settings");
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK together with CLEAR_TASK starts Settings in a fresh task, and
        // EXCLUDE_FROM_RECENTS keeps that task out of recents.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.putExtra(":android:show_fragment", fragmentName);
        intent.putExtra(":android:show_fragment_args", bundle);
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            AppLog.debug(e.toString());
            return false;
        }
    }
}
