/*
 * Adapts the SDK feed-ad load callback to an IOutLoaderListener. A failure or an empty result
 * becomes onException; otherwise the first ad is wired for click, show and dislike events and
 * passed to onFinish.
 */
package ad.feed;

import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;

import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

public class KsFeedAdListener implements KsLoadManager.FeedAdListener {

	/**
	 * Receives every forwarded event and is set once from the constructor's second argument.
	 */
	public final IAdHelper.IOutLoaderListener listener;

	public KsFeedAdListener(KsFeedAdType type, IAdHelper.IOutLoaderListener outerListener) {
		this.listener = outerListener;
	}

	@Override
	public void onError(int code, String msg) {
		Log.d("KSFeedAdOpt", "onError: " + " code=" + code + " , msg=" + msg);
		listener.onException(code);
	}

	@Override
	public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
		Log.d("KSFeedAdOpt", "onFeedAdLoad: ");
		KsFeedAd ksFeedAd = CollectionUtils.getFirst(list);
		// An empty or null list (no fill) is reported as error -1, as an SDK error.
		if (ksFeedAd == null) {
			onError(-1, "empty ad list");
			return;
		}
		// Only the first ad in the list is used; any further ads get no listener and are not
		// passed on.
		ksFeedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {

			@Override
			public void onAdClicked() {
				listener.onAdClicked(ksFeedAd);
			}

			@Override
			public void onAdShow() {
				listener.onAdShowed(ksFeedAd);
			}

			@Override
			public void onDislikeClicked() {
				// A dislike click is reported as a close of the ad.
				listener.onAdClosed(ksFeedAd);
			}
		});

		listener.onFinish(ksFeedAd);
	}
}
