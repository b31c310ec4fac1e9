/*
 * Keeps at most one self-drawn interstitial attached to the top activity's content frame, together
 * with the controller and ad object that go with it. attach first closes whatever is showing.
 * close detaches the view and then reports the close to the stored controller with the stored ad.
 * All state is static, so every caller shares one slot.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.ralrobex.util.ActivityStack;

import ad.interstitial.platform.InterstitialAdController;

/**
 * Shows a self-drawn interstitial over the content of the top activity; one at a time. Closing it
 * removes it and tells its controller that the ad closed.
 */
public final class InterstitialHost {
    private static View shown;
    private static InterstitialAdController controller;
    private static Object adObject;

    private InterstitialHost() {
    }

    /** The content frame of the top activity, or null when no activity is open. */
    public static ViewGroup getContainer() {
        Activity activity = ActivityStack.getInstance().getTopActivity();
        return activity != null ? activity.findViewById(android.R.id.content) : null;
    }

    public static void attach(ViewGroup layout, InterstitialAdController adController, Object ad) {
        // Closing first means the previous ad's controller hears onAdClosed before the new ad is
        // stored.
        close();
        ViewGroup container = getContainer();
        // With no open activity the new layout is dropped and nothing is recorded, so a later
        // close does nothing.
        if (container == null) {
            return;
        }
        container.addView(layout);
        shown = layout;
        controller = adController;
        adObject = ad;
    }

    public static void close() {
        View view = shown;
        if (view == null) {
            return;
        }
        // The slot is cleared before the callback, so a close or attach made from onAdClosed does
        // not run this close a second time.
        shown = null;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        controller.onAdClosed(adObject);
    }
}
