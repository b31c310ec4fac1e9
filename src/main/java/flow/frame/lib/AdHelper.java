/*
 * Loads one ad per request by walking a list of ad types in turn. AdLoaderImpl collects types,
 * out-loaders, configs and a timeout from the options, and each load call snapshots the types into
 * a Run, which starts one Attempt per type. An Attempt ends only once, by finish, failure, thrown
 * exception or timeout. A finish reports the item and stops the walk; anything else makes the Run
 * try the next type, and when none remain the last failure code goes to onAdFail. Later show,
 * click, close and video events flow from the out-loader through the Attempt to the same listener.
 */
package flow.frame.lib;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;

import app.ad.core.AdType;
import app.ad.core.GdtAdConfig;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.RetryLoader;
import app.ad.util.AdLog;
import dalnetro.sdk.SdkParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The ad library. A loader tries the ad types of its options in the order they were added, each
 * through its out-loader (or, for TT native types that gave only a {@link TtAdConfig}, through
 * the TT SDK), falls back to the next type when one fails or times out, and reports the first
 * loaded ad and its later events to the listener.
 */
public class AdHelper implements IAdHelper {
    private static final String TAG = "AdHelper";
    /** Failure code when a type has no way to load. */
    public static final int ERROR_NO_LOADER = -1;
    /** Failure code when an out-loader does not answer within the timeout. */
    public static final int ERROR_TIMEOUT = -3;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AdHelper instance;

    public boolean testServer;
    /**
     * The application context stored by autoInit; it is null until autoInit runs.
     */
    public Context context;

    public static AdHelper getInstance() {
        if (instance == null) {
            synchronized (AdHelper.class) {
                if (instance == null) {
                    instance = new AdHelper();
                }
            }
        }
        return instance;
    }

    public void setTestServer(boolean testServer) {
        this.testServer = testServer;
    }

    public void autoInit(Context context, SdkParams params) {
        this.context = context.getApplicationContext();
        AdLog.info(TAG, "autoInit: testServer=", testServer);
    }

    @Override
    public IAdLoader newAdLoader(Context context, Env env) {
        // Every call returns a fresh loader with its own types and out-loaders, so requests share
        // no loader state.
        return new AdLoaderImpl(context);
    }

    /**
     * Click and show uploads only write a log line here.
     */
    @Override
    public void uploadAdClick(Context context, IAdItem item) {
        AdLog.info(TAG, "uploadAdClick: ", item);
    }

    @Override
    public void uploadAdShow(Context context, IAdItem item) {
        AdLog.info(TAG, "uploadAdShow: ", item);
    }

    /**
     * Pairs a loaded SDK object with the type that produced it.
     */
    static class AdItem implements IAdItem {
        final Object adObject;
        final AdType type;

        AdItem(Object adObject, AdType type) {
            this.adObject = adObject;
            this.type = type;
        }

        @Override
        public Object getAdObject() {
            return adObject;
        }

        @Override
        public int getAdSource() {
            return type.type;
        }

        @Override
        public int getAdType() {
            return type.subType;
        }

        @Override
        public String toString() {
            return "AdItem{" + type + ", " + adObject + "}";
        }
    }

    static class AdLoaderImpl implements IAdLoader {
        final Context context;
        /**
         * Timeouts are posted on the main looper, so Attempt.run always fires on the main thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        /**
         * Insertion order sets the try order. Adding a type equal to one already present keeps its
         * first position, so a type named in setAdTypes and later given an out-loader is tried
         * where it was first added.
         */
        final Set<AdType> order = new LinkedHashSet<>();
        final Map<AdType, IAdOutLoader> outLoaders = new HashMap<>();
        int adId;
        TtAdConfig ttAdConfig;
        GdtAdConfig gdtAdConfig;
        /**
         * A value of zero or less disables the timeout. A positive value is passed to
         * Handler.postDelayed, so it is in milliseconds.
         */
        long timeout;
        ICacheAdOutLoaderListener cacheListener;

        AdLoaderImpl(Context context) {
            // Falls back to the given context when that context reports no application context.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        @Override
        public void setAdId(int adId) {
            this.adId = adId;
        }

        @Override
        public void setAdTypes(AdType... types) {
            for (AdType type : types) {
                order.add(type);
            }
        }

        @Override
        public void addFilterType(AdType type) {
            // Adds the type without an out-loader, so its attempt fails at once with
            // ERROR_NO_LOADER unless the TT feed rule in Run.next matches it.
            order.add(type);
        }

        @Override
        public void addOutAdLoader(AdType type, IAdOutLoader outLoader) {
            order.add(type);
            outLoaders.put(type, outLoader);
        }

        @Override
        public void setTTAdCfg(TtAdConfig config) {
            ttAdConfig = config;
        }

        @Override
        public void setGDTAdCfg(GdtAdConfig config) {
            gdtAdConfig = config;
        }

        @Override
        public void setOutLoaderTimeout(long timeout) {
            this.timeout = timeout;
        }

        @Override
        public void setCacheAdOutLoaderListener(ICacheAdOutLoaderListener listener) {
            cacheListener = listener;
        }

        @Override
        public void load(IAdListener listener) {
            // The types are copied, so options added during a pass do not change it. Starting with
            // ERROR_NO_LOADER means a loader with no types reports onAdFail(-1) at once.
            new Run(listener, new ArrayList<>(order)).next(ERROR_NO_LOADER);
        }

        /** One pass over the types; each load() makes a new one. */
        class Run {
            final IAdListener listener;
            final List<AdType> types;
            /**
             * Index of the next type to try. lastError is the code reported if every type fails.
             */
            int index;
            int lastError;

            Run(IAdListener listener, List<AdType> types) {
                this.listener = listener;
                this.types = types;
            }

            void next(int error) {
                lastError = error;
                if (index >= types.size()) {
                    AdLog.info(TAG, "load: every type failed for adId ", adId, ", code ", lastError);
                    listener.onAdFail(lastError);
                    return;
                }
                // The index advances before loading. An out-loader that fails synchronously
                // therefore makes onException call next again, for the following type, inside this
                // same call.
                AdType type = types.get(index++);
                Attempt attempt = new Attempt(this, type);
                IAdOutLoader outLoader = outLoaders.get(type);
                AdLog.info(TAG, "load: adId ", adId, " tries ", type);
                // The timeout is posted before loading so that a synchronous finish or failure can
                // cancel it with removeCallbacks.
                if (timeout > 0) {
                    handler.postDelayed(attempt, timeout);
                }
                try {
                    if (outLoader != null) {
                        outLoader.loadOutAd(context, attempt, attempt);
                    } else if (ttAdConfig != null && type.type == 64 && (type.subType == 3 || type.subType == 6)) {
                        loadTtFeed(attempt);
                    } else {
                        attempt.onException(ERROR_NO_LOADER);
                    }
                } catch (Throwable t) {
                    AdLog.warn(TAG, "load: ", type, " threw ", t);
                    attempt.onException(ERROR_NO_LOADER);
                }
            }

            void loadTtFeed(final Attempt attempt) {
                TTAdSdk.getAdManager().createAdNative(context).loadFeedAd(ttAdConfig.adSlot, new TTAdNative.FeedAdListener() {
                    @Override
                    public void onError(int code, String message) {
                        attempt.onException(code);
                    }

                    @Override
                    public void onFeedAdLoad(List<TTFeedAd> ads) {
                        // A null or empty list fails with ERROR_NO_LOADER; otherwise only the
                        // first feed ad is used. The SDK's own error codes are passed on unchanged
                        // and can reach onAdFail.
                        if (ads == null || ads.isEmpty()) {
                            attempt.onException(ERROR_NO_LOADER);
                        } else {
                            attempt.onFinish(ads.get(0));
                        }
                    }
                });
            }
        }

        /** One type's load: the first finish or failure counts, later ones are ignored. */
        class Attempt implements IOutLoaderListener, IAdSource, Runnable {
            final Run run;
            final AdType type;
            /**
             * Set by the first finish or failure; every later one is ignored. For example, with a
             * 3000 ms timeout and an answer at 3500 ms, run fires at 3000, the next type starts,
             * and the late onFinish is only logged.
             */
            boolean done;

            Attempt(Run run, AdType type) {
                this.run = run;
                this.type = type;
            }

            @Override
            public void onFinish(Object adObject) {
                if (done) {
                    AdLog.debug(TAG, "onFinish: repeated finish ignored for ", type);
                    return;
                }
                done = true;
                handler.removeCallbacks(this);
                IAdOutLoader outLoader = outLoaders.get(type);
                AdRequester requester = requesterOf(run.listener);
                // The cache listener hears of the load only when this type's out-loader is an
                // ICacheAdOutLoader and the listener chain ends in an AdRequester.
                if (cacheListener != null && outLoader instanceof ICacheAdOutLoader && requester != null) {
                    cacheListener.onCacheAdOutLoaded(requester, adId, type.type, ((ICacheAdOutLoader) outLoader).isAlreadyCached());
                }
                run.listener.onAdInfoFinish(true, new AdItem(adObject, type));
            }

            @Override
            public void onException(int code) {
                if (done) {
                    return;
                }
                done = true;
                handler.removeCallbacks(this);
                AdLog.info(TAG, "onException: ", type, " failed with ", code);
                run.next(code);
            }

            /** The timeout. */
            @Override
            public void run() {
                onException(ERROR_TIMEOUT);
            }

            /**
             * Show, click, close and video events are forwarded without checking done, so they
             * reach the listener whenever the out-loader sends them.
             */
            @Override
            public void onAdClicked(Object adObject) {
                run.listener.onAdClicked(adObject);
            }

            @Override
            public void onAdShowed(Object adObject) {
                run.listener.onAdShowed(adObject);
            }

            @Override
            public void onAdClosed(Object adObject) {
                run.listener.onAdClosed(adObject);
            }

            @Override
            public void onAdVideoPlayFinish(Object adObject) {
                run.listener.onVideoPlayFinish(adObject);
            }

            @Override
            public String getAdUnitId() {
                return String.valueOf(adId);
            }

            @Override
            public String getSourceInitId() {
                return String.valueOf(type.type);
            }
        }
    }

    /**
     * Follows RetryLoader wrappers through their listener field until it reaches something else.
     * It returns that object when it is an AdRequester and null otherwise.
     */
    static AdRequester requesterOf(IAdListener listener) {
        if (listener instanceof RetryLoader) {
            return requesterOf(((RetryLoader) listener).listener);
        }
        return listener instanceof AdRequester ? (AdRequester) listener : null;
    }
}
