/*
 * Bridges the TT express ad load callback to the outer loader listener. A load error goes straight
 * to onException, while a loaded list has its first ad given an interaction listener and then
 * rendered. The loader hears onFinish only after rendering succeeds, and a render failure is
 * reported as a load failure. Click and show events are forwarded to the requester.
 */
package ad.feed;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.request.AdRequester;
import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

public class ExpressAdLoadListener implements TTAdNative.NativeExpressAdListener {

    public final AdRequester adConfig;
    public final IAdHelper.IOutLoaderListener loadListener;

    public ExpressAdLoadListener(TemplateBannerAdOpt optTTBanner, AdRequester adConfig, IAdHelper.IOutLoaderListener loadListener) {
        this.adConfig = adConfig;
        this.loadListener = loadListener;
    }

    @Override
    public void onError(int code, String s) {
        LogUtils.d(adConfig.tag, "onError: 加载穿山甲模板banner失败，错误码= " + code + "  msg=" + s);
        loadListener.onException(code);
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // Only the first ad is used; when getFirst yields null the call is routed through onError
        // with code -1, so the loader sees an ordinary failure.
        TTNativeExpressAd ad = CollectionUtils.getFirst(ads);
        if (ad == null) {
            onError(-1, "获取到空的广告列表");
            return;
        }
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {

            @Override
            public void onAdClicked(View view, int i) {
                adConfig.onAdClicked(ad);
            }

            @Override
            public void onAdShow(View view, int i) {
                adConfig.onAdShowed(ad);
            }

            @Override
            public void onRenderFail(View view, String s, int code) {
                LogUtils.d(adConfig.tag, "onRenderFail: 渲染失败 s = " + s + " code = " + code + ",判定为加载失败");
                loadListener.onException(code);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogUtils.d(adConfig.tag, "onRenderSuccess: 渲染成功" + v1 + ",判定为加载成功");
                loadListener.onFinish(ad);
            }
        });
        // The interaction listener is set before render is called, so the render callbacks reach
        // it.
        ad.render();
    }
}
