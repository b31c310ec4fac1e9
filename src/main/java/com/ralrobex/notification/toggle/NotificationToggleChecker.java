/*
 * Asks the system whether the user allows this app's notifications.
 */
package com.ralrobex.notification.toggle;

import android.app.NotificationManager;
import android.content.Context;

import com.garvira.application.SecureApplication;

/**
 * Whether the notification-bar toggle can be shown: the app may post notifications.
 */
public class NotificationToggleChecker {

    public static boolean isSupported() {
        NotificationManager manager = (NotificationManager) SecureApplication.getAppContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing manager counts as not allowed, and blocking the app's notifications in system
        // settings also gives false.
        return manager != null && manager.areNotificationsEnabled();
    }
}
