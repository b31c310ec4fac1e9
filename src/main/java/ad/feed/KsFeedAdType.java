/*
 * Registers an outside loader for feed ads under CONFIG. When the loader runs, it builds a KsScene
 * for one ad from the source's unit id and sends the results to a KsFeedAdListener. Instances
 * match KsFeedAd objects and act as host for KsFeedViewMaker.
 */
package ad.feed;

import android.util.Log;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsScene;

import lib.base.util.ViewUtils;

import app.ad.core.AdType;
import app.ad.request.AdRequester;

import flow.frame.lib.IAdHelper;

public class KsFeedAdType extends ViewAdOpt {

	public static final AdType CONFIG = new AdType(69, 10);
	public static final KsFeedAdType INSTANCE = new KsFeedAdType();

	public KsFeedAdType() {
		super("KSFeedAdOpt", CONFIG);
		Log.e("KSFeedAdOpt", "KSFeedAdOpt: " + TAG + " types=" + CONFIG);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof KsFeedAd;
	}

	@Override
	public Class[] getAdClasses() {
		return new Class[] {KsFeedAd.class};
	}

	@Override
	public void configureLoader(AdRequester requester, IAdHelper.IAdLoader adLoader) {
		super.configureLoader(requester, adLoader);
		adLoader.addFilterType(CONFIG);
		adLoader.addOutAdLoader(CONFIG, (context, listener, adSource) -> {
			Log.d("KSFeedAdOpt", "prepare: " + adSource.getAdUnitId());
			// The unit id must be a decimal long, or parseLong throws NumberFormatException inside
			// the callback. The width is the screen width minus 36 dp in px; for example, a 1080
			// px screen at 3x density gives 1080 - 108 = 972 px.
			KsScene scene = new KsScene.Builder(Long.parseLong(adSource.getAdUnitId()))
					.width(ViewUtils.getScreenWidth() - ViewUtils.toPx(36.0F))
					.adNum(1)
					.build();
			KsAdSDK.getLoadManager().loadConfigFeedAd(scene, new KsFeedAdListener(KsFeedAdType.this, listener));
		});
	}
}
