/*
 * Wraps the ad layer's requester so pages can register plain Listener objects. Each listener gets
 * its own ListenerAdapter, which turns the ad layer's callbacks into the Listener's methods and
 * passes this wrapper as the requester. The adapters map ties each listener to its adapter so the
 * adapter can later be removed from the ad layer. Load, destroy and the state queries forward to
 * inherited methods under other names.
 */
package flow.frame.ad.requester;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.ad.option.AdOption;
import app.ad.request.LoadedAd;
import flow.frame.lib.Env;

/**
 * The commerce pages' requester: the ad layer's {@link app.ad.request.AdRequester} under the
 * names those pages call (module id, listeners with onAdLoaded/onAdShowed/onAdClicked/onAdClosed).
 */
public class AdRequester extends app.ad.request.AdRequester {

    /**
     * Holds exactly the listeners currently registered through this class. Listener itself does
     * not override equals, so keys compare by identity unless a subclass does.
     */
    private final Map<Listener, AdRequesterListener> adapters = new HashMap<>();

    public AdRequester(String tag, Context context, Env env, int moduleId, AdOption... options) {
        super(tag, context, env, moduleId, options);
    }

    public int getModuleId() {
        return getAdId();
    }

    public boolean isLoaded() {
        return isLoaded2();
    }

    /**
     * Starts a load unless one is running or an ad is already loaded.
     */
    public boolean load() {
        return prepare();
    }

    public void destroy() {
        destroyAd();
    }

    /**
     * Hands the count to withStep and returns this, so the call chains after the constructor.
     */
    public AdRequester setRetryCount(int count) {
        withStep(count);
        return this;
    }

    /**
     * Adds the listener once; adding it again does nothing.
     */
    public void addListener(Listener listener) {
        // A null listener and one already present are both ignored, so the same listener never
        // gets two adapters.
        if (listener == null || adapters.containsKey(listener)) {
            return;
        }
        AdRequesterListener adapter = new ListenerAdapter(this, listener);
        adapters.put(listener, adapter);
        // The adapter's static type is AdRequesterListener, so this call resolves to the inherited
        // overload, not this class's setListener(Listener). The same holds for the removeListener
        // call with the adapter.
        setListener(adapter);
    }

    public void removeListener(Listener listener) {
        // Removing a listener that was never added finds no adapter and does nothing.
        AdRequesterListener adapter = adapters.remove(listener);
        if (adapter != null) {
            removeListener(adapter);
        }
    }

    /**
     * Replaces the listeners added so far with this one.
     */
    public void setListener(Listener listener) {
        // Passing null clears every listener and adds none, because addListener ignores null.
        clearListeners();
        addListener(listener);
    }

    public void clearListeners() {
        // Loops over a copy of the keys because removeListener removes map entries during the
        // loop, which would otherwise throw ConcurrentModificationException.
        for (Listener listener : new java.util.ArrayList<>(adapters.keySet())) {
            removeListener(listener);
        }
    }

    /**
     * Events of one requester. The requester is null when the ad came from a shared pool of the
     * ad layer rather than from a requester of this kind.
     */
    public abstract static class Listener {
        public void onAdLoaded(AdRequester requester, AdLoadResult result) {
        }

        public void onAdFailed(AdRequester requester, int code) {
        }

        public void onAdShowed(AdRequester requester) {
        }

        public void onAdClicked(AdRequester requester) {
        }

        public void onAdClosed(AdRequester requester) {
        }

        public void onVideoFinished(AdRequester requester) {
        }
    }

    /**
     * A listener handed with a show call.
     */
    public abstract static class Callback extends Listener {
    }

    /**
     * Hands the ad layer's events to a {@link Listener}.
     */
    public static class ListenerAdapter extends AdRequesterListener {
        /**
         * This wrapper is handed to the listener in place of the ad layer's client argument, which
         * every callback ignores.
         */
        private final AdRequester requester;
        private final Listener listener;

        public ListenerAdapter(AdRequester requester, Listener listener) {
            this.requester = requester;
            this.listener = listener;
        }

        @Override
        public void onTemplateAttached(app.ad.request.AdRequester client, LoadedAd ad) {
            // A new AdLoadResult wraps the ad each time a template is attached.
            listener.onAdLoaded(requester, new AdLoadResult(ad));
        }

        @Override
        public void onFailed(app.ad.request.AdRequester client, int code) {
            listener.onAdFailed(requester, code);
        }

        @Override
        public void onShown(app.ad.request.AdRequester client) {
            listener.onAdShowed(requester);
        }

        @Override
        public void onClicked(app.ad.request.AdRequester client) {
            listener.onAdClicked(requester);
        }

        @Override
        public void onClosed(app.ad.request.AdRequester client) {
            listener.onAdClosed(requester);
        }

        @Override
        public void onVideoFinished(app.ad.request.AdRequester client) {
            listener.onVideoFinished(requester);
        }
    }
}
