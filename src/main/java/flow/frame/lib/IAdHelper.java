/*
 * Contract between the ad layer and the ad library. The ad layer fills an IAdLoader with types,
 * out-loaders and configs, then load reports through IAdListener. Each out-loader loads from its
 * SDK, reads the ad id and source from IAdSource, and reports back through IOutLoaderListener.
 */
package flow.frame.lib;

import android.content.Context;

import app.ad.core.AdType;
import app.ad.core.GdtAdConfig;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;

/**
 * The ad library as the ad layer sees it: a loader per request, the listener it reports to, the
 * loaded item, and the out-loaders through which each option loads from its SDK.
 */
public interface IAdHelper {

    IAdLoader newAdLoader(Context context, Env env);

    void uploadAdClick(Context context, IAdItem item);

    void uploadAdShow(Context context, IAdItem item);

    /**
     * One request: the options fill it, then {@link #load} runs it. It may be loaded again, for
     * a retry.
     */
    interface IAdLoader {
        void load(IAdListener listener);

        void setAdId(int adId);

        void setAdTypes(AdType... types);

        void addFilterType(AdType type);

        void addOutAdLoader(AdType type, IAdOutLoader outLoader);

        void setTTAdCfg(TtAdConfig config);

        void setGDTAdCfg(GdtAdConfig config);

        void setOutLoaderTimeout(long timeout);

        void setCacheAdOutLoaderListener(ICacheAdOutLoaderListener listener);
    }

    /**
     * The loader calls onAdInfoFinish(true, item) for a loaded ad, and onAdFail with the last
     * failure code once every type has failed.
     */
    interface IAdListener {
        void onAdClicked(Object adObject);

        void onAdClosed(Object adObject);

        void onAdShowed(Object adObject);

        void onVideoPlayFinish(Object adObject);

        void onAdFail(int code);

        void onAdImageFinish(IAdItem item);

        void onAdInfoFinish(boolean isAd, IAdItem item);
    }

    interface IAdItem {
        Object getAdObject();

        int getAdSource();

        int getAdType();
    }

    interface IAdSource {
        String getAdUnitId();

        String getSourceInitId();
    }

    interface IAdOutLoader {
        void loadOutAd(Context context, IOutLoaderListener listener, IAdSource source);
    }

    /**
     * isAlreadyCached is read when the load finishes and passed on to ICacheAdOutLoaderListener.
     */
    interface ICacheAdOutLoader extends IAdOutLoader {
        boolean isAlreadyCached();
    }

    /**
     * An out-loader should end each load with one onFinish or onException; the loader ignores any
     * further ones.
     */
    interface IOutLoaderListener {
        void onFinish(Object adObject);

        void onException(int code);

        void onAdClicked(Object adObject);

        void onAdShowed(Object adObject);

        void onAdClosed(Object adObject);

        void onAdVideoPlayFinish(Object adObject);
    }

    interface ICacheAdOutLoaderListener {
        void onCacheAdOutLoaded(AdRequester requester, int adId, int adSource, boolean alreadyCached);
    }
}
