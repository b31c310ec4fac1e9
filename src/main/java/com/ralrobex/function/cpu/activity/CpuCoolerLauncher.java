package com.ralrobex.function.cpu.activity;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens the CPU cooler page.
 */
public class CpuCoolerLauncher {

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, CpuCoolerActivity.class));
    }
}
