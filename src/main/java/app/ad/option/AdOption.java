/*
 * Base for one kind of ad: it names the option, lists the AdTypes it serves and supplies hooks
 * that the request code calls over an ad's life. Those hooks run from configureLoader through
 * onAdLoaded, canShow, isFresh and destroyAd. Subclasses must use matches to say which ad objects
 * are theirs and getAdClasses to say which classes they need. The other hooks default to doing
 * nothing or returning true.
 */
package app.ad.option;

import android.util.Log;

import androidx.annotation.Size;

import app.ad.core.AdType;
import app.ad.request.AdRequester;
import app.ad.request.LoadedAd;
import app.ad.util.AdLog;
import common.util.CollectionUtils;

import flow.frame.lib.IAdHelper;

import java.util.Arrays;

public abstract class AdOption  {
    public static final String TAG = "a";

    public final String name;
    public final AdType[] adTypes;

    public AdOption(String name, @Size(min = 1) AdType... adTypes) {
        this.name = name;
        this.adTypes = adTypes;
        Log.e(TAG, "AbsAdOpt: "+name + " types="+Arrays.toString(adTypes) );
        final int l = CollectionUtils.length(adTypes);
        // An option with no AdType could never pass matchType, so construction fails instead.
        if (l <= 0) {
            throw new IllegalArgumentException("AdTypes 数量禁止为 0 ");
        }
    }

    /**
     * True when any listed AdType equals both numbers. For example, an option built with
     * AdType(64, 1) matches (64, 1) but not (64, 2).
     */
    public boolean matchType(int type, int subType) {
        for (AdType adType : adTypes) {
            if (adType.type == type && adType.subType == subType) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it are seen by matchType.
     */
    public AdType[] getAdTypes() {
        return adTypes;
    }

    public String getName() {
        return name;
    }

    /**
     * 通知功能插件添加广告配置加载类
     */
    public void configureLoader(AdRequester requester, IAdHelper.IAdLoader loader) {
    }

    /**
     * 广告加载后的回调
     * @param requester 请求者
     * @param ad 广告数据
     */
    public void onAdLoaded(AdRequester requester, LoadedAd ad) {

    }

    /**
     * 删除广告数据的方法
     * @param requester 请求者
     * @param ad 广告数据
     */
    public void destroyAd(AdRequester requester, Object ad) {
    }

    /**
     * 获取广告数据的类对象
     * @return 返回广告数据的类对象
     */
    public abstract Class[] getAdClasses();

    /**
     * 验证类路径是否存在
     * @throws Throwable 抛出异常，导致验证失败
     */
    public void verifyClasses(AdRequester requester) throws Throwable {
        // Evaluating the class literals in getAdClasses makes the JVM resolve each class, so a
        // class absent at runtime throws here, usually as NoClassDefFoundError, and verification
        // fails.
        tellClasses(getAdClasses());
    }

    /**
     * 打印各个类路径存在的日志
     * @param classes 需要验证的类
     */
    public void tellClasses(Class... classes) throws Throwable {
        final int l = CollectionUtils.length(classes);
        for (int i = 0; i < l; i++) {
            AdLog.d(name, "tellClass: 类路径存在 ：", classes[i]);
        }
    }

    /**
     * 判断广告是否是我的
     */
    abstract public boolean matches(Object ad);

    /**
     * 判断广告是否可以显示
     * @param requester 请求者
     * @param ad 广告数据
     * @return 返回true表示可以显示，false表示不可以显示
     */
    public boolean canShow(AdRequester requester, Object ad) {
        return true;
    }

    /**
     * 判断广告是否过期
     * @param ad 广告数据
     * @return 返回true表示新鲜，false表示过期
     */
    public boolean isFresh(LoadedAd ad) {
        return true;
    }
}
