package com.garvira.ui.activity.main;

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
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}
