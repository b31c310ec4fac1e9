/*
 * Interstitial requester that can also show view-type ads. Activity-type options go to the base
 * show. View-type options are shown by building the configured BaseAdDialog subclass through
 * reflection, filling it with the loaded ad and showing it. The once-show extra on the holder
 * tells a first show from a repeat.
 */
package app.ads.pool;

import android.app.Activity;
import android.content.Context;

import app.ad.option.ActivityAdOption;
import app.ad.option.AdOption;
import app.ad.option.ViewAdOption;
import app.ad.request.InterstitialAdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;

import flow.frame.lib.Env;

import java.lang.reflect.Constructor;

import dialog.BaseAdDialog;

/**
 * 封装一些常用的功能
 */
public class ProxyPoolAd extends InterstitialAdRequester {

    /**
     * Dialog class used for view-type ads; it must declare a constructor that takes a single
     * Context.
     */
    public Class<? extends BaseAdDialog> viewClass;

    public ProxyPoolAd(String tag, Context activity, Env env, int adId, Class<? extends BaseAdDialog> viewCls, AdOption... pipeline) {
        super(tag, activity, env, adId, pipeline);
        this.viewClass = viewCls;
    }

    @Override
    public boolean show2(Activity activity, Context context) {
        final LoadedAd holder = getHolder();
        if (holder != null && holder.option instanceof ActivityAdOption) {
            return super.show2(activity, context);

        } else if (holder != null && holder.option instanceof ViewAdOption) {

            // Read before it is set below, so it tells whether this holder was shown before.
            final Object adObj = holder.getExtra("ad_label.once_show");
            AdLog.debug(tag, "show: 调用native伪装的插屏展示, onceShow = ", adObj);
            try {
                // Any failure here, such as a missing Context constructor, returns false and
                // leaves the holder unmarked.
                Constructor<? extends BaseAdDialog> constructor = viewClass.getDeclaredConstructor(Context.class);
                BaseAdDialog view = constructor.newInstance(activity);
                view.fillView(this, holder);
                view.show();

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // 视图类广告由 View 内部展示，因此暂时不用管回调，直接认为展示了就好。
            // 标注已展示
            holder.putExtra("ad_label.once_show", true);

            // True only on the first show of this holder; a repeat still displays the dialog but
            // returns false.
            return adObj == null; // first show
        }

        // No holder, or an option of neither type, means nothing is shown.
        return false;
    }
}
