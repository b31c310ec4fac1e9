/*
 * Wraps one interstitial slot over the flow-frame AdRequester. The base class loads the ad into
 * its holder, and this class reads that holder to tell a full-screen video from other ads and to
 * show whatever was loaded.
 */
package com.ralrobex.ad.commerce.interstitial;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.ralrobex.ad.commerce.CommerceAdBridge;

import app.ad.option.ActivityAdOption;
import app.ad.option.AdOption;
import app.ad.option.ViewAdOption;
import app.ad.request.LoadedAd;
import flow.frame.ad.requester.AdRequester;
import flow.frame.lib.Env;

/**
 * An interstitial slot of the commerce pools.
 */
public class InterstitialAdRequester extends AdRequester {

    public InterstitialAdRequester(String tag, Context context, Env env, int moduleId, AdOption... options) {
        super(tag, context, env, moduleId, options);
    }

    /**
     * True only when the held ad object is a TTFullScreenVideoAd; false when nothing is loaded.
     */
    public boolean isVideoAd() {
        LoadedAd loaded = getHolder();
        return loaded != null && loaded.adObject instanceof TTFullScreenVideoAd;
    }

    /**
     * Shows the loaded ad: an activity ad through its option, a view ad over the page the
     * {@link CommerceAdBridge} is attached to. Returns false when no ad is loaded.
     */
    public boolean show(Activity activity, Context context) {
        LoadedAd loaded = getHolder();
        if (loaded == null) {
            return false;
        }
        // Returns true once the activity option has been given the ad, whatever showAd then does
        // with it. A view ad's result comes from the bridge, and any other option gives false.
        if (loaded.option instanceof ActivityAdOption) {
            ((ActivityAdOption) loaded.option).showAd(this, activity, context, loaded.adObject);
            return true;
        }
        if (loaded.option instanceof ViewAdOption) {
            return CommerceAdBridge.show(loaded);
        }
        return false;
    }
}
