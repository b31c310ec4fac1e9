/*
 * On every connectivity broadcast, after the base class logs it, calls onNetworkChanged with the
 * current availability. The same value can be reported again, since each broadcast is passed on.
 */
package flow.frame.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import app.util.NetworkUtil;

/** Tells its subclass when the network comes or goes. */
public class NetworkReceiver extends BaseReceiver {

    public NetworkReceiver() {
        super("NetworkReceiver", ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        super.onReceive(context, intent);
        onNetworkChanged(context, NetworkUtil.isNetworkAvailable(context));
    }

    /**
     * Does nothing by default. Subclasses override it, and the receiver must be registered before
     * it is called.
     */
    public void onNetworkChanged(Context context, boolean isConnected) {
    }
}
