/*
 * Attaches a dislike callback to a TT express ad, so picking a dislike reason removes the ad view
 * from its parent.
 */
package app.ads.reward;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

public class DislikeHelper {

    //给一个广告设置 dislike 功能
    public static void bindDislike(Activity activity, TTNativeExpressAd ad) {
        if (activity == null) {
            // Without an activity no callback is registered, so the ad gets no dislike handling.
            return;
        }
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onRefuse() {
            }

            @Override
            public void onSelected(int position, String value) {
                //用户选择不喜欢原因后，移除广告展示
                View adView = ad.getExpressAdView();
                // The parent is cast to ViewGroup because removeView is declared there.
                ViewGroup adParent = (ViewGroup) adView.getParent();
                adParent.removeView(adView);
            }
        });
    }

}
