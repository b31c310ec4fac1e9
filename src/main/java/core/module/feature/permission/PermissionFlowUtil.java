/*
 * Sends the user back to the main screen once a permission guide has finished.
 */
package core.module.feature.permission;

import android.app.Activity;
import android.content.Intent;

import com.garvira.ui.activity.main.DefaultMainActivity;

/**
 * The permission flow's next step: once a guide is done, the user goes back to the main page.
 */
public class PermissionFlowUtil {

    public static void next(Activity activity) {
        Intent intent = DefaultMainActivity.createLauncherIntent(activity);
        // Clear-top removes the activities above an existing main activity, and single-top reuses
        // that activity instead of creating a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
