/*
 * Returns the SDK's own feed view for a KsFeedAd. Before that, it sets the ad's interaction
 * listener so clicks and shows go to the ViewAdRequester that asked for the view.
 */
package ad.feed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.ralrobex.ad.commerce.view.ViewAdRequester;
import com.kwad.sdk.api.KsFeedAd;

public class KsFeedViewMaker extends HostedAdOpt {

	public static final KsFeedViewMaker INSTANCE = new KsFeedViewMaker();

	public KsFeedViewMaker() {
		super(KsFeedAdType.INSTANCE);
	}

	@Override
	public boolean matches(Object adObject) {
		return adObject instanceof KsFeedAd;
	}

	@Override
	public View createView(
			LayoutInflater inflater,
			@Nullable ViewGroup container,
			Context context,
			Object adObject,
			ViewAdRequester adRequester,
			@Nullable
					Object param) {
		KsFeedAd ksFeedAd = (KsFeedAd) adObject;
		// This listener is set again here, on the same ad object that KsFeedAdListener wired at
		// load time, so view-time events are routed to adRequester.
		ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

			@Override
			public void onAdClicked() {
				adRequester.onAdClicked(ksFeedAd);
			}

			@Override
			public void onAdShow() {
				adRequester.onAdShowed(ksFeedAd);
			}

			@Override
			public void onDislikeClicked() {
				// A dislike empties the whole container, removing every child and not just the ad
				// view.
				container.removeAllViews();
			}
		});
		return ksFeedAd.getFeedView(context);
	}
}
