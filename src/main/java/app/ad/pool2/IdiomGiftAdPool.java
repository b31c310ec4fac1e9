/*
 * Lazily created singleton cache of IdiomRedPacketDialogAd instances, built by IdiomAdCache
 * through the supplied callback. The callback creates each ad with a name of "Idiom_gift" and the
 * application context, leaves destroy empty and always reports itself enabled. Unlike the dialog
 * pool, it does not override consume, so no ad params are changed before an ad is used.
 */
package app.ad.pool2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.idiom.pool.IdiomAdCache;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ads.dialog.IdiomRedPacketDialogAd;
import app.ad.AdLoader;
import dalnetro.sdk.DalneTroCore;

/**
 * 小红包
 */
public class IdiomGiftAdPool extends IdiomAdCache<IdiomRedPacketDialogAd> {
    /**
     * volatile so the double-checked locking in getInstance never exposes a partly constructed
     * pool.
     */
    public static volatile IdiomGiftAdPool instance;

    public IdiomGiftAdPool(String name, Context ctx, @NonNull AdLoader.AdLoadCallback<IdiomRedPacketDialogAd> callback) {
        super(name, ctx, callback);
    }

    public static IdiomGiftAdPool getInstance(Context ctx) {
        if(instance == null){
            synchronized (IdiomGiftAdPool.class){
                if(instance == null){
                    // Only the first call's context is used, converted to the application context;
                    // later ctx arguments have no effect.
                    instance = new IdiomGiftAdPool("Idiom_gift", ctx.getApplicationContext(), new AdLoader.AdLoadCallback<IdiomRedPacketDialogAd>() {
                        @Override
                        public IdiomRedPacketDialogAd create(Context ctx) {
                            // Each ad reads DalneTroCore params when it is created, not when the
                            // pool is built, so DalneTroCore must be initialised before the first
                            // load.
                            return new IdiomRedPacketDialogAd(ctx, DalneTroCore.getInstance().getParams()){
                                @Override
                                public boolean prepare() {
                                    // The override only forwards to the base prepare and returns
                                    // its result unchanged.
                                    return super.prepare();
                                }
                            };
                        }
                        @Override
                        public void destroy(IdiomRedPacketDialogAd ad) {}
                        @Override
                        public boolean isEnabled() {
                            // Always enabled, so this callback never stops the cache from creating
                            // ads.
                            return true;
                        }
                    });
                }
            }
        }
        return instance;
    }

    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd loaded) {
        // Loaded ads get exactly the base cache behaviour.
        super.onAdLoaded(requester, loaded);
    }
}
