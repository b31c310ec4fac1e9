/*
 * Static helpers that open the main page or pass a boost request on to EntranceActions.
 */
package com.garvira.ui.activity.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the main page.
 */
public class MainNavigator {

    /**
     * Brings the main page to the front, with the entrance that opened it.
     */
    public static void start(Context context, int from) {
        Intent intent = DefaultMainActivity.createIntent(context, from, false);
        // CLEAR_TOP with SINGLE_TOP reuses a main page already in the task and closes the pages
        // above it. The intent then arrives through onNewIntent instead of creating a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * The boost: the "already boosted" page within minutes of a boost, else a boost run.
     */
    public static void openBoost(Activity activity, float ramPercent, int entrance) {
        EntranceActions.launchWithRamPercent(activity, ramPercent, entrance);
    }
}
