/*
 * Tells whether a package is installed by asking PackageUtils for its info, and opens it through
 * its launch intent.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.util.PackageUtils;

/**
 * Other installed apps: whether one is there, and opening it.
 */
public class AppUtil {

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.getPackageInfo(context, packageName) != null;
    }

    /** Opens the app's launcher page; does nothing when it has none. */
    public static void launchApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        // Needed because the context may be the application rather than an Activity, and starting
        // an activity from outside one requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
