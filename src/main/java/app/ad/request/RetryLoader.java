/*
 * Wraps a loader so each failure starts another load until the attempts run out. When they are
 * gone, it reports the last error code, or -1, to the real listener. onAdInfoFinish sets finished
 * and is always forwarded; the image, click, show, close and video callbacks are forwarded only
 * after it and dropped before it. createFactory builds a strategy that makes a fresh RetryLoader
 * for each load, with the requester as listener.
 */
package app.ad.request;

import androidx.annotation.IntRange;

import app.ad.util.AdLog;
import flow.frame.lib.IAdHelper;

public class RetryLoader extends AdListenerAdapter {
    public final IAdHelper.IAdLoader loader;
    public final IAdHelper.IAdListener listener;
    public final String adId;
    /**
     * Counts total load attempts, including the first.
     */
    public int retriesLeft;//剩余的加载次数

    public Integer lastError;//上一次的错误
    public volatile boolean finished;//请求是否已完结

    public RetryLoader(String adId, IAdHelper.IAdLoader loader, IAdHelper.IAdListener listener, @IntRange(from = 1) int retry) {
        this.adId=adId;
        this.loader = loader;
        this.listener = listener;
        this.retriesLeft = retry;
    }

    public void launch()
    {
        // Once a result has arrived, no further attempt or failure report is made.
        if(finished) {
            return;
        }
        // Post-decrement: with retry 2 the checks are 2>0 and 1>0, giving two loads; the third
        // check is 0>0, which reports failure and leaves -1.
        boolean hasRetry=retriesLeft-->0;
        if(hasRetry) {
            AdLog.info(adId, "launch: 发起广告加载，剩余加载次数：", retriesLeft);
            loader.load(this);
        }else {
            AdLog.info(adId, "launch: 加载次数已用尽，判定为加载失败");
            listener.onAdFail(lastError!=null?lastError:-1);
        }
    }

    @Override
    public void onAdFail(int error) {
        super.onAdFail(error);
        AdLog.info(adId, "onAdFailed: 广告加载失败，错误码为", error);
        // Stored before relaunching so that the exhaustion report carries this code.
        lastError=error;
        launch();
    }

    public static AdRequester.AdLoadStrategy createFactory(String adId,@IntRange(from = 1) int retry){
        return new AdRequester.AdLoadStrategy() {
            @Override
            public void load(IAdHelper.IAdLoader loader, AdRequester adRequester) {
                new RetryLoader(adId,loader,adRequester,retry).launch();
            }
        };
    }

    @Override
    public void onAdInfoFinish(boolean success, IAdHelper.IAdItem loadedAd) {
        super.onAdInfoFinish(success, loadedAd);
        // Set even when success is false, which also stops any later retry.
        finished=true;
        listener.onAdInfoFinish(success,loadedAd);
    }

    @Override
    public void onAdImageFinish(IAdHelper.IAdItem loadAd) {
        super.onAdImageFinish(loadAd);
        if(finished){
            listener.onAdImageFinish(loadAd);
        }
    }

    @Override
    public void onAdClicked(Object adObject) {
        super.onAdClicked(adObject);
        if(finished){
            listener.onAdClicked(adObject);
        }
    }

    @Override
    public void onAdShowed(Object adObject) {
        super.onAdShowed(adObject);
        if(finished){
            listener.onAdShowed(adObject);
        }
    }

    @Override
    public void onAdClosed(Object adObject) {
        super.onAdClosed(adObject);
        if(finished){
            listener.onAdClosed(adObject);
        }
    }

    @Override
    public void onVideoPlayFinish(Object adObject) {
        super.onVideoPlayFinish(adObject);
        if(finished){
            listener.onVideoPlayFinish(adObject);
        }
    }
}
