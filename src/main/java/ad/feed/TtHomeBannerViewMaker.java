/*
 * Builds a home banner from a TTFeedAd. It fills the title, description, logo icon and button
 * text, and shows either a video view or the first cover image. It then registers the views with
 * the SDK so that creative clicks reach the ViewAdRequester. TtFeedAdType is the host, and
 * isSelfRendering returns false.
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

public class TtHomeBannerViewMaker extends HostedAdOpt {

	public static final TtHomeBannerViewMaker INSTANCE = new TtHomeBannerViewMaker();

	public TtHomeBannerViewMaker() {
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

		List<View> clickViews = new ArrayList<>();
		TTFeedAd ad = (TTFeedAd) adObject;
		// imageView holds the whole inflated banner root, not an ImageView; the cover picture is
		// bannerImg.
		ViewGroup imageView = (ViewGroup) inflater.inflate(R.layout.layout_coin_home_banner_ad_view, container,
				false);
		final TextView title = imageView.findViewById(R.id.tv_title);
		final TextView desc = imageView.findViewById(R.id.tv_desc);
		final ImageView bannerImg = imageView.findViewById(R.id.iv_ad_cover);
		final ImageView adIcon = imageView.findViewById(R.id.iv_ad_logo);
		final TextView ctaButton = imageView.findViewById(R.id.tv_btn);
		FrameLayout videoContainer = imageView.findViewById(R.id.fl_ad_video_container);

		// image mode 5: video ad
		if (ad.getImageMode() == 5) {
			LogUtils.w(TtFeedAdType.TAG5, "TTFeedAd video type ad");
			View video = ad.getAdView();
			// The video is attached only when it has no parent, since adding a View that already
			// has one throws IllegalStateException; the cover is then made invisible but keeps its
			// space.
			if (video != null && video.getParent() == null) {
				videoContainer.removeAllViews();
				videoContainer.addView(video);
				videoContainer.setVisibility(View.VISIBLE);
				bannerImg.setVisibility(View.INVISIBLE);
			}
			// Video banners are not in clickViews, so a tap on the root is passed to the CTA
			// button.
			imageView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ctaButton.performClick();
				}
			});
		} else {
			// Only the first image is used; with an empty or null list the cover stays blank.
			TTImage tt = CollectionUtils.getFirst(ad.getImageList());
			if (tt != null) {
				AsyncImageManager.getInstance(context).setImageView(bannerImg, null, tt.getImageUrl(), null, null);
			}
			clickViews.add(imageView);
		}

		TTImage icon = ad.getIcon();
		if (icon != null) {
			AsyncImageManager.getInstance(context).setImageView(adIcon, null, icon.getImageUrl(), null, null);
		}

		title.setText(ad.getTitle());
		desc.setText(ad.getDescription());
		ctaButton.setText(ad.getButtonText());
		clickViews.add(ctaButton);

		// Only creative clicks with a non-null ad reach adRequester; plain clicks and show events
		// are ignored.
		ad.registerViewForInteraction(imageView, clickViews, null, new TTNativeAd.AdInteractionListener() {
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

		return imageView;
	}
}
