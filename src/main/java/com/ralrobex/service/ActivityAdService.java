/*
 * Keeps the activity and callback given at construction until destroy() drops both references,
 * after which this holder keeps neither of them reachable.
 */
package com.ralrobex.service;

import android.app.Activity;

/**
 * The ad service bound to the page a main-page interstitial showed over; destroy() lets go of
 * the page and its callback.
 */
public class ActivityAdService {
    private Activity activity;
    private AdServiceCallback callback;

    public ActivityAdService(Activity activity, AdServiceCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void destroy() {
        activity = null;
        callback = null;
    }
}
