/*
 * Opens the system's application management settings from any context; refresh does nothing, so
 * callers can call it without effect.
 */
package core.feature.tool.launch;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 * The startup manager: there is none in this build, so the system's list of apps is opened, where
 * each app's start can be managed.
 */
public class StartupHelper {

    public static void start(Context context) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
        // The new-task flag lets this start from a context that is not an activity, such as the
        // application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Asked to reload the startup state; the startup manager keeps none in this build.
     */
    public static void refresh() {
    }
}
