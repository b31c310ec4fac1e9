/*
 * A single callback; implementors begin the page's work in onAnimFinished.
 */
package com.ralrobex.anim;

/**
 * Told when a page's opening animation has played, so the work behind it can start.
 */
public interface AnimSceneListener {
    void onAnimFinished();
}
