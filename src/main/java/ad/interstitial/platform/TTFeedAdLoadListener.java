package ad.interstitial.platform;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.cs.bd.commerce.util.LogUtils;

import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

/**
 * Adapts a TT feed load to the out-loader listener and passes on only the first ad of the list.
 */
public class TTFeedAdLoadListener implements TTAdNative.FeedAdListener {
  public final IAdHelper.IOutLoaderListener outListener;

  public TTFeedAdLoadListener(FakeInterstitialAd fakeAd, IAdHelper.IOutLoaderListener outListener) {
    this.outListener = outListener;
  }

  @Override
  public void onError(int code, String msg) {
    LogUtils.d(FakeInterstitialAd.getTag(), "onError: 穿山甲伪全屏加载失败，code=" + code + " msg=" + msg);
    outListener.onException(code);
  }

  @Override
  public void onFeedAdLoad(List<TTFeedAd> ttFeedAdList) {
    TTFeedAd ttFeedAd = CollectionUtils.firstOrNull(ttFeedAdList);
    // When the list gives no first ad, this reports error -1 instead of finishing, so the listener
    // still gets a callback.
    if (ttFeedAd == null) {
      this.onError(-1, "获取到空的广告列表");
      return;
    }
    LogUtils.i(FakeInterstitialAd.getTag(), "onSuccess: 穿山甲伪全屏加载成功 size:" + ttFeedAdList.size());
    outListener.onFinish(ttFeedAd);
  }
}
