/*
 * Builds the view that BaseAdDialog shows for one loaded ad. It tries the ad object as a TT
 * express ad, then as a GDT express view, then as a TT native ad, and otherwise falls back to the
 * base dialog.
 */
package dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.nativ.NativeExpressADView;

import app.ad.option.tt.NativeAdUtils;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

/**
 * Shows a native or express ad from the task pool as an interstitial.
 */
public class InterstitialAdDialog extends BaseAdDialog {

    public InterstitialAdDialog(Context context) {
        super(context);
    }

    @Override
    public View createAdView(final AdRequester requester, LoadedAd ad) {
        // The express check runs first, so an object that extractAd turns into a TTNativeExpressAd
        // never reaches the instanceof branches below. It is rendered before its view is returned.
        TTNativeExpressAd expressAd = NativeAdUtils.extractAd(ad.adObject);
        if (expressAd != null) {
            expressAd.render();
            return expressAd.getExpressAdView();
        }
        if (ad.adObject instanceof NativeExpressADView) {
            ((NativeExpressADView) ad.adObject).render();
            return (View) ad.adObject;
        }
        if (ad.adObject instanceof TTNativeAd) {
            TTNativeAd nativeAd = (TTNativeAd) ad.adObject;
            TextView title = new TextView(getContext());
            title.setText(nativeAd.getTitle());
            // The dialog's container is registered as the clickable area, so a tap anywhere in it
            // counts. Both click callbacks report the same click to the requester.
            nativeAd.registerViewForInteraction(container, title, new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd clicked) {
                    requester.onAdClicked(clicked);
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd clicked) {
                    requester.onAdClicked(clicked);
                }

                @Override
                public void onAdShow(TTNativeAd shown) {
                    requester.onAdShowed(shown);
                }
            });
            // In this case only the title text is returned as the ad's view.
            return title;
        }
        return super.createAdView(requester, ad);
    }
}
