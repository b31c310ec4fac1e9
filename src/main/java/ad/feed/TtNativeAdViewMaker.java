/*
 * Builds views for TTNativeAd objects from the msdk package, with TtMsdkAdType.CONFIG as host. The
 * view itself is made by AdTaskExecutor.createView.
 */
package ad.feed;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.ralrobex.ad.commerce.view.ViewAdRequester;

import app.ads.AdTaskExecutor;
import app.base.ad.sdk.TtMsdkAdType;

public class TtNativeAdViewMaker extends HostedAdOpt {
	public static final TtNativeAdViewMaker INSTANCE = new TtNativeAdViewMaker();

	public TtNativeAdViewMaker() {
		super(TtMsdkAdType.CONFIG);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof TTNativeAd;
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup container, Context context, Object adObject,
	                       ViewAdRequester adRequester, @Nullable
			Object param) {

		TTNativeAd ad = (TTNativeAd) adObject;
		Log.d("MSDKFeedAdViewMarker", "makeview success");
		// A null ad or null container gives a null view; the container's context is used instead
		// of the context argument.
		if (ad == null || container == null) {
			return null;
		}
		return AdTaskExecutor.createView(container.getContext(), ad, adRequester);
	}

}
