/*
 * Recycles the accessibility nodes a search no longer needs.
 */
package com.ralrobex.function.boost.accessibility;

import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Gives back the accessibility nodes a search no longer needs.
 */
public class NodeRecycler {

    public void recycle(AccessibilityNodeInfo node) {
        // Searches can end without a node, so null is skipped.
        if (node != null) {
            node.recycle();
        }
    }
}
