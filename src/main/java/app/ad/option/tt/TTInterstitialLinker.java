/*
 * Receives both the load result and the interaction events of one interstitial express ad and
 * turns them into AdListenerHolder notifications.
 */
package app.ad.option.tt;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ad.option.AdListenerHolder;
import app.ad.util.AdLog;

import java.util.List;

public class TTInterstitialLinker extends AdListenerHolder implements
        TTAdNative.NativeExpressAdListener,
        TTNativeExpressAd.AdInteractionListener {
    public TTInterstitialLinker() {
        super("TTTemplateInterstitialLinker");
    }

    @Override
    public void onError(int i, String s) {
        AdLog.d(name, "onError: code=", i, "   msg:", s);
        notifyException(i);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
        AdLog.d(name, "onNativeExpressAdLoad: ", list);
        // Takes the first ad of the list. When there is none, onError(-1, ...) reports an
        // exception instead.
        final TTNativeExpressAd ad = NativeAdUtils.extractAd(list);
        if (ad == null) {
            onError(-1, "获取到空的广告列表");
            return;
        }
        // The ad is stored before notifyFinished so the listener's onFinish receives it as data.
        // The linker then listens to the ad's clicks, shows and dismissal.
        setAd(ad);
        //设置广告互动监听回调
        ad.setExpressInteractionListener(this);
        notifyFinished(false);
    }

    @Override
    public void onAdClicked(View view, int i) {
        AdLog.d(name, "onAdClicked: ");
        notifyClicked();
    }

    @Override
    public void onAdShow(View view, int i) {
        AdLog.d(name, "onAdShow: ");
        notifyShowed();
    }

    /**
     * Render results are only logged here, since the load already counted as finished when the
     * list arrived.
     */
    @Override
    public void onRenderFail(View view, String s, int i) {
        AdLog.d(name, "onRenderFail: ");
    }

    @Override
    public void onRenderSuccess(View view, float v, float v1) {
        AdLog.d(name, "onRenderSuccess: ");
    }

    @Override
    public void onAdDismiss() {
        AdLog.d(name, "onAdDismiss: ");
        notifyClosed();
    }
}
