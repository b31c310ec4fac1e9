/*
 * Stores the freed byte count and, on every set, tells the listener that the animation is done;
 * nothing is drawn or timed here.
 */
package com.ralrobex.function.boost.done.freed;

import android.content.Context;

import com.ralrobex.anim.AnimSceneListener;

/**
 * Keeps the memory a boost freed; once it is known, the page's animation counts as played.
 */
public class FreeSpaceHandler {
    private AnimSceneListener listener;
    private long freedSize;

    public FreeSpaceHandler(Context context) {
    }

    public void setListener(AnimSceneListener listener) {
        this.listener = listener;
    }

    public void setFreedSize(long freedSize) {
        this.freedSize = freedSize;
        // A listener set after setFreedSize is never called for that value.
        if (listener != null) {
            listener.onAnimFinished();
        }
    }

    public long getFreedSize() {
        return freedSize;
    }
}
