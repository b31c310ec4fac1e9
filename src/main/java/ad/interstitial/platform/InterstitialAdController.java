/*
 * Shows whichever interstitial is currently held by delegating to that ad's InterstitialAdOpt, and
 * reports a show once the ad signals it. showAd marks the held LoadedAd with an extra, so repeat
 * calls still display the ad but return false.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;

import com.cs.bd.commerce.util.LogUtils;

import app.ads.loaders.RetryingAdHelper;

import app.ad.request.LoadedAd;

import flow.frame.lib.Env;

public class InterstitialAdController extends RetryingAdHelper {

    public InterstitialAdController(String logTag, Context context, Env env, int id, InterstitialAdOpt... opts) {
        super(logTag, context, env, id, opts);
    }

    public boolean showAd(Activity activity, Context context) {
        LoadedAd loadedAd = getHolder();
        if (loadedAd == null) {
            return false;
        }

        // Only the first show of a loaded ad reports true
        Object onceShow = loadedAd.getExtra("interstitial_once_show");
        LogUtils.d(this.tag, "show: 调用插屏展示, onceShow = " + onceShow);
        ((InterstitialAdOpt) loadedAd.option).show(this, activity, context, loadedAd.adObject);
        // The flag is written only after show returns, so an exception thrown by show leaves the
        // ad unmarked and a later call can still return true.
        loadedAd.putExtra("interstitial_once_show", Boolean.TRUE);
        return onceShow == null;
    }

    @Override
    public void onAdShowed(Object adObject) {
        super.onAdShowed(adObject);
        reportShow();
    }

    public boolean canSkipOnceShow() {
        LoadedAd loadedAd = getHolder();
        if (loadedAd != null) {
            return ((InterstitialAdOpt) loadedAd.option).skipsOnceShow();
        } else {
            return false;
        }
    }
}
