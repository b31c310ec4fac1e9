/*
 * All state is static, so one bridge serves the whole app. To lay a new ad over a page that
 * already shows one, a caller checks needCache, calls cache, then show. It ends with cleanCache
 * when the new ad showed, or restore when it did not. Every view and container is held weakly, so
 * the bridge never keeps a finished page or its ad from being collected.
 */
package com.ralrobex.ad.commerce;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import java.lang.ref.WeakReference;

import app.ad.request.LoadedAd;

/**
 * Lays a view ad over a page: the page attaches its container first, a show puts the ad's view
 * in it, and back on that page closes the ad before anything else.
 */
public class CommerceAdBridge {
    private static WeakReference<ViewGroup> container = new WeakReference<>(null);
    private static WeakReference<View> adView = new WeakReference<>(null);
    /**
     * The pair kept aside by cache, read only by restore and cleanCache.
     */
    private static WeakReference<ViewGroup> cachedContainer = new WeakReference<>(null);
    private static WeakReference<View> cachedAdView = new WeakReference<>(null);

    public static void attachTo(ViewGroup viewGroup) {
        container = new WeakReference<>(viewGroup);
    }

    /**
     * Returns false when no container is attached or the ad has no view.
     */
    public static boolean show(LoadedAd loaded) {
        ViewGroup parent = container.get();
        // Only a TTNativeExpressAd is handled; any other ad object is refused.
        if (parent == null || !(loaded.adObject instanceof TTNativeExpressAd)) {
            return false;
        }
        View view = ((TTNativeExpressAd) loaded.adObject).getExpressAdView();
        if (view == null) {
            return false;
        }
        // A view may have only one parent, and adding a view still attached elsewhere throws, so
        // it is detached first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        adView = new WeakReference<>(view);
        return true;
    }

    public static boolean isShowing() {
        View view = adView.get();
        // A collected view, or one removed from its parent, no longer counts as showing.
        return view != null && view.getParent() != null;
    }

    public static void dismiss() {
        View view = adView.get();
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        adView = new WeakReference<>(null);
    }

    /**
     * An ad is laid over a page: a page that lays its own keeps it aside first.
     */
    public static boolean needCache() {
        return isShowing();
    }

    public static void cache() {
        // Copies the references, not the views, so the kept pair equals the current pair until
        // show replaces it.
        cachedContainer = container;
        cachedAdView = adView;
    }

    /**
     * The kept ad and its page are the bridge's again (the new ad did not show).
     */
    public static void restore() {
        // When the kept page has been collected, the current pair stays; the kept references are
        // cleared in both cases.
        if (cachedContainer.get() != null) {
            container = cachedContainer;
            adView = cachedAdView;
        }
        cachedContainer = new WeakReference<>(null);
        cachedAdView = new WeakReference<>(null);
    }

    /**
     * The new ad showed: the kept one is taken off its page.
     */
    public static void cleanCache() {
        View view = cachedAdView.get();
        // Skipped when the new ad reused the same view, so the view that just showed is not
        // removed.
        if (view != null && view != adView.get() && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        cachedContainer = new WeakReference<>(null);
        cachedAdView = new WeakReference<>(null);
    }
}
