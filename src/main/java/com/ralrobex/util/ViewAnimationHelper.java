/*
 * A shared instance that fades views with ViewPropertyAnimator: fadeIn shows the view and animates
 * it to full alpha, fadeOut animates it to zero and then sets it GONE. Null views are ignored.
 */
package com.ralrobex.util;

import android.view.View;

/**
 * Fades page parts in and out.
 */
public class ViewAnimationHelper {
    private static final ViewAnimationHelper INSTANCE = new ViewAnimationHelper();

    public static ViewAnimationHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Shows the view, fading it in over duration ms.
     */
    public void startAnim(View view, long duration) {
        fadeIn(view, duration);
    }

    public void fadeIn(View view, long duration) {
        if (view == null) {
            return;
        }
        // Alpha is zeroed before the view becomes visible, so it never flashes at full opacity.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(duration).start();
    }

    public void fadeOut(final View view, long duration) {
        if (view == null) {
            return;
        }
        // Visibility changes only in the end action, so the view keeps its layout space while it
        // fades.
        view.animate().alpha(0f).setDuration(duration).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.GONE);
            }
        }).start();
    }
}
