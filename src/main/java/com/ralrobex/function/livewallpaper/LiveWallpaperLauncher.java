/*
 * Starts the system's set-wallpaper action through an app chooser, so the picked app's answer
 * arrives in the given activity's onActivityResult.
 */
package com.ralrobex.function.livewallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the system's wallpaper picker; the picker's answer comes back to the activity under the
 * request code.
 */
public class LiveWallpaperLauncher {

    public static void requestSetWallpaper(Context context, Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_SET_WALLPAPER);
        // The chooser gets a null title, so the system shows its own.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
