/*
 * Builds views for ads hosted by GdtNativeExpressFeedType. The SDK ad object is itself a View, so
 * it is rendered and returned as is, with no layout inflated.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.qq.e.ads.nativ.NativeExpressADView;

public class GdtNativeExpressViewMaker extends HostedAdOpt {

	public static final GdtNativeExpressViewMaker INSTANCE = new GdtNativeExpressViewMaker();

	public GdtNativeExpressViewMaker() {
		super(GdtNativeExpressFeedType.INSTANCE);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof NativeExpressADView;
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup container, Context context, Object adObject,
	                       ViewAdRequester adRequester, @Nullable Object param) {
		NativeExpressADView view = (NativeExpressADView) adObject;
		// The host type already called render at load time; here it runs again before the view is
		// handed back.
		view.render();
		return view;
	}
}
