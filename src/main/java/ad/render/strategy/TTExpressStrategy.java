/*
 * Renders TTNativeExpressAd payloads by returning the ad's own express view for BaseStrategy.bind
 * to insert, attaching dislike handling only when the container's context is an Activity.
 */
package ad.render.strategy;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.pool.LuckyWheelDialogAd;
import app.ads.reward.DislikeHelper;
import app.ad.request.LoadedAd;
import lib.base.util.ViewUtils;

public class TTExpressStrategy extends BaseStrategy {
    public TTExpressStrategy(ViewGroup container) {
        super(container);
    }

    @Override
    public boolean canHandle(LoadedAd ad) {
        return ad.adObject instanceof TTNativeExpressAd;
    }

    @Override
    public View createView(LoadedAd ad, LuckyWheelDialogAd dialogAd) {
        TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) ad.adObject;
        View result = ttNativeExpressAd.getExpressAdView();
        // DislikeHelper takes an Activity, so with any other context, such as an application
        // context, the view is still returned but no dislike binding is made.
        if (context instanceof Activity) {
            DislikeHelper.bindDislike((Activity) context, ttNativeExpressAd);
        }
        return result;
    }

    @Override
    public void release() {
        if (container != null) ViewUtils.reset(container);
    }

}
