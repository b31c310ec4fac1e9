/*
 * Handles a full-video option for TTFullVideoAd objects. Its out-loader logs the context and hands
 * the work to a MsdkFullVideoLoadTask run through AdTaskExecutor, so loading depends on that task
 * finding an activity. show passes a listener to showFullAd that reports show, click and close to
 * the controller. It opts in to skipsOnceShow.
 */
package ad.interstitial.platform;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.bytedance.msdk.api.fullVideo.TTFullVideoAd;
import com.bytedance.msdk.api.fullVideo.TTFullVideoAdListener;
import com.bytedance.sdk.openadsdk.activity.base.TTFullScreenVideoActivity;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import app.ads.AdTaskExecutor;

import flow.frame.lib.IAdHelper;

public class MsdkFullVideoOpt extends InterstitialAdOpt {
    /**
     * adType is initialised in its declaration ahead of the static block, so it is set before
     * instance is constructed.
     */
    public static final AdType adType = new AdType(70, 7);

    public static final MsdkFullVideoOpt instance;

    static {
        instance = new MsdkFullVideoOpt();
    }

    public MsdkFullVideoOpt() {
        super("MSDKInterstitialVideoAdOpt", adType);
    }

    @Override
    public boolean matches(Object adObject) {
        return adObject instanceof TTFullVideoAd;
    }

    @Override
    public void destroyAd(AdRequester requester, Object adObject) {
        super.destroyAd(requester, adObject);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTFullVideoAd.class, TTFullScreenVideoActivity.class};
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        Log.d("MSDKInterstitialVideoAdOpt", "now is prepare");
        super.configureLoader(requester, loader);
        loader.addFilterType(adType);
        loader.addOutAdLoader(adType, (context, listener, source) -> {
            Log.d("MSDKInterstitialVideoAdOpt", "addOutAdLoader=" + context);
            // A new task is created for each load request, carrying this call's context, source
            // and listener.
            AdTaskExecutor.execute(new MsdkFullVideoLoadTask(this, context, source, listener));
        });
    }

    @SuppressLint("LongLogTag")
    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObject) {
        final TTFullVideoAd ktFullVideoAd = (TTFullVideoAd) adObject;
        Log.i("MSDKInterstitialVideoAdOpt", "onFullScreenVideoAdLoad: seccess，" + ktFullVideoAd);
        // 设置插屏广告的点击和打开关闭回调函数。
        ktFullVideoAd.showFullAd(activity, new TTFullVideoAdListener() {

            @Override
            public void onFullVideoAdShow() {
                controller.onAdShowed(ktFullVideoAd);
            }

            @Override
            public void onFullVideoAdClick() {
                controller.onAdClicked(ktFullVideoAd);
            }

            @Override
            public void onFullVideoAdClosed() {
                controller.onAdClosed(ktFullVideoAd);
            }

            // Video errors, completion and skips are ignored, so unlike KsFullScreenVideoOpt no
            // play-finish is reported to the controller.
            @Override
            public void onVideoError() {

            }

            @Override
            public void onVideoComplete() {

            }

            @Override
            public void onSkippedVideo() {

            }

        });
    }

    @Override
    public boolean skipsOnceShow() {
        return true;
    }


}
