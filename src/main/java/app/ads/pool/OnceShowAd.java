/*
 * Refresh slot that keeps a once-shown mark on the loaded ad's extras under "ad_label.once_show".
 * It reports a show from onAdShowed only while that mark is unset. markOnceShown sets the mark,
 * and isOnceShown reads it.
 */
package app.ads.pool;

import android.content.Context;

import app.ad.option.AdOption;
import app.ad.request.LoadedAd;
import app.ad.request.RefreshSlot;

import flow.frame.lib.Env;

/**
 * 记录广告是否已经展示过的广告位，首次展示时上报展示。
 */
public class OnceShowAd extends RefreshSlot {

    public OnceShowAd(String tag, Context context, Env env, int adId, AdOption... optimizers) {
        super(tag, context, env, adId, optimizers);
    }


    @Override
    public void onAdShowed(Object adObj) {
        super.onAdShowed(adObj);
        if (!isOnceShown()) {
            reportShow();
        }
    }

    /**
     * 当前广告是否已经被展示过
     */
    public boolean isOnceShown() {
        LoadedAd holder = getHolder();
        // False when nothing is loaded or the extra is absent or not TRUE.
        return holder != null && Boolean.TRUE.equals(holder.getExtra("ad_label.once_show"));
    }

    /**
     * 标注已经展示过
     */
    public void markOnceShown() {
        // Does nothing when no ad is loaded.
        LoadedAd holder = getHolder();
        if (holder != null) {
            holder.putExtra("ad_label.once_show", true);
        }
    }
}
