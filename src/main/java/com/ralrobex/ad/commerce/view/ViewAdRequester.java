/*
 * Turns the ad held by the app-layer AdRequester into a View through AdViewProvider objects. It
 * remembers which provider built the view and whether the same loaded ad was viewed before, and
 * bindActivity ties the held ad's life to a page.
 */
package com.ralrobex.ad.commerce.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import ad.feed.AdViewProvider;
import ad.feed.ViewAdOpt;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ads.AdTypeRegistry;
import flow.frame.lib.Env;

/**
 * A requester whose loaded ad becomes a View: the first view provider whose host option loaded the
 * ad and that matches the ad object builds it.
 */
public class ViewAdRequester extends AdRequester {
    private AdViewProvider adViewProvider;
    /** The loaded ad that a view was last made of; a second view of it is a cached one. */
    private LoadedAd viewedAd;
    private boolean cached;

    public ViewAdRequester(String tag, Context context, Env env, int adId, ViewAdOpt... options) {
        super(tag, context, env, adId, options);
    }

    /**
     * Builds the view of the loaded ad with the given providers, or with those AdTypeRegistry
     * registers when none are given. Returns null when nothing is loaded or no provider fits.
     */
    public View createAdView(ViewGroup container, Object param, AdViewProvider[] providers) {
        LoadedAd ad = getHolder();
        // Cleared first, so after a failed call getAdViewProvider returns null rather than the
        // earlier provider.
        adViewProvider = null;
        if (ad == null) {
            return null;
        }
        if (providers == null || providers.length == 0) {
            providers = AdTypeRegistry.viewProviders;
        }
        for (AdViewProvider provider : providers) {
            // The host test is by identity: the provider must belong to the very option object
            // that loaded the ad.
            if (provider.getHost() != ad.option || !provider.matches(ad.adObject)) {
                continue;
            }
            // container must be non-null, since its context inflates the view.
            View view = provider.createView(LayoutInflater.from(container.getContext()), container, context,
                    ad.adObject, this, param);
            if (view != null) {
                adViewProvider = provider;
                // Example: the first view of ad A gives cached false, and a second call while A is
                // still held gives true. After a reload brings ad B, it is false again. A failed
                // call leaves both fields as they were.
                cached = ad == viewedAd;
                viewedAd = ad;
                return view;
            }
        }
        return null;
    }

    public AdViewProvider getAdViewProvider() {
        return adViewProvider;
    }

    /** Whether the last view was made of an ad that had been shown before. */
    public boolean isCached() {
        return cached;
    }

    /** The shown ad belongs to the activity: when it is destroyed, the ad is dropped. */
    public void bindActivity(FragmentActivity activity) {
        final LoadedAd ad = getHolder();
        activity.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            // Only the ad held at bind time is dropped, so an ad loaded after binding survives the
            // destroy. If nothing was held at bind time, reset runs only if nothing is held still.
            if (event == Lifecycle.Event.ON_DESTROY && getHolder() == ad) {
                reset();
            }
        });
    }
}
