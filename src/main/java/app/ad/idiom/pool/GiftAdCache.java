/*
 * Holds one shared IdiomAdCache of IdiomRedPacketDialogAd ads, built on the application context.
 * Its factory creates ads that report a request event before each prepare. Each successful load
 * reports a slot event before the base class binds or keeps the ad.
 */
package app.ad.idiom.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import dalnetro.sdk.DalneTroCore;
import app.ads.dialog.IdiomRedPacketDialogAd;
import app.tracking.ad.AdEventReporter;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

public class GiftAdCache extends IdiomAdCache<IdiomRedPacketDialogAd> {

    public GiftAdCache(String tag, Context context, @NonNull AdLoadCallback<IdiomRedPacketDialogAd> creator) {
        super(tag, context, creator);
    }

    public static volatile GiftAdCache instance;

    /**
     * Double-checked creation under the class lock; storing the application context keeps the
     * caller's context out of the cache.
     */
    public static GiftAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftAdCache.class) {
                if (instance == null) {
                    instance = new GiftAdCache("Idiom_gift", context.getApplicationContext(), new AdLoadCallback<IdiomRedPacketDialogAd>() {
                        @Override
                        public IdiomRedPacketDialogAd create(Context context) {
                            // The anonymous subclass reports the request with its ad id, then
                            // prepares as usual.
                            return new IdiomRedPacketDialogAd(context, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    AdEventReporter.reportIdiomAdRequest(context, getAdId());
                                    return super.prepare();
                                }
                            };
                        }

                        @Override
                        public void destroy(IdiomRedPacketDialogAd ad) {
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
        // The id comes from the current requester, not from r, converted to text.
        AdEventReporter.reportSlotAdShort(context, String.valueOf(getRequester().getAdId()));
        super.onAdLoaded(r, ad);
    }
}
