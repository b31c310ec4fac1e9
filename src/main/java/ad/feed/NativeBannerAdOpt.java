/*
 * Builds a banner view for plain TT native ads, with the TT native ad type as its host. It
 * inflates a banner layout, fills title, description, large image, icon and action text from the
 * ad, and registers the banner and button as click targets. Creative clicks and the close button
 * are routed back to the requester. It reports not self-rendering, so BannerViewConsumer adds its
 * view directly, without the extra frame or dislike hook.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.canglong.security.master.R;
import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;

import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class NativeBannerAdOpt extends HostedAdOpt {

    public static final NativeBannerAdOpt INSTANCE = new NativeBannerAdOpt();

    public NativeBannerAdOpt() {
        super(TtNativeAdType.INSTANCE);
    }

    @Override
    public boolean matches(Object adObject) {
        // Feed ads are native ads too, so they are excluded explicitly; only native ads that are
        // not feed ads match.
        return adObject instanceof TTNativeAd && !(adObject instanceof TTFeedAd);
    }

    @Override
    public View createView(LayoutInflater inflater, @Nullable ViewGroup parent,
            Context context, Object adObject, ViewAdRequester requester,@Nullable Object doneText) {
        TTNativeAd nativeAd = (TTNativeAd) adObject;
        // attachToRoot is false, so the parent only supplies layout params and the caller adds the
        // view itself.
        ViewGroup adView = (ViewGroup) inflater.inflate(R.layout.ad_banner_native, parent, false);

        // 获取文字描述view
        TextView title = adView.findViewById(R.id.textView_banner_native_title);
        TextView desc = adView.findViewById(R.id.textView_banner_native_desc);
        // 获取大图
        ImageView img = adView.findViewById(R.id.imageView_banner_native_img);
        // 获取小图标
        ImageView icon = adView.findViewById(R.id.imageView_banner_native_icon);
        // 获取按钮
        TextView button = adView.findViewById(R.id.button_banner_native_action);
        //关闭按钮
        View closeBtn = adView.findViewById(R.id.imageButton_banner_native_close);

        title.setText(nativeAd.getTitle());
        desc.setText(nativeAd.getDescription());
        // Only the first image in the list is loaded; if there is none, the image view keeps its
        // layout default, and the same holds for a missing icon.
        TTImage image_ = CollectionUtils.getFirst(nativeAd.getImageList());
        if (image_ != null) {
            AsyncImageManager.getInstance(context).setImageView(img, null, image_.getImageUrl(), null, null);
        }
        TTImage iconImage = nativeAd.getIcon();
        if (iconImage != null) {
            AsyncImageManager.getInstance(context).setImageView(icon, null, iconImage.getImageUrl(), null, null);
        }
        button.setText(nativeAd.getButtonText());
        List<View> clickableViews = new ArrayList<View>();
        clickableViews.add(adView);
        clickableViews.add(button);
        // The banner root and the action button are both registered as clickable, and null is
        // passed for the creative view list.
        nativeAd.registerViewForInteraction(adView, clickableViews, null, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogUtils.d("dev", "onAdClicked native view marker");
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogUtils.d("dev", "onAdCreativeClick native view marker");
                // Only creative clicks are forwarded to the requester; the plain click and show
                // callbacks just log.
                requester.onAdClicked(ad);
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogUtils.d("dev", "onAdShow native view marker");
            }

        });
        // The close button hands the original ad object to the requester's close handling.
        closeBtn.setOnClickListener(view -> requester.onAdClosed(adObject));
    // When doneText is given, its toString is shown in the done description view; when it is null,
    // that view keeps its layout text.
    if(doneText!=null){
        String tag = doneText.toString();
        TextView textView_banner_native_done_desc = adView.findViewById(R.id.textView_banner_native_done_desc);
        textView_banner_native_done_desc.setText(tag);
    }

        return adView;
    }

    @Override
    public boolean isSelfRendering() {
        return false;
    }
}
