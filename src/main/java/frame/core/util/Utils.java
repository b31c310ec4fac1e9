/*
 * Maps a Context to its application context, falls back to the given context when there is none,
 * and passes null through.
 */
package frame.core.util;

import android.content.Context;

public final class Utils {
    private Utils() {
    }

    /** The host's context: the application context of the given one, or itself when it has none. */
    public static Context resolveContext(Context context) {
        if (context == null) {
            return null;
        }
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
