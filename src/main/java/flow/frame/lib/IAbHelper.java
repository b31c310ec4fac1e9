/*
 * Fetches the AB plan of a business id. newHandler captures the request, start sends it, and the
 * listener hears either the answer or a reason code.
 */
package flow.frame.lib;

import android.content.Context;

import androidx.annotation.Nullable;

/** Fetches the AB plan of a business id (bid). */
public interface IAbHelper {

    IAbHandler newHandler(Context context, String bid, Env env, IAbListener listener);

    interface IAbHandler {
        void start();
    }

    interface IAbListener {
        /** The answer's text, as the AB service sends it. */
        void onFinish(String bid, @Nullable String jsonStr);

        void onException(String bid, int reason);
    }
}
