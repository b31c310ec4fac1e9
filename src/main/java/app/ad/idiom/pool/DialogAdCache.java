/*
 * Holds one shared IdiomAdCache of IdiomDialogAd ads, built on the application context. Its
 * factory creates ads that report a request event before each prepare. consume writes the
 * requested index into the ad parameters before the base logic runs. Each load reports a slot
 * event first.
 */
package app.ad.idiom.pool;

import android.content.Context;

import androidx.annotation.NonNull;

import dalnetro.sdk.DalneTroCore;
import app.ads.dialog.IdiomDialogAd;
import app.tracking.ad.AdEventReporter;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

public class DialogAdCache extends IdiomAdCache<IdiomDialogAd> {
    public DialogAdCache(String tag, Context context, @NonNull AdLoadCallback<IdiomDialogAd> creator) {
        super(tag, context, creator);
    }

    public static volatile DialogAdCache instance;

    /**
     * Double-checked creation under the class lock; only the application context is kept, so the
     * caller's context is not held.
     */
    public static DialogAdCache getInstance(Context context) {
        if (instance == null) {
            synchronized (DialogAdCache.class) {
                if (instance == null) {
                    instance = new DialogAdCache("idiom_dialog_ad", context.getApplicationContext(), new AdLoadCallback<IdiomDialogAd>() {
                        @Override
                        public IdiomDialogAd create(Context context) {
                            // The anonymous subclass reports the request with its ad id, then
                            // prepares as usual.
                            return new IdiomDialogAd(context, DalneTroCore.getInstance().getParams()) {
                                @Override
                                public boolean prepare() {
                                    AdEventReporter.reportIdiomAdRequest(context, getAdId());
                                    return super.prepare();
                                }
                            };
                        }

                        @Override
                        public void destroy(IdiomDialogAd idiomDialogAd) {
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
    public void consume(int pendingIndex) {
        // The pending index becomes the parameters' kind before the base consume runs, so the
        // parameters already hold it when a load or strategy bind starts from that call.
        getAdParams().setKind(pendingIndex);
        super.consume(pendingIndex);
    }

    @Override
    public void onAdLoaded(AdRequester r, LoadedAd ad) {
        // Reports the current requester's ad id as text, whichever requester r is, then defers to
        // the base handling.
        AdEventReporter.reportSlotAdShort(context, String.valueOf(getRequester().getAdId()));
        super.onAdLoaded(r, ad);
    }
}
