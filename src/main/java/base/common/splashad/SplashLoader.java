/*
 * The static helper ties the three calls together: preload must build it before show, or show
 * fails on null, and release clears what both set up. Only one page's splash can be live at a
 * time, since a second preload replaces the helper and the shared GdtSplashAdOpt fields.
 */
package base.common.splashad;

import android.app.Activity;
import android.view.ViewGroup;

import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.splash.ContainerAdHelper;
import app.ad.splash.GdtSplashAdOpt;
import app.ad.splash.TTSplashAdOpt;

/**
 * A page's splash ad, over the ad layer's splash slot (ContainerAdHelper with the GDT and TT
 * splash options, as SplashActivity uses it). preload binds the options to the page and its
 * container and builds the slot; show loads the splash into the container (GDT fetches and shows
 * in one call) and hands on the slot's events.
 */
public class SplashLoader {

    /**
     * Shared by all pages, and still set after release.
     */
    private static ContainerAdHelper helper;

    public static void preload(Activity activity, SplashConfig config, ViewGroup container) {
        // Drops another page's skip view and callback.
        GdtSplashAdOpt.INSTANCE.reset();
        GdtSplashAdOpt.INSTANCE.activity = activity;
        GdtSplashAdOpt.INSTANCE.container = container;
        helper = new ContainerAdHelper(activity, config.getModuleId(), GdtSplashAdOpt.INSTANCE, TTSplashAdOpt.INSTANCE);
    }

    public static void show(Activity activity, Activity host, SplashConfig config, ViewGroup container,
            SplashAd.Listener listener, OnLoadedCallback loadedCallback, OnReadyCallback readyCallback) {
        // Drops the listener of an earlier show, so events reach only this call's listener.
        helper.clearCallbacks();
        helper.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onTemplateAttached(AdRequester client, LoadedAd ad) {
                // The order matters to the page: onLoaded comes before the ad enters the
                // container, and onReady after.
                loadedCallback.onLoaded();
                helper.attach(container);
                readyCallback.onReady();
            }

            @Override
            public void onShown(AdRequester client) {
                listener.onShown(new SplashAd(client.getHolder()));
            }

            @Override
            public void onClicked(AdRequester client) {
                listener.onAdClicked();
            }

            @Override
            public void onClosed(AdRequester client) {
                listener.onAdClosed();
            }

            @Override
            public void onVideoFinished(AdRequester client) {
                listener.onVideoPlayFinished();
            }
        });
        // Starts the load; the events arrive later through the listener set above.
        helper.prepare();
    }

    /**
     * Called when the page goes: the slot relays no more of its events, and the options let go of
     * the page, as SplashActivity does when it is destroyed.
     */
    public static void release() {
        // Null when preload never ran, so release can be called regardless.
        if (helper != null) {
            helper.clearCallbacks();
        }
        GdtSplashAdOpt.INSTANCE.reset();
        TTSplashAdOpt.INSTANCE.reset();
    }
}
