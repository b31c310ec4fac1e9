/*
 * Any class becomes a filler by implementing this interface: accepts checks the ad type, then fill
 * moves the express banner view into the container.
 */
package com.ralrobex.ad.commerce.view;

import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.request.LoadedAd;

/**
 * A way to put a loaded banner into a page's container.
 */
public interface BannerAdSourceItem {

    default boolean accepts(LoadedAd loaded) {
        return loaded != null && loaded.adObject instanceof TTNativeExpressAd;
    }

    /**
     * Replaces the container's content with the banner's view and shows the container.
     */
    default boolean fill(ViewGroup container, LoadedAd loaded) {
        // Call only after accepts returned true, because any other ad object fails this cast.
        View view = ((TTNativeExpressAd) loaded.adObject).getExpressAdView();
        if (view == null) {
            return false;
        }
        // A view can have only one parent, so the banner is taken out of any earlier container
        // before it is added here.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.removeAllViews();
        container.addView(view);
        container.setVisibility(View.VISIBLE);
        return true;
    }
}
