/*
 * Rewarded-video requester. show2 shows the held ad through its ExpiringAdOption and sets the
 * "ad_label.once_show" extra, which isOnceShown reads back. isReady asks the option whether the ad
 * is still fresh.
 */
package app.ad.request;

import android.app.Activity;
import android.content.Context;

import app.ad.option.AdOption;
import app.ad.option.ExpiringAdOption;
import app.ad.util.AdLog;
import flow.frame.lib.Env;

/**
 * 激励视频专用广告位
 */
public class RewardSlot extends AdRequester  {
    public RewardSlot(String adId, Context context, Env env, int moduleOrId, AdOption... options)
    {
        super(adId, context, env, moduleOrId, options);
    }

    public boolean show2(Activity activity,Context context) {//显示广告，若已经显示则返回false
        LoadedAd holder = getHolder();
        AdLog.info(tag, "show(), loadAd = "+holder);
        if(holder!=null) {
            // Read before showing, so the flag reflects only earlier calls.
            Object once = holder.getExtra("ad_label.once_show");
            AdLog.info(tag, "show: 调用激励视频展示, onceShow = ", once);
            ((ExpiringAdOption)holder.option).showAd(this,activity,context, holder.adObject);
            holder.putExtra("ad_label.once_show", Boolean.TRUE);//说明展示过

            // First call: once is null, so true. A later call shows the ad again but returns false
            // because the flag is already set.
            return once==null;//曾经展示过

        }else {
            return false;//无法展示
        }

    }


    @Override
    public void onAdShowed(Object adObject) {
        super.onAdShowed(adObject);
        // Every shown callback is reported, including repeat shows of the same ad.
        reportShow();

    }

    /**
     * 查询是否已经调用过show
     */
    public boolean isOnceShown()
    {
        LoadedAd holder = getHolder();
        return holder!=null&&Boolean.TRUE.equals(holder.getExtra("ad_label.once_show"));
    }

    public boolean isReady()//是否已经准备好
    {
        LoadedAd holder = getHolder();
        // Needs both a loaded ad and the option's freshness check; with no ad this is false.
        return holder!=null&& holder.option.isFresh(holder);
    }
}
