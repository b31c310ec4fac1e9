package com.garvira.core.bgs;

import android.app.Activity;

/**
 * Remembers the task the app was started in, so that later pages can come back to it.
 */
public class BgsHelper {

    private static int holdTaskId = -1;

    public static void startHoldTask(Activity activity) {
        holdTaskId = activity.getTaskId();
    }

    public static int getHoldTaskId() {
        return holdTaskId;
    }
}
