/*
 * Holds no state of its own: every container goes straight to CommerceAdBridge, so the last page
 * to attach is the one ads are laid over. The singleton is reachable only within this package.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The view of the open result page that a view ad ({@link CommerceAdBridge}) is laid over.
 */
public class AdContainerHolder {
    private static final AdContainerHolder INSTANCE = new AdContainerHolder();

    static AdContainerHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A page sets its content view when it opens and null when it finishes.
     */
    public static void setContainer(ViewGroup container) {
        CommerceAdBridge.attachTo(container);
    }

    /**
     * The page's whole content.
     */
    public void attach(Activity activity) {
        setContainer((ViewGroup) activity.findViewById(android.R.id.content));
    }
}
