/*
 * Builds a banner from a TTFeedAd inside a rounded frame. It fills the title, description, icon
 * and button text, and shows either a video or the first cover image. First it walks up from the
 * container to find a view with id block_top; if found, that outer view takes the banner's click
 * role, otherwise the banner itself does. The views are registered with the SDK so that creative
 * clicks reach the ViewAdRequester.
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
import com.ralrobex.common.ui.RoundFrameLayout;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.imagemanager.AsyncImageManager;

import common.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class TtFeedBannerViewMaker extends HostedAdOpt {

	public static final TtFeedBannerViewMaker INSTANCE = new TtFeedBannerViewMaker();

	public TtFeedBannerViewMaker() {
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

		ViewGroup bannerView = (ViewGroup) inflater.inflate(R.layout.layout_coin_banner_ad_view, container, false);
		// A null container, or one with no parent, leaves the banner itself as the click target.
		View titleView = findBlockTopView(container);
		if (titleView == null) {
			titleView = bannerView;
		}

		final ImageView adIcon = bannerView.findViewById(R.id.ad_icon);
		final ImageView imageView = bannerView.findViewById(R.id.iv_ad_cover);
		final TextView ctaButton = bannerView.findViewById(R.id.tv_btn);
		final TextView title = bannerView.findViewById(R.id.tv_ad_app_name);
		final TextView desc = bannerView.findViewById(R.id.tv_ad_desc);

		RoundFrameLayout roundFrameLayout = bannerView.findViewById(R.id.fl_ad_video_container);
		// The corner radius comes from the coin_banner_corner dimension, truncated to whole
		// pixels.
		roundFrameLayout.setRoundRadius(bannerView.getContext().getResources().getDimensionPixelOffset(R.dimen.coin_banner_corner));

		// A final copy is needed because titleView is assigned twice above, so the anonymous
		// listener cannot capture it.
		final View finalTitleView = titleView;

		// image mode 5: video ad
		if (ad.getImageMode() == 5) {
			LogUtils.w(TtFeedAdType.TAG5, "TTFeedAd video type ad");
			View video = ad.getAdView();
			if (video != null && video.getParent() == null) {
				roundFrameLayout.removeAllViews();
				roundFrameLayout.addView(video);
				roundFrameLayout.setVisibility(View.VISIBLE);
				imageView.setVisibility(View.INVISIBLE);
			}
			// In video mode the click target is not registered with the SDK; a tap on it is
			// forwarded to the CTA button instead.
			finalTitleView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ctaButton.performClick();
				}
			});
		} else {
			TTImage tt = CollectionUtils.getFirst(ad.getImageList());
			if (tt != null) {
				AsyncImageManager.getInstance(context).setImageView(imageView, null, tt.getImageUrl(), null, null);
			}
			// This click target can lie outside bannerView when block_top was found above the
			// container.
			clickViews.add(titleView);
		}

		title.setText(ad.getTitle());
		desc.setText(ad.getDescription());

		TTImage icon = ad.getIcon();
		if (icon != null) {
			AsyncImageManager.getInstance(context).setImageView(adIcon, null, icon.getImageUrl(), null, null);
		}
		ctaButton.setText(ad.getButtonText());
		clickViews.add(ctaButton);

		// Only creative clicks with a non-null ad are reported to adRequester; plain clicks and
		// shows are ignored.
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

		return bannerView;
	}

	public final View findBlockTopView(ViewGroup container) {
		// Returns null at once when there is no container or it has no parent, so no search takes
		// place.
		if (container == null || container.getParent() == null) {
			return null;
		}
		int loop = 0;
		ViewGroup parent = (ViewGroup) container.getParent();
		// Each pass searches the current ancestor and its whole subtree, starting at the
		// container's parent and moving up until a parent is not a ViewGroup. For example, if the
		// container sits in A, A sits in B, and only B holds block_top, the view is found on loop
		// 2.
		while (parent != null) {
			loop++;
			LogUtils.i("yzh", "loop :" + loop);
			View findView = parent.findViewById(R.id.block_top);
			if (findView != null) {
				LogUtils.i("yzh", "loop :" + loop + ", finded");
				return findView;
			}
			if (parent.getParent() instanceof ViewGroup) {
				parent = (ViewGroup) parent.getParent();
			} else {
				parent = null;
			}
		}
		return null;
	}
}
