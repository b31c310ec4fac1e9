/*
 * Handles ads whose objects are NativeExpressADView. It enables the SDK config on the loader,
 * renders each ad as soon as it loads, and destroys the SDK view when the ad is destroyed. The
 * shared INSTANCE is the host of GdtNativeExpressViewMaker.
 */
package ad.feed;

import com.qq.e.ads.nativ.NativeExpressADView;

import app.ad.core.AdType;
import app.ad.core.GdtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

import flow.frame.lib.IAdHelper;

public class GdtNativeExpressFeedType extends ViewAdOpt {

	public static final String TAG4 = "g";
	public static final AdType CONFIG = new AdType(62, 3);
	public static final GdtNativeExpressFeedType INSTANCE = new GdtNativeExpressFeedType();

	public GdtNativeExpressFeedType() {
		super(TAG4, CONFIG);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof NativeExpressADView;
	}

	@Override
	public void destroyAd(AdRequester requester, Object adObject) {
		// Superclass cleanup runs first, then the SDK view is destroyed; the cast relies on
		// matches having accepted the object.
		super.destroyAd(requester, adObject);
		((NativeExpressADView) adObject).destroy();
	}

	@Override
	public void onAdClosed(Object adObject) {
		super.onAdClosed(adObject);
	}

	@Override
	public Class[] getAdClasses() {
		return new Class[] {NativeExpressADView.class};
	}

	@Override
	public void configureLoader(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		GdtAdConfig adCfg = new GdtAdConfig();
		// A new enabled config is built on each call rather than shared between loaders.
		adCfg.setEnable(true);
		adLoader.setGDTAdCfg(adCfg);
	}

	@Override
	public void onAdLoaded(AdRequester requester, LoadedAd ad) {
		super.onAdLoaded(requester, ad);
		((NativeExpressADView) ad.adObject).render();
	}
}
