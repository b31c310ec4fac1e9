/*
 * Keeps one ongoing notification in step with the toggle setting. update cancels it when the
 * setting is off or notifications are blocked; otherwise it creates the channel and posts the
 * notification under a fixed id. Callers must store the setting before calling update, because
 * update reads the value back.
 */
package com.ralrobex.notification.toggle;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.ralrobex.manager.SettingsManager;

/**
 * The notification-bar toggle's bar: while the toggle's setting is on and the app may post
 * notifications, one ongoing notification of the app stands in the shade; a tap opens the main page.
 */
public class NotificationToggleBar {

    public static final String CHANNEL_ID = "notification_toggle";
    /**
     * A fixed id, so each post replaces the last one and cancel removes it.
     */
    public static final int NOTIFICATION_ID = 1;

    /** Posts the bar or removes it, as the setting now says. */
    public static void update(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (!SettingsManager.getInstance().isNotificationToggleEnabled() || !NotificationToggleChecker.isSupported()) {
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        String name = context.getString(R.string.notificationtoggle_notificationtoggle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Channels exist from Android 8, and creating one that already exists only updates its
            // name. Low importance posts without sound.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_LOW));
        }
        // A new task is needed because the page is started from outside an activity.
        Intent open = new Intent(context, SecureMainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // FLAG_IMMUTABLE is required for apps targeting Android 12, and FLAG_UPDATE_CURRENT keeps
        // the single pending intent up to date.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.notification_toggle_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(name)
                .setOngoing(true)
                .setContentIntent(PendingIntent.getActivity(context, 0, open,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                .build());
    }
}
