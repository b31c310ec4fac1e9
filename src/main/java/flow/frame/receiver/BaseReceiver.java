package flow.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import app.ad.util.AdLog;

/**
 * A broadcast receiver for a fixed set of actions, registered on the application context for
 * broadcasts of the system and of this app.
 */
public class BaseReceiver extends BroadcastReceiver {
    public final String name;
    public final String[] actions;

    public BaseReceiver(String name, String... actions) {
        this.name = name;
        this.actions = actions;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AdLog.debug(name, "onReceive: ", intent);
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        Context app = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 33) {
            app.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            app.registerReceiver(this, filter);
        }
    }
}
