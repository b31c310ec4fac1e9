/*
 * Shows Pangle template (express) interstitials. configureLoader requests one express ad sized to
 * the screen width. onAdLoaded wires click and show events to the requester and starts rendering.
 * show uses reflection on the ad object's own fields: before showing, it detaches any express view
 * from its old parent, and after showing, it finds the dialog to learn when the ad is closed.
 * Because both helpers read only fields declared by the ad's runtime class, they find nothing if
 * those fields sit elsewhere.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTInteractionAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.cs.bd.commerce.util.LogUtils;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;

import app.ad.option.tt.NativeAdUtils;

import flow.frame.lib.IAdHelper;

import java.lang.reflect.Field;

public class TemplateInterstitialAd extends InterstitialAdOpt {

    public static final AdType loadPolicy = new AdType(64, 2);

    public static final TemplateInterstitialAd INSTANCE = new TemplateInterstitialAd();

    public TemplateInterstitialAd() {
        super("TTTemplateInterstitialAdOpt", loadPolicy);
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {

        // Width in dp is pixels divided by density, e.g. 1080 px at density 3.0 gives 360; the
        // height of 0 is passed as is.
        DisplayMetrics dm = requester.getContext2().getResources().getDisplayMetrics();
        AdSlot slot = new AdSlot.Builder()
                .setExpressViewAcceptedSize(dm.widthPixels / dm.density, 0)
                .setAdCount(1)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .build();

        TtAdConfig config = new TtAdConfig(slot);
        // Express mode is switched on in the config before it is handed to the loader.
        config.setExpressMode(true);
        loader.setTTAdCfg(config);
    }

    @Override
    public void destroyAd(AdRequester requester, Object adObj) {
        super.destroyAd(requester, adObj);
        // The superclass teardown runs first, then NativeAdUtils releases the ad object.
        NativeAdUtils.destroyAds(adObj);
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{TTInteractionAd.class};
    }

    @Override
    public boolean matches(Object adObj) {
        // An object matches when NativeAdUtils can extract an express ad from it, not by its
        // class.
        return NativeAdUtils.extractAd(adObj) != null;
    }

    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd loadedAd) {
        super.onAdLoaded(requester, loadedAd);

        TTNativeExpressAd expressAd = NativeAdUtils.extractAd(loadedAd.adObject);
        // The listener is set before render() so that show and click events from the rendered ad
        // reach the requester; render results are ignored.
        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                requester.onAdClicked(expressAd);
            }

            @Override
            public void onAdShow(View view, int type) {
                requester.onAdShowed(expressAd);
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float expressWidth, float expressHeight) {

            }
        });
        expressAd.render();
    }

    @Override
    public void show(InterstitialAdController controller, Activity activity, Context context, Object adObj) {

        TTNativeExpressAd ad = NativeAdUtils.extractAd(adObj);
        try {
            // Any express view still inside an earlier parent is detached before showing, because
            // a View cannot be added to a second parent.
            removeExpressViews(ad);
            ad.showInteractionExpressAd(activity);
            Dialog dialog = findDialog(ad);
            // Close is reported only through the dialog's dismiss listener; if no dialog field is
            // found, the controller never gets onAdClosed from here.
            if (dialog != null) {
                dialog.setOnDismissListener(di -> controller.onAdClosed(ad));
            }
        } catch (Exception e) {
            // Any exception while showing is printed and swallowed, so the caller gets no failure
            // signal.
            e.printStackTrace();
        }
    }


    // 通过反射取出广告对象内部持有的 Dialog
    public final Dialog findDialog(TTNativeExpressAd nativeExpressAd) {
        // getDeclaredFields lists only fields of the runtime class itself, not inherited ones; the
        // first Dialog-typed field wins.
        Field[] fs = nativeExpressAd.getClass().getDeclaredFields();
        for (Field field : fs) {
            if (Dialog.class.isAssignableFrom(field.getType())) {
                LogUtils.d("TTTemplateInterstitialAdOpt", "");
                try {
                    field.setAccessible(true);
                    return (Dialog) field.get(nativeExpressAd);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
                // After an access failure the loop stops and null is returned, without checking
                // later fields.
                break;
            }

        }

        return null;
    }

    // 通过反射找到 NativeExpressView，并将其从原父布局中移除
    public final void removeExpressViews(TTNativeExpressAd nativeExpressAd) {
        // Unlike findDialog, this goes through every field of the NativeExpressView type and
        // detaches each one from its parent.
        Field[] fs = nativeExpressAd.getClass().getDeclaredFields();
        for (Field field : fs) {
            if (NativeExpressView.class.isAssignableFrom(field.getType())) {
                LogUtils.d("TTTemplateInterstitialAdOpt", "reflectRemoveView: 检测到NativeExpressView");
                try {
                    field.setAccessible(true);
                    NativeExpressView expressView = (NativeExpressView) field.get(nativeExpressAd);
                    ViewGroup vg = (ViewGroup) expressView.getParent();
                    if (vg != null) {
                        LogUtils.d("TTTemplateInterstitialAdOpt", "reflectRemoveView: NativeExpressView存在父布局，现从父布局中移除");
                        vg.removeView(expressView);

                    }
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
