/*
 * Ad type for TTFeedAd objects. It gives the loader a TtAdConfig built from an AdSlot with a fixed
 * accepted image size. Once an ad loads, it starts an asynchronous load of the ad's first image
 * URL before any view is built. Its INSTANCE is the host of the three Tt banner view makers.
 */
package ad.feed;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.application.SecureApplication;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

public class TtFeedAdType extends ViewAdOpt {

	public static final String TAG5 = "p";
	public static final AdType CONFIG = new AdType(64, 6);
	public static final TtFeedAdType INSTANCE = new TtFeedAdType();

	public TtFeedAdType() {
		super(TAG5, CONFIG);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof TTFeedAd;
	}

	@Override
	public Class[] getAdClasses() {
		return new Class[] {TTFeedAd.class};
	}

	@Override
	public void configureLoader(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		super.configureLoader(requester, adLoader);
		AdSlot.Builder builder = new AdSlot.Builder();
		// The accepted size is 330 x 200 dp converted to px, for example 990 x 600 px at 3x
		// density.
		builder.setImageAcceptedSize(DrawUtils.dip2px(330), DrawUtils.dip2px(200));
		builder.setNativeAdType(1);
		builder.setSupportDeepLink(true);
		builder.setOrientation(2);
		AdSlot adSlot = builder.build();
		TtAdConfig adCfg = new TtAdConfig(adSlot);
		adLoader.setTTAdCfg(adCfg);
	}

	@Override
	public void onAdLoaded(AdRequester requester, LoadedAd ad) {
		super.onAdLoaded(requester, ad);
		// Only the first image is preloaded, and an empty list loads nothing; the application
		// context is used because no view context exists yet.
		TTImage ttImage = CollectionUtils.getFirst(((TTFeedAd) ad.adObject).getImageList());
		if (ttImage != null) {
			AsyncImageManager.getInstance(SecureApplication.getAppContext())
			                 .loadImage(null, ttImage.getImageUrl(), null, null, null);
		}
	}
}
