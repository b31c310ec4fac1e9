// Stand-in for the maker's separate function-ad SDK (outside code, not on a public registry).
package com.cs.bd.fwad.api;

import android.content.Context;

/**
 * Switches of the function ads. This stand-in shows no ads; it keeps each switch in the app's
 * preferences.
 */
public class FwadApi {

    public static void setAIOFunctionState(Context context, int function, boolean enabled) {
        context.getSharedPreferences("fwad_api", Context.MODE_PRIVATE).edit()
                .putBoolean("aio_function_" + function, enabled).apply();
    }
}
