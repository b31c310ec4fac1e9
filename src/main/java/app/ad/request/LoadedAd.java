/*
 * Holds one loaded ad with its requester, the option that matched it, the helper's ad item and the
 * wall-clock time it was built. release hands the ad object back to its option for destruction,
 * the report methods forward clicks and shows to AdHelper, and extras carry per-ad flags such as
 * the shown marker RewardSlot uses.
 */
package app.ad.request;

import android.util.Log;

import androidx.annotation.Nullable;

import app.ad.option.AdOption;
import app.ad.util.AdLog;
import common.util.CollectionUtils;
import flow.frame.lib.AdHelper;
import flow.frame.lib.IAdHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 已经加载成功可用的广告
 */
public class LoadedAd  {
    public final AdRequester slot;
    public final IAdHelper.IAdItem adItem;
    public final AdOption option;
    public final Object adObject;
    /**
     * Wall-clock milliseconds; LoadingState passes System.currentTimeMillis().
     */
    public final long createdAt;
    /**
     * Null until the first putExtra call.
     */
    public Map<String, Object> extras;

    public LoadedAd(AdRequester slot, Object adObject, AdOption option, IAdHelper.IAdItem adItem, long createdAt, long loadedMillisCost, @Nullable LoadedAd reusedFrom) {
        this.slot = slot;
        this.adObject = adObject;
        this.option = option;
        this.adItem = adItem;

        this.createdAt = createdAt;
    }

    public void release()
    {
        option.destroyAd(slot, adObject);
    }

    public void reportClick()
    {
        // Any Throwable from the upload is caught and only logged, so a reporting failure never
        // reaches the caller.
        try {
            AdHelper.getInstance().uploadAdClick(slot.getContext2(),adItem);
            AdLog.info(slot.tag, "uploadAdClicked: 上传广告点击");
            Log.d("", "onInterstitialAdClick: 3");
        }catch (Throwable throwable)
        {
            AdLog.info(slot.tag, "onAdClicked: 上传广告点击发生异常",throwable);
        }
    }

    /**
     * 上传广告展示
     */
    public void reportShow()
    {
        try {
            AdHelper.getInstance().uploadAdShow(slot.getContext2(), adItem);
            AdLog.info(slot.tag, "uploadAdShow: 上传广告展示");
        }catch (Throwable throwable)
        {
            AdLog.info(slot.tag, "uploadAdShow: 上传广告展示发生异常",throwable);
        }
    }

    /**
     * A later put with the same key replaces the earlier value.
     */
    public LoadedAd putExtra(String key, Object obj) {
        if(extras==null) {
            extras = new HashMap<>();
        }
        extras.put(key, obj);
        return this;
    }

    @Nullable
    public Object getExtra(String key) {
        // extras may still be null here if putExtra was never called; the lookup goes through
        // CollectionUtils.getValue.
        return CollectionUtils.getValue(extras, key);
    }
}
