/*
 * Requester whose ads show into refreshView through a ViewAdOption. After each template attach it
 * shows the ad again with refresh turned off.
 */
package app.ad.request;

import android.content.Context;
import android.view.View;

import app.ad.option.AdOption;
import app.ad.option.ViewAdOption;
import app.ad.util.AdLog;
import flow.frame.lib.Env;

/**
 * 刷新广告位，自带刷新功能
 */
public class RefreshSlot extends AdRequester {
    public View refreshView;
    public RefreshSlot(String adId, Context context, Env env, int moduleOrId, AdOption... options)
    {
        super(adId, context, env, moduleOrId, options);
    }

    @Override
    public void attachTemplate(LoadedAd holder) {
        super.attachTemplate(holder);
        setRefreshEnabled(false);//第一次不刷新
    }

    /**
     * 设置刷新
     */
    public void setRefreshEnabled(boolean enabled)
    {
        // With no loaded ad this does nothing.
        LoadedAd holder = getHolder();
        if(holder!=null) {
            Object adObject = holder.adObject;
            // The option must be a ViewAdOption; the cast sits outside the try, so a mismatch is
            // not caught here.
            ViewAdOption viewAdOption= (ViewAdOption) holder.option;
            try {
                // A Throwable from showInView is only logged, and the debug line below still runs.
                viewAdOption.showInView(adObject, refreshView, enabled);
            }catch (Throwable throwable) {
                AdLog.info(tag, "setRefresh: 设置刷新时发生异常：",throwable);
            }
            AdLog.debug(tag, "setRefresh: 设置" + adObject + "刷新状态为:" + enabled);
        }


    }


}
