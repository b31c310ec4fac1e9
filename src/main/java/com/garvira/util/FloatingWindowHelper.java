/*
 * Adds a view to the window manager as its own window and removes it on dismiss. Only the last
 * view shown is remembered, and that is the one dismiss removes.
 */
package com.garvira.util;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * Shows one view in its own window above the app, until dismissed.
 */
public class FloatingWindowHelper {

    private final WindowManager windowManager;
    private View shown;

    public FloatingWindowHelper(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public void show(View view, WindowManager.LayoutParams params) {
        // A view that already has a parent is left where it is and is not recorded.
        if (view.getParent() != null) {
            return;
        }
        windowManager.addView(view, params);
        shown = view;
    }

    public void dismiss() {
        if (shown != null) {
            windowManager.removeView(shown);
            shown = null;
        }
    }
}
