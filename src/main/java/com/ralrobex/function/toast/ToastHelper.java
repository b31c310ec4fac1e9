/*
 * Maps a wanted duration to the toast's two fixed lengths.
 */
package com.ralrobex.function.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a message for about the given time.
 */
public class ToastHelper {

    public static void show(Context context, String message, int durationMillis) {
        // Above 2000 ms gives the long toast; 2000 or less, such as 1500, gives the short one.
        Toast.makeText(context, message, durationMillis > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
