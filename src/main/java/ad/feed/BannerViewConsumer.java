/*
 * Places a loaded view ad into a banner container once the ad loader reports success. onLoaded
 * asks the requester to build the ad view from the given providers. Self-rendering providers get
 * their view detached from any old parent and wrapped in a banner frame, and express ads get a
 * dislike callback that empties the container. The view is then added, the show is reported and
 * click and close listeners are set. The outcome is written into the shared fillState and
 * isConsumed arrays, so the caller can read it after the call returns.
 */
package ad.feed;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.canglong.security.master.R;
import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.cs.bd.commerce.util.LogUtils;

import com.ralrobex.util.ActivityStack;
import com.garvira.statistic.base.AdStatistic;

import app.ad.AdLoader;
import app.ad.request.AdRequester;

public class BannerViewConsumer implements AdLoader.AdLoadListener<ViewAdRequester> {
    public final ViewGroup container;
    public final AdViewProvider[] adOpts;
    public final String tag;
    public final String placeName;
    public final FragmentActivity activity;
    /**
     * Single-slot array shared with the caller: onLoaded writes 2 when the ad came from cache and
     * 1 when it was freshly loaded, and leaves it untouched on the failure path.
     */
    public final int[] fillState;
    public final String adPos;

    public BannerViewConsumer(String tag, FragmentActivity activity, int[] fillState, AdViewProvider[] adOpts, String placeName, ViewGroup container,String adPos) {
        this.tag = tag;
        this.activity = activity;
        this.fillState = fillState;
        this.adOpts = adOpts;
        this.placeName = placeName;
        this.container = container;
        this.adPos = adPos;

    }

    @Override
    public boolean onLoaded(ViewAdRequester adRequester, boolean[] isConsumed) {
        // Both the created view and the requester's provider must be non-null; if either is
        // missing the ad is destroyed instead of shown.
        View adView = adRequester.createAdView(container, placeName, adOpts);
        AdViewProvider viewProvider = adRequester.getAdViewProvider();
        if (adView != null && viewProvider != null) {
            if(viewProvider.isSelfRendering()){
                FrameLayout inflate = (FrameLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.ad_banner_container, container, false);
                // A view can have only one parent, so the ad view is removed from any earlier
                // parent before it goes into the banner frame; otherwise addView would throw
                // IllegalStateException.
                ViewGroup parent = (ViewGroup) adView.getParent();
                if(parent!=null){
                    Log.d(tag, "_devViewConsumer: "+parent);
                    parent.removeView(adView);
                }

                Log.d("TestActivty", "consume: "+ActivityStack.getInstance().getTopActivity());
                Object rawAd = adRequester.getHolder().adObject;
                if(rawAd instanceof TTNativeExpressAd){
                    TTNativeExpressAd ttNativeExpressAd = (TTNativeExpressAd) rawAd;
                    // The dislike dialog is bound to whichever activity is on top of the stack,
                    // not to the activity field; picking a reason removes every view from the
                    // container, which hides the banner.
                    ttNativeExpressAd.setDislikeCallback(ActivityStack.getInstance().getTopActivity(), new TTAdDislike.DislikeInteractionCallback() {
                        @Override
                        public void onSelected(int position, String value) {
                            Log.d("onSelected: ",value);
                            container.removeAllViews();
                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onRefuse() {

                        }
                    });
                }

                inflate.addView(adView);

                // The background is applied only once the frame lays out taller than 100 pixels: a
                // 40 px layout keeps no background while a 250 px one gets it, so a collapsed
                // frame shows no backing.
                inflate.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                    if (bottom - top > 100) {
                        inflate.setBackgroundResource(R.drawable.ad_banner_bg);
                    }
                });
                adView = inflate;
            }
            // The show statistic is sent before the view is attached, and reportShow runs after
            // addView.
            AdStatistic.uploadShow(adPos, adRequester.getAdId());
            container.addView(adView);

            adRequester.reportShow();
            adRequester.setListener(new AdRequester.AdRequesterListener() {
                @Override
                public void onClicked(AdRequester adRequester) {
                    super.onClicked(adRequester);
                    AdStatistic.uploadClick(adPos, adRequester.getAdId());
                }
                @Override
                public void onClosed(AdRequester adRequester) {
                    super.onClosed(adRequester);
                    // Closing the ad finishes the activity given to the constructor, not the
                    // top-of-stack activity used for the dislike dialog.
                    activity.finish();
                }
            });
            adRequester.bindActivity(activity);
            LogUtils.d(tag,"fillDoneBanner_adPos",adPos,": 成功填充到广告布局");
            // 加载广告成功
            fillState[0] = adRequester.isCached() ? 2 : 1;
            // Tells the caller through the shared array that this ad has been consumed.
            isConsumed[0] = true;
            // The view stays invisible until the posted task runs, so the slide-in animation
            // starts once the view is attached, and only then does it become visible.
            adView.setVisibility(View.INVISIBLE);
            // The lambda needs an effectively final copy because adView may have been reassigned
            // to the frame above.
            View animatedView = adView;
            adView.post(() -> {
                animatedView.startAnimation(AnimationUtils.loadAnimation(animatedView.getContext(), R.anim.slide_in_bottom));
                animatedView.setVisibility(View.VISIBLE);
            });
        } else {
            // Failure path: the requester's ad is released, and neither fillState nor isConsumed
            // is written.
            adRequester.destroyAd();
            LogUtils.d(tag,"fillDoneBanner_adPos",adPos,": 无法创建对应的广告布局，直接销毁"+ adRequester);
        }
        // Returns true on both the success and the failure path.
        return true;
    }
}
