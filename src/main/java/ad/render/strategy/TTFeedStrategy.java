/*
 * Builds a custom layout for TTFeedAd payloads: the constructor inflates one ad layout and caches
 * its child views, and each createView fills that same layout with the ad's icon, title,
 * description and content, then registers the ad area for click and impression tracking. Images
 * arrive through AsyncImageManager callbacks, so their backgrounds are set after createView has
 * already returned. Clicks and impressions reported by the SDK are forwarded to the
 * LuckyWheelDialogAd passed to createView.
 */
package ad.render.strategy;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageLoader;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;
import com.cs.bd.dalnetro.core.R;

import app.ads.pool.LuckyWheelDialogAd;
import app.ad.request.LoadedAd;
import lib.base.util.ViewUtils;

public class TTFeedStrategy extends BaseStrategy {
    private ImageView iconView;
    private FrameLayout contentLayout;
    private TextView clickButton;
    private RelativeLayout areaLayout;
    private TextView descView;
    private TextView titleView;
    private ViewGroup adView;

    public TTFeedStrategy(ViewGroup container) {
        super(container);
        // Inflated with attachToRoot false so BaseStrategy.bind adds it itself; the one instance
        // is reused on every bind, so a later ad overwrites the texts and images of the earlier
        // one.
        adView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_view_ad, container, false);
        iconView = adView.findViewById(R.id.ad_icon);
        titleView = adView.findViewById(R.id.ad_title);
        clickButton = adView.findViewById(R.id.ad_click_btn);
        contentLayout = adView.findViewById(R.id.ad_content);
        descView = adView.findViewById(R.id.ad_des);
        areaLayout = adView.findViewById(R.id.ad_area);
    }

    @Override
    public boolean canHandle(LoadedAd ad) {
        return ad.adObject instanceof TTFeedAd;
    }

    @Override
    public View createView(final LoadedAd ad, final LuckyWheelDialogAd dialogAd) {
        areaLayout.setVisibility(View.VISIBLE);
        final TTFeedAd result = (TTFeedAd) ad.adObject;

        //広告logo
        final TTImage icon = result.getIcon();
        if (icon != null) {
            // The scale config uses the icon's own reported width and height; a null icon leaves
            // whatever background the icon view already had.
            AsyncImageManager.getInstance(context).loadImage(null, icon.getImageUrl(),
                    new AsyncImageLoader.ImageScaleConfig(icon.getWidth(), icon.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                        @Override
                        public void imageLoadSuccess(String url, Bitmap image, String viewTag) {
                            if (iconView != null) {
                                iconView.setBackground(new BitmapDrawable(context.getResources(), image));
                            }
                        }
                    });
        }

        //ボタン
        clickButton.setVisibility(View.VISIBLE);

        //タイトル
        titleView.setText(result.getTitle());

        //説明
        descView.setText(result.getDescription());

        //広告コンテンツ
        int imageMode = result.getImageMode();
        // Image mode 5 puts the SDK's ad view into contentLayout; any other mode uses only the
        // first image of the list as the content background, and an empty list leaves the content
        // as it was.
        if (imageMode == 5) {
            attachVideoView(result, contentLayout);
        } else if (result.getImageList().size() > 0) {
            TTImage image = result.getImageList().get(0);
            AsyncImageManager.getInstance(context).loadImage(null, image.getImageUrl(),
                    new AsyncImageLoader.ImageScaleConfig(image.getWidth(), image.getHeight(), true), null, new AsyncImageLoader.SimpleImageLoadResultCallBack() {
                        @Override
                        public void imageLoadSuccess(String s, Bitmap bitmap, String s1) {
                            if (contentLayout != null) {
                                contentLayout.setBackground(new BitmapDrawable(context.getResources(), bitmap));
                            }
                        }
                    });
        }
        // areaLayout serves as both the interaction container and the clickable view, so a tap
        // anywhere in it counts; onAdClicked and onAdCreativeClick both map to the same dialogAd
        // click callback.
        result.registerViewForInteraction(areaLayout,
                areaLayout, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        dialogAd.onAdClicked(null);
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        dialogAd.onAdClicked(null);
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        dialogAd.onAdShowed(null);
                    }
                });
        LogUtils.d("TTFeedAdStrategy", "parseTTFeedAd: succeed");
        return adView;
    }


    private void attachVideoView(TTFeedAd result, FrameLayout container) {
        if (container != null) {
            try {
                View mAdView = result.getAdView();
                // The view is added only when it has no parent, because adding a view that already
                // has one throws; any exception is logged and the content is left as it was.
                if (mAdView != null && mAdView.getParent() == null) {
                    container.removeAllViews();
                    container.addView(mAdView);
                }
            } catch (Exception e) {
                LogUtils.d("TTFeedAdStrategy", "parseVideoAd: failed");
                e.printStackTrace();
            }
        }
    }

    @Override
    public void release() {
        if (container != null) ViewUtils.reset(container);
    }
}
