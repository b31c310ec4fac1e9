/*
 * Starts the cooler page from any context.
 */
package com.ralrobex.function.cpu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the CPU cooler page.
 */
public class CpuCoolerLauncher {

    public static void launch(Context context) {
        Intent intent = new Intent(context, CpuCoolerActivity.class);
        // Outside an Activity there is no task to join, so Android requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
