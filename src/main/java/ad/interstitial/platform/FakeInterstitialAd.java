/*
 * Shows a Pangle feed ad (TTFeedAd) as an interstitial by drawing it into the app's own layout
 * instead of an SDK dialog. configureLoader sets up the loader and its out-loader, which fetches
 * feed ads through TTAdSdk. onAdLoaded starts fetching the first image early. show then inflates
 * one of two layouts into InterstitialHost's container, fills it from the ad, and registers the
 * click targets with the SDK. Show and click callbacks go back to the controller, and the view is
 * handed to InterstitialHost.attach last.
 */
package ad.interstitial.platform;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.canglong.security.master.R;
import com.ralrobex.function.clean.activity.CleanDoneActivity;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.garvira.application.SecureApplication;

import app.ad.core.AdType;
import app.ad.core.TtAdConfig;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import common.util.CollectionUtils;

import app.ads.InterstitialHost;
import ad.feed.TtFeedAdType;

import flow.frame.lib.IAdHelper;

import java.util.ArrayList;
import java.util.List;

public class FakeInterstitialAd extends InterstitialAdOpt {
    public static String getTag() {
        return TAG;
    }

    public static final String TAG = "";
    /**
     * The same policy object is passed to the superclass, added as the loader's filter type and
     * used as the key for the out-loader, so changing it changes all three.
     */
    public static final AdType loadPolicy = new AdType(64, 6);

    /**
     * Shared instance for option arrays; the public constructor still allows other instances.
     */
    public static final FakeInterstitialAd INSTANCE = new FakeInterstitialAd();

    public FakeInterstitialAd() {
        super(TAG, loadPolicy);
    }

    /**
     * The match is by runtime type only, so any TTFeedAd is claimed here, whichever loader
     * produced it.
     */
    @Override
    public boolean matches(Object adObj) {
        return adObj instanceof TTFeedAd;
    }

    @Override
    public Class[] getAdClasses() {
        return new Class[]{ TTFeedAd.class };
    }

    @Override
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
        super.configureLoader(requester, loader);

        // Base slot for the loader config: image size 330x200 dp converted to pixels, deep links
        // allowed, orientation value 2 passed through unchanged.
        AdSlot slot = new AdSlot.Builder()
                .setImageAcceptedSize(DrawUtils.dip2px(330), DrawUtils.dip2px(200))
                .setSupportDeepLink(true)

                .setOrientation(2)
                .build();


        loader.setTTAdCfg(new TtAdConfig(slot));
        loader.addFilterType(loadPolicy);
        // Requests that go through the out-loader build their own slot, with the ad unit id from
        // the source and a smaller 300x178 dp image size, and report back through
        // TTFeedAdLoadListener.
        loader.addOutAdLoader(loadPolicy, (context, adListener, source) -> {
            LogUtils.d(TAG, "loadOutAd: 调用了 outLoader" + requester.tag + " source = " + source);
            AdSlot slot1 = new AdSlot.Builder().setCodeId(source.getAdUnitId())
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(DrawUtils.dip2px(300), DrawUtils.dip2px(178))
                    .build();

            TTAdSdk.getAdManager().createAdNative(context)
                    .loadFeedAd(slot1, new TTFeedAdLoadListener(this, adListener));
        });
    }

    /**
     * After the base handling, starts fetching the first image URL with the application context
     * and no target view, ahead of show(); an empty image list is skipped because first()
     * returning null is checked.
     */
    @Override
    public void onAdLoaded(AdRequester requester, LoadedAd loadedAd) {
        super.onAdLoaded(requester, loadedAd);

        TTFeedAd feedAd = (TTFeedAd)(loadedAd.adObject);
        List<TTImage> imgList = feedAd.getImageList();
        TTImage first = CollectionUtils.first(imgList);
        if (first != null) {
            AsyncImageManager.getInstance(SecureApplication.getAppContext()).loadImage(null, first.getImageUrl(), null, null, null);
        }
    }

    /**
     * Builds the whole view before attaching it. If InterstitialHost has no container, it logs and
     * returns without showing anything or calling the controller.
     */
    @Override
    public void show(InterstitialAdController controller, Activity hostAct,  Context context, Object adObj) {

        List<View> views = new ArrayList<>();

        ViewGroup hostViewGroup = InterstitialHost.getContainer();
        if (hostViewGroup == null) {
            LogUtils.e(TAG, "");
            return;
        }
        LogUtils.i(TAG, "");
        // The old layout is used only when the host is a CleanDoneActivity that reports old style;
        // any other host, including null, gets the new layout.
        boolean oldStyle = isOldLayout(hostAct);
        int layoutId;
        if (oldStyle){
            LogUtils.i(TAG, "");
            layoutId = R.layout.layout_fake_interstitial_ad_old;
        }else {
            LogUtils.i(TAG, "");
            layoutId = R.layout.layout_fake_interstitial_ad;
        }
        // Inflated with the container as parent but not attached, so layout params come from the
        // container while attaching is left to InterstitialHost.attach at the end.
        ViewGroup layout = (ViewGroup) LayoutInflater.from(context).
                inflate(layoutId, hostViewGroup, false);

        TTFeedAd ad = (TTFeedAd) adObj;
        TextView title = layout.findViewById(R.id.tv_title);
        TextView desc = layout.findViewById(R.id.tv_desc);
        ImageView coverIv = layout.findViewById(R.id.iv_ad_cover);
        TextView btnText = layout.findViewById(R.id.tv_btn);
        ImageView adIcon = layout.findViewById(R.id.iv_ad_logo);
        ImageView close = layout.findViewById(R.id.iv_close);
        FrameLayout flAdVideoCon =  layout.findViewById(R.id.fl_ad_video_container);
        // The close icon closes through InterstitialHost directly and is not among the views
        // registered with the SDK.
        close.setOnClickListener(v->{
            InterstitialHost.close();
        });
        ViewGroup flAdConMax = layout.findViewById(R.id.fl_ad_container);

        // The click area is fl_ad_container in the old layout and the whole inflated layout in the
        // new one.
        ViewGroup flAdCon = oldStyle ? flAdConMax : layout;
        // In the old layout the root takes clicks and ignores them, so taps outside
        // fl_ad_container do not reach views behind it.
        if (oldStyle){
           layout.findViewById(R.id.root).setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   // 消费根布局的点击，不做处理
               }
           });
        }

        title.setText(ad.getTitle());
        desc.setText(ad.getDescription());

        int imageMode = ad.getImageMode();
        // When getImageMode() returns 5, the ad's own view goes into the video container instead
        // of a cover image.
        if (imageMode == 5) {
            LogUtils.w(TtFeedAdType.TAG, "TTNativeInterstitialAdOpt video type ad");
            View videoView = ad.getAdView();
            // A View can have only one parent, so the SDK view is added only while detached;
            // otherwise the cover stays visible and the container keeps its current state.
            if (videoView != null && videoView.getParent() == null) {
                flAdVideoCon.removeAllViews();
                flAdVideoCon.addView(videoView);
                coverIv.setVisibility(View.INVISIBLE);
                flAdVideoCon.setVisibility(View.VISIBLE);
            }
            // In this branch the click area is not registered with the SDK; it forwards taps to
            // the button, which is registered below, so the SDK still gets them.
            flAdCon.setOnClickListener(__->btnText.performClick());
        } else {
            List<TTImage> imgList = ad.getImageList();
            TTImage first = CollectionUtils.first(imgList);
            if (first != null) {
                AsyncImageManager.getInstance(context).setImageView(coverIv, null, first.getImageUrl(), null, null);
            }
            // For image ads the click area itself is registered as an ad click view.
            views.add(flAdCon);
        }
        if (adIcon != null) {
            if (ad.getIcon() != null) {
                AsyncImageManager.getInstance(context).setImageView(adIcon, null, ad.getIcon().getImageUrl(), null, null);
            }
        }
        btnText.setText(ad.getButtonText());
        // The button is registered in both branches, so the views list always holds the button
        // and, for image ads, the click area as well.
        views.add(btnText);

        // onAdClicked is left empty; only onAdCreativeClick reports clicks to the controller, and
        // onAdShow reports the impression.
        ad.registerViewForInteraction(layout, views, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                controller.onAdClicked(ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                controller.onAdShowed(ad);
            }
        });

        // Attaching comes after registration, so the SDK already tracks the views when they
        // appear.
        InterstitialHost.attach(layout, controller, adObj);
    }

    public final boolean isOldLayout(Activity hostAct) {
            if (hostAct != null && hostAct instanceof CleanDoneActivity){
                CleanDoneActivity cleanDoneActivity = (CleanDoneActivity) hostAct;
                return cleanDoneActivity.isOldStyle();
            }
        return false;
    }
}
