/*
 * On construction, registers a receiver for ACTION_CLOSE_SYSTEM_DIALOGS and routes the intent's
 * "reason" extra to one of three listener callbacks. release() unregisters that receiver, so each
 * instance needs exactly one release call.
 */
package com.ralrobex.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the home, recent-apps or assist key closes the system dialogs, until
 * released.
 */
public class HomeKeyWatcher {

    private final Context context;
    private final BroadcastReceiver receiver;

    public HomeKeyWatcher(Context context, HomeKeyListener listener) {
        // The application context outlives any activity, so the caller's context is not retained
        // while the receiver stays registered.
        this.context = context.getApplicationContext();
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                // A missing extra or any other reason is ignored; calling equals on the literal
                // keeps a null reason from throwing.
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    listener.onHomeKeyPressed();
                } else if ("recentapps".equals(reason)) {
                    listener.onRecentKeyPressed();
                } else if ("assist".equals(reason)) {
                    listener.onLongPressHomeKey();
                }
            }
        };
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // API 33 added the overload that takes an exported flag; older versions only have the
        // two-argument form.
        if (android.os.Build.VERSION.SDK_INT >= 33) {
            this.context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            this.context.registerReceiver(receiver, filter);
        }
    }

    public void release() {
        context.unregisterReceiver(receiver);
    }
}
