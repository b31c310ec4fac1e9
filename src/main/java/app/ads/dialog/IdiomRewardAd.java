/*
 * Defines a reward video slot that loads through a TT reward option first and a GDT reward option
 * second, with an id picked by environment. It also hands itself to the pool as a PoolAd. It is
 * never preloaded, and it reports itself as showing only while it is both loaded and already
 * shown. Loaders are built through createSession with false as the second argument.
 */
package app.ads.dialog;

import android.content.Context;

import app.AppCore;
import app.ad.option.AdOption;
import app.ad.request.AdRequester;
import app.ad.request.AdSession;
import app.ad.request.LoadedAd;
import app.ad.request.RewardSlot;
import app.ads.pool.PoolAd;
import app.ads.reward.TtRewardOutOpt;
import reward.GdtRewardOutOpt;
import app.lifecycle.CleanupRegistry;
import flow.frame.lib.Env;

public class IdiomRewardAd extends RewardSlot implements PoolAd {

    public static final AdOption[] loaders = {new TtRewardOutOpt(), new GdtRewardOutOpt()
    };

    public IdiomRewardAd(Context context, Env env) {
        super("idiom_reward_ad", context, env,
                AppCore.getInstance().getEnvironment().isTestServer() ? 709
                        : AppCore.getInstance().getEnvironment().isInnerBuild() ? 8802 : 9127, loaders);
        setTimeout(30000L);
    }

    /** Whether a video is wanted over other kinds when one is shown. */
    public boolean preferVideo;

    public void setPreferVideo(boolean preferVideo) {
        this.preferVideo = preferVideo;
    }

    @Override
    public AdRequester asPoolAd() {
        // The slot is its own requester, so pool code drives this same object.
        return this;
    }


    @Override
    public String getName() {
        return tag;
    }

    @Override
    public boolean isPreloadable() {
        return false;
    }

    @Override
    public boolean isShowing() {
        return isLoaded2() && isOnceShown();
    }


    @Override
    public boolean prepare() {
        // isLoaded2 is called only for its side effects; its result is dropped and the answer
        // comes from the superclass.
        isLoaded2();
        return super.prepare();
    }

    @Override
    public void dispatchLoadFail(int code) {
        super.dispatchLoadFail(code);
    }

    @Override
    public void onAdShowed(Object ad) {
        super.onAdShowed(ad);
    }

    @Override
    public void onAdClicked(Object ad) {
        super.onAdClicked(ad);
    }


    @Override
    public void attachTemplate(LoadedAd ad) {
        super.attachTemplate(ad);
    }

    @Override
    public AdSession createLoader(CleanupRegistry registry) {
        return super.createSession(registry, false);
    }
}
