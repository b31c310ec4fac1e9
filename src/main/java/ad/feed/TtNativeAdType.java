/*
 * Ad type for TTNativeAd objects that are not TTFeedAd, leaving feed ads to TtFeedAdType. It gives
 * the loader an AdSlot with a fixed accepted image size. After each load, it starts fetching the
 * ad's first image through the image manager.
 */
package ad.feed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.application.SecureApplication;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

public class TtNativeAdType extends ViewAdOpt {

	public static final String TAG6 = "r";
	public static final AdType CONFIG = new AdType(64, 3);
	public static final TtNativeAdType INSTANCE = new TtNativeAdType();

	public TtNativeAdType() {
		super(TAG6, CONFIG);
	}

	@Override
	public boolean matches(Object adObject) {
		// An object that is both a TTNativeAd and a TTFeedAd is left to TtFeedAdType, whose
		// matches accepts it.
		return adObject instanceof TTNativeAd && !(adObject instanceof TTFeedAd);
	}

	@Override
	public Class[] getAdClasses() {
		return new Class[] {TTNativeAd.class};
	}

	@Override
	public void configureLoader(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		super.configureLoader(requester, adLoader);
		AdSlot.Builder builder = new AdSlot.Builder();
		// The size is 330 x 200 dp, the same as TtFeedAdType, but this slot sets no orientation.
		builder.setImageAcceptedSize(DrawUtils.dip2px(330), DrawUtils.dip2px(200));
		builder.setNativeAdType(1);
		builder.setSupportDeepLink(true);
		AdSlot adSlot = builder.build();
		TtAdConfig adCfg = new TtAdConfig(adSlot);
		adLoader.setTTAdCfg(adCfg);
	}

	@Override
	public void onAdLoaded(AdRequester requester, LoadedAd ad) {
		super.onAdLoaded(requester, ad);
		// Only the first image is preloaded, using the application context; an empty image list
		// loads nothing.
		TTImage ttImage = CollectionUtils.getFirst(((TTNativeAd) ad.adObject).getImageList());
		if (ttImage != null) {
			AsyncImageManager.getInstance(SecureApplication.getAppContext())
			                 .loadImage(null, ttImage.getImageUrl(), null, null, null);
		}
	}
}
