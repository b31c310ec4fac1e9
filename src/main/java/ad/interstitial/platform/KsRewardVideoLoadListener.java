package ad.interstitial.platform;

import android.util.Log;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;

import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.List;

public class KsRewardVideoLoadListener implements KsLoadManager.RewardVideoAdListener {

    public final IAdHelper.IOutLoaderListener listener;

    public KsRewardVideoLoadListener(KsRewardVideoOpt ksInterstitialVideoAd, IAdHelper.IOutLoaderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onError(int i, String s) {
        // Only the error code is forwarded, and the message is dropped.
        listener.onException(i);
    }

    @Override
    public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
        Log.d(KsRewardVideoOpt.typeName, "onRewardVideoAdLoad: ");
        // Only the first ad in the list is used. The interaction listener is set before onFinish
        // hands the ad over. An empty or null list (no fill) is reported as error -1.
        if (CollectionUtils.isEmpty(list)) {
            onError(-1, "empty ad list");
            return;
        }
        KsRewardVideoAd ad = list.get(0);
        ad.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onVideoPlayError(int what, int extra) {

            }

            @Override
            public void onRewardVerify() {

            }

            @Override
            public void onVideoPlayEnd() {
                listener.onAdVideoPlayFinish(ad);
            }

            // Dismissing the page reports a close to the listener. Reward verification and play
            // errors are ignored.
            @Override
            public void onPageDismiss() {
                listener.onAdClosed(ad);
            }

            @Override
            public void onVideoPlayStart() {
                listener.onAdShowed(ad);
            }

            @Override
            public void onAdClicked() {
                listener.onAdClicked(ad);
            }
        });
        listener.onFinish(ad);
    }
}
