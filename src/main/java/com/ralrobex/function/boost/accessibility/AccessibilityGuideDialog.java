/*
 * Shows a dialog asking the user to turn on the app's accessibility service. Choosing to open it
 * records in preferences that the user went to settings and with which type, then opens the system
 * accessibility settings. Choosing later records when the dialog was dismissed. The static toast
 * tells the user where to find the service once drawing over other apps is allowed.
 */
package com.ralrobex.function.boost.accessibility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.widget.Toast;

import com.canglong.security.master.R;
import com.garvira.application.SecureApplication;
import com.ralrobex.core.AppCore;

/**
 * Asks the user to turn on the app's accessibility service, which the deep boost uses. Going on
 * opens the system accessibility settings; the main page's next resume checks the result.
 */
public class AccessibilityGuideDialog {

    private final Activity activity;
    /**
     * Saved as it is under "key_box_or_auto" when the user goes to settings.
     */
    private final int type;

    public AccessibilityGuideDialog(Activity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.accessibility_guide_message)
                .setPositiveButton(R.string.accessibility_guide_open, (d, which) -> {
                    // Set before leaving, so a later resume can tell the user left for the
                    // settings.
                    AppCore.getInstance().getPreferences().putBoolean("key_back_for_accessibility", true);
                    AppCore.getInstance().getPreferences().putInt("key_box_or_auto", type);
                    // Started from the dialog's activity, so no new-task flag is needed.
                    activity.startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
                })
                .setNegativeButton(R.string.accessibility_guide_later, (d, which) ->
                        AppCore.getInstance().getPreferences().putLong("key_close_accessibility", System.currentTimeMillis()))
                .show();
    }

    /**
     * Shown once drawing over other apps is allowed: where to find the service in the settings.
     */
    public static void showOverlayGuide() {
        // Uses the application context, so the toast can be shown after the asking page is gone.
        Toast.makeText(SecureApplication.getAppContext(), R.string.accessibility_overlay_guide, Toast.LENGTH_LONG).show();
    }
}
