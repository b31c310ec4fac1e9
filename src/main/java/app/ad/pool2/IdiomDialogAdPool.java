/*
 * Lazily created singleton cache of IdiomDialogAd instances that IdiomAdCache builds through the
 * supplied callback. The callback creates each ad from DalneTroCore params, does nothing on
 * destroy, and always reports itself enabled. consume records the cookie as the kind in the
 * cache's ad params before delegating to the base class.
 */
package app.ad.pool2;

import android.content.Context;

import androidx.annotation.NonNull;

import app.ad.idiom.pool.IdiomAdCache;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ads.dialog.IdiomDialogAd;
import app.ad.AdLoader;
import dalnetro.sdk.DalneTroCore;

public class IdiomDialogAdPool extends IdiomAdCache<IdiomDialogAd> {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built pool.
     */
    public static volatile IdiomDialogAdPool instance;

    public IdiomDialogAdPool(String name, Context ctx, @NonNull AdLoader.AdLoadCallback<IdiomDialogAd> callback) {
        super(name, ctx, callback);
    }

    public static IdiomDialogAdPool getInstance(Context ctx) {
        if(instance == null){
            synchronized (IdiomDialogAdPool.class){
                if(instance == null){
                    // Only the first call's context is used, reduced to the application context;
                    // ctx arguments on later calls are ignored.
                    instance = new IdiomDialogAdPool("idiom_dialog_ad", ctx.getApplicationContext(), new AdLoader.AdLoadCallback<IdiomDialogAd>() {
                        @Override
                        public IdiomDialogAd create(Context ctx) {
                            // Params are read from DalneTroCore each time an ad is created.
                            return new IdiomDialogAd(ctx, DalneTroCore.getInstance().getParams()){
                                @Override
                                public boolean prepare() {
                                    return super.prepare();
                                }
                            };
                        }
                        @Override
                        public void destroy(IdiomDialogAd ad) {}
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
    public void consume(int cookie) {
        // The kind is written before super.consume so the cookie is already in the params when the
        // base consume runs.
        getAdParams().setKind(cookie);
        super.consume(cookie);
    }

    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd loaded) {
        super.onAdLoaded(requester, loaded);
    }
}
