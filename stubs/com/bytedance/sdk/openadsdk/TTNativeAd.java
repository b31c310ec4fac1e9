// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): a native ad with placeholder texts, no images,
// and a placeholder view as its own ad view.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

public class TTNativeAd {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TextView adView;

    TTNativeAd(Context context) {
        adView = new TextView(context);
        adView.setText("Ad");
        adView.setGravity(Gravity.CENTER);
    }

    /**
     * Title, description, button text and icon are fixed here; the SDK fills them from the served
     * ad.
     */
    public String getTitle() {
        return "Ad";
    }

    public String getDescription() {
        return "Ad";
    }

    public String getButtonText() {
        return "Open";
    }

    public TTImage getIcon() {
        return new TTImage(0, 0, null);
    }

    /** The placeholder is shown as the ad's own view, so callers take {@link #getAdView()}. */
    public int getImageMode() {
        return TTAdConstant.IMAGE_MODE_VIDEO;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Always empty here, while the SDK lists the ad's images for image modes.
     */
    public List<TTImage> getImageList() {
        return Collections.emptyList();
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                           AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        main.post(() -> listener.onAdShow(this));
    }

    public void registerViewForInteraction(ViewGroup container, View clickView, AdInteractionListener listener) {
        registerViewForInteraction(container, Collections.singletonList(clickView), null, listener);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
