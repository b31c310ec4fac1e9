package flow.frame.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import app.ad.util.AdLog;

/**
 * A broadcast receiver for a fixed set of actions, registered on the application context.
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
        AdLog.debug(name, "onReceive: ", intent.getAction());
    }

    public void register(Context context) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) {
            filter.addAction(action);
        }
        context.getApplicationContext().registerReceiver(this, filter);
    }
}
