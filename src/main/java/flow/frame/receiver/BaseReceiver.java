/*
 * Registers itself in code on the application context for a fixed set of actions and logs each
 * broadcast; subclasses override onReceive. register and unregister check the stored context, so
 * repeated calls do nothing.
 */
package flow.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.util.Logger;

/**
 * A receiver registered in code for its actions; register and unregister may be called again.
 */
public class BaseReceiver extends BroadcastReceiver {

    public final String name;
    public final String[] actions;
    /**
     * Non-null exactly while registered, and it records which context to unregister from.
     */
    private Context registeredIn;

    public BaseReceiver(String name, String... actions) {
        this.name = name;
        this.actions = actions;
    }

    public synchronized BaseReceiver register(Context context) {
        if (registeredIn == null) {
            // The application context is used so the registration outlives the caller's Activity.
            registeredIn = context.getApplicationContext();
            IntentFilter filter = new IntentFilter();
            for (String action : actions) {
                filter.addAction(action);
            }
            // From API 33 the receiver is registered as not exported, so broadcasts from other
            // apps do not reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                registeredIn.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registeredIn.registerReceiver(this, filter);
            }
        }
        return this;
    }

    public synchronized void unregister() {
        if (registeredIn != null) {
            // Clearing the field makes a second unregister a no-op instead of an
            // IllegalArgumentException from Android.
            registeredIn.unregisterReceiver(this);
            registeredIn = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.d(name, "onReceive: ", intent);
    }
}
