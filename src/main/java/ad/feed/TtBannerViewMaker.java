/*
 * Builds a native banner from a TTFeedAd. It fills the title, description, icon and button text,
 * and shows either a video view or the first cover image. The views are registered with the SDK so
 * that creative clicks reach the ViewAdRequester, while the close button reports the ad as closed.
 * TtFeedAdType is the host, and isSelfRendering returns false.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class TtBannerViewMaker extends HostedAdOpt {

	public static final TtBannerViewMaker INSTANCE = new TtBannerViewMaker();

	public TtBannerViewMaker() {
		super(TtFeedAdType.INSTANCE);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof TTFeedAd;
	}

	@Override
	public boolean isSelfRendering() {
		return false;
	}

	@Override
	public View createView(LayoutInflater inflater, @Nullable ViewGroup container, Context context, Object adObject,
	                       ViewAdRequester adRequester, @Nullable Object param) {
		// These are the views the SDK treats as clickable: the CTA button is always added, and the
		// whole banner only for non-video ads.
		List<View> clickViews = new ArrayList<>();
		TTFeedAd ad = (TTFeedAd) adObject;
		ViewGroup bannerView = (ViewGroup) inflater.inflate(R.layout.ad_banner_native, container, false);
		final TextView title = bannerView.findViewById(R.id.textView_banner_native_title);
		final TextView desc = bannerView.findViewById(R.id.textView_banner_native_desc);
		final ImageView imageView = bannerView.findViewById(R.id.imageView_banner_native_img);
		final ImageView adIcon = bannerView.findViewById(R.id.imageView_banner_native_icon);
		final TextView ctaButton = bannerView.findViewById(R.id.button_banner_native_action);
		FrameLayout videoContainer = bannerView.findViewById(R.id.fl_ad_video_container);
		// image mode 5: video ad
		if (ad.getImageMode() == 5) {
			LogUtils.w(TtFeedAdType.TAG5, "TTFeedAd video type ad");
			View video = ad.getAdView();
			// The video is attached only if it has no parent, since adding a View that already has
			// one throws IllegalStateException; otherwise the cover image stays visible.
			if (video != null && video.getParent() == null) {
				videoContainer.removeAllViews();
				videoContainer.addView(video);
				videoContainer.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
			}
			// In video mode the banner is not in clickViews, so a tap on it is forwarded to the
			// CTA button, which is in clickViews.
			bannerView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ctaButton.performClick();
				}
			});
		} else {
			TTImage tt = CollectionUtils.getFirst(ad.getImageList());
			if (tt != null) {
				// Only the first image is shown; with an empty or null list the cover stays blank.
				AsyncImageManager.getInstance(context).setImageView(imageView, null, tt.getImageUrl(), null, null);
			}
			clickViews.add(bannerView);
		}
		final View closeBtn = bannerView.findViewById(R.id.imageButton_banner_native_close);
		title.setText(ad.getTitle());
		desc.setText(ad.getDescription());
		TTImage icon = ad.getIcon();
		if (icon != null) {
			AsyncImageManager.getInstance(context).setImageView(adIcon, null, icon.getImageUrl(), null, null);
		}
		ctaButton.setText(ad.getButtonText());
		clickViews.add(ctaButton);
		// Only creative clicks with a non-null ad are reported; plain clicks and show events are
		// ignored here.
		ad.registerViewForInteraction(bannerView, clickViews, null, new TTNativeAd.AdInteractionListener() {
			@Override
			public void onAdClicked(View view, TTNativeAd ad) {
			}

			@Override
			public void onAdCreativeClick(View view, TTNativeAd ad) {
				if (ad != null) {
					adRequester.onAdClicked(ad);
				}
			}

			@Override
			public void onAdShow(TTNativeAd ad) {
			}
		});
		closeBtn.setOnClickListener(v -> adRequester.onAdClosed(adObject));
		// When param is given, its toString text replaces the done-description text; with null,
		// the layout's own text remains.
		if (param != null) {
			String txt = param.toString();
			TextView noAdView = (TextView) bannerView.findViewById(R.id.textView_banner_native_done_desc);
			noAdView.setText(txt);
		}

		return bannerView;
	}
}
