/*
 * Base ad option for ads shown as views. The constructor passes the name and types to AdOption and
 * logs them at error level. The hooks for rebinding, load success and close do nothing unless a
 * subclass overrides them.
 */
package ad.feed;

import android.util.Log;
import android.view.View;

import androidx.annotation.Nullable;

import app.ad.core.AdType;
import app.ad.option.AdOption;

import java.util.Arrays;

public abstract class ViewAdOpt extends AdOption {
    public ViewAdOpt(String name, AdType... adTypes) {
        super(name, adTypes);
        Log.e(TAG, "ViewAdOpt: " + this.name + " types=" + Arrays.toString(this.adTypes));
    }

    /**
     * 重新绑定广告数据到指定的view
     *
     * @param adObject
     * @param container
     * @param bindFlags
     */
    public void onViewBound(Object adObject, @Nullable View container, boolean bindFlags) {
    }

    /***
     * 加载广告成功
     * @param adObject
     */
    public void onAdLoaded(Object adObject) {
    }

    /***
     * 广告关闭
     * @param adObject
     */
    public void onAdClosed(Object adObject) {
    }




}
