/*
 * Wraps one ad requester and turns its events into load results for its subclass and callback. The
 * callback creates the requester lazily and the loader registers its own listener on it, so later
 * loads reuse the same requester until release discards it. When a load arrives, the one-shot
 * listeners added with addLoadListener see it first, in the order they were added. Only if none of
 * them consumes it does it reach callback.onLoaded and then onAdLoaded. Failures go straight to
 * onAdFailed.
 */
package app.ad;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.model.AdParams;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * Owns one requester made by the callback and turns its events into {@link #onAdLoaded} and
 * {@link #onAdFailed}. Load listeners hear of the next loads first: one that returns true is
 * removed, one that sets flags[0] consumes the load, so onAdLoaded is not called for it.
 */
public class AdLoader<T extends AdRequester> {
    public final String tag;
    public final Context context;
    public final AdLoadCallback<T> callback;
    public final AdParams adParams = new AdParams();
    public final List<AdLoadListener<T>> loadListeners = new ArrayList<>();
    /**
     * Null until first needed and again after release; code should read it through getRequester,
     * which recreates it.
     */
    public T requester;

    /**
     * This one listener object is registered on every requester this loader creates, so loads and
     * failures from a recreated requester still reach this loader.
     */
    public final AdRequester.AdRequesterListener requesterListener = new AdRequester.AdRequesterListener() {
        @Override
        public void onTemplateAttached(AdRequester client, LoadedAd ad) {
            dispatchLoaded(client, ad);
        }

        @Override
        public void onFailed(AdRequester client, int code) {
            onAdFailed(client, code);
        }
    };

    public AdLoader(String tag, Context context, @NonNull AdLoadCallback<T> callback) {
        this.tag = tag;
        this.context = context;
        this.callback = callback;
        // Loading from the constructor runs callback.create before any subclass constructor body
        // has run, so a callback that reports itself enabled must not depend on subclass state.
        if (callback.isEnabled()) {
            load();
        }
    }

    /** The current requester, made anew after a release. */
    public T getRequester() {
        // Creation and listener registration happen together, so a requester is never used without
        // this loader hearing its results.
        if (requester == null) {
            requester = callback.create(context);
            requester.addPermanentListener(requesterListener);
        }
        return requester;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public boolean isLoading() {
        return getRequester().isLoading();
    }

    public void load() {
        getRequester().prepare();
    }

    public AdLoader<T> addLoadListener(AdLoadListener<T> listener) {
        loadListeners.add(listener);
        return this;
    }

    /** Destroys the requester and drops the listeners; a later load makes a new requester. */
    public void release() {
        loadListeners.clear();
        if (requester != null) {
            T old = requester;
            // The field is cleared before the callback and destroyAd run, so a getRequester call
            // made during teardown gets a new requester, not the one being destroyed.
            requester = null;
            callback.destroy(old);
            old.destroyAd();
        }
    }

    @SuppressWarnings("unchecked")
    void dispatchLoaded(AdRequester client, LoadedAd ad) {
        boolean[] consumed = {false};
        // Iterating over a copy lets listeners be removed inside the loop. A listener added during
        // this dispatch first sees the next load.
        for (AdLoadListener<T> listener : new ArrayList<>(loadListeners)) {
            if (listener.onLoaded((T) client, consumed)) {
                loadListeners.remove(listener);
            }
            // The check comes after the removal, so a listener can both consume this load and ask
            // to be dropped. Listeners later in the list do not see a consumed load.
            if (consumed[0]) {
                return;
            }
        }
        // The callback always hears the load before the subclass hook does.
        callback.onLoaded((T) client);
        onAdLoaded(client, ad);
    }

    public void onAdLoaded(AdRequester requester, LoadedAd ad) {
    }

    public void onAdFailed(AdRequester requester, int errorCode) {
    }

    public interface AdLoadListener<T> {
        /**
         * @param consumed set consumed[0] to keep the load from onAdLoaded
         * @return true to be removed
         */
        boolean onLoaded(T requester, boolean[] consumed);
    }

    public abstract static class AdLoadCallback<T> {
        public abstract T create(Context context);

        /** Called with a requester that the loader lets go. */
        public void destroy(T requester) {
        }

        /** Whether the loader starts loading as soon as it is made. */
        public boolean isEnabled() {
            return false;
        }

        public void onLoaded(T requester) {
        }
    }
}
