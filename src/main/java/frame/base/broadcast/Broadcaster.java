/*
 * Each get call returns a new sender, bound to the application context, that limits broadcasts to
 * this package.
 */
package frame.base.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the SDK's broadcasts. A local one stays in this app; a global one may reach the app's
 * other processes too (they share the package).
 */
public class Broadcaster {

    private final Context context;
    private final boolean local;

    private Broadcaster(Context context, boolean local) {
        this.context = context.getApplicationContext();
        this.local = local;
    }

    public static Broadcaster get(Context context, boolean local) {
        return new Broadcaster(context, local);
    }

    /**
     * Changes the caller's intent in place. The package is set so only this app's receivers match,
     * and a local send adds FLAG_RECEIVER_REGISTERED_ONLY, so receivers declared in the manifest
     * do not get it.
     */
    public void send(Intent intent) {
        intent.setPackage(context.getPackageName());
        if (local) {
            intent.addFlags(Intent.FLAG_RECEIVER_REGISTERED_ONLY);
        }
        context.sendBroadcast(intent);
    }
}
