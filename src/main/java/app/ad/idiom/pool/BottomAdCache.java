/*
 * Holds one shared IdiomAdCache of BottomAdOpt ads, built on the application context. Its factory
 * creates ads that report a request event before each prepare. Each successful load reports a slot
 * event before the base class binds or keeps the ad.
 */
package app.ad.idiom.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import dalnetro.sdk.DalneTroCore;
import nativead.BottomAdOpt;
import app.tracking.ad.AdEventReporter;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

public class BottomAdCache extends IdiomAdCache<BottomAdOpt> {

    public BottomAdCache(String tag, Context context, @NonNull AdLoadCallback<BottomAdOpt> creator) {
        super(tag, context, creator);
    }

    public static volatile BottomAdCache instance;

    /**
     * Double-checked creation under the class lock; only the application context is stored, so the
     * cache does not hold the caller's context.
     */
    public static BottomAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (BottomAdCache.class) {
                if (instance == null) {
                    instance = new BottomAdCache("Idiom_bottomAd", context.getApplicationContext(), new AdLoadCallback<BottomAdOpt>() {
                        @Override
                        public BottomAdOpt create(Context context) {
                            // The anonymous subclass reports the request with the ad's own id,
                            // then prepares as usual and returns its result.
                            return new BottomAdOpt(context, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    AdEventReporter.reportIdiomAdRequest(context, getAdId());
                                    return super.prepare();
                                }
                            };
                        }

                        @Override
                        public void destroy(BottomAdOpt ad) {
                        }

                        @Override
                        public boolean isEnabled() {
                            return true;
                        }
                    });
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdLoaded(AdRequester r, LoadedAd ad) {
        // The reported id is the current requester's ad id, converted to text, not that of r.
        AdEventReporter.reportSlotAdShort(context, String.valueOf(getRequester().getAdId()));
        super.onAdLoaded(r, ad);
    }
}
