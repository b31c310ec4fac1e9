/*
 * Builds one loader from all of the requester's options and records the start time. The result
 * then moves the requester to LoadedState with a new LoadedAd. If no option matches the result,
 * the state reports code -1; if the matching option refuses the ad, it reports -2. Either failure
 * returns to IdleState.
 */
package app.ad.request;

import android.os.SystemClock;

import androidx.annotation.Nullable;

import app.ad.core.AdType;
import app.ad.option.AdOption;
import app.ad.util.AdLog;
import flow.frame.lib.AdHelper;
import flow.frame.lib.IAdHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoadingState extends AdState {
    public long loadStartMillis;
    @Override
    public void onStart(@Nullable Object param) {
        super.onStart(param);
        //准备工作
        AdLog.info(logTag, "onStart: 开始加载广告");
        IAdHelper.IAdLoader loader= AdHelper.getInstance().newAdLoader(adRequester.context,adRequester.env);
        // A set, so an ad type offered by several options is requested only once.
        Set<AdType> adTypes=new HashSet<>();//加载的广告类型集合
        for (AdOption option:adRequester.options) {
            option.configureLoader(adRequester,loader);
            Collections.addAll(adTypes,option.getAdTypes());
        }
        loader.setAdId(adRequester.adId);
        loader.setAdTypes(adTypes.toArray(new AdType[0]));

        // Runs after every option has configured the loader.
        adRequester.applyLoaderConfig(loader);

        // Monotonic clock taken just before load, so loadMillis measures only the request and is
        // unaffected by wall-clock changes.
        loadStartMillis= SystemClock.elapsedRealtime();
        AdLog.info(logTag, "onStart: 开始请求广告");
        adRequester.load(loader);
    }


    @Override
    public void onAdInfoFinished(IAdHelper.IAdItem adItem) {
        super.onAdInfoFinished(adItem);
        Object adObject = adItem.getAdObject();
        long loadMillis=SystemClock.elapsedRealtime()-loadStartMillis;//加载时长（毫秒）
        AdLog.info(logTag, "onAdInfoFinish: 加载到的广告对象="+adObject);
        AdLog.info(logTag, "onAdInfoFinish: 加载耗时毫秒数："+loadMillis);

        AdRequester.getAdHook().onAdLoaded(adRequester.getContext2(), adRequester.getAdId(), loadMillis);
        int source = adItem.getAdSource();
        int adType = adItem.getAdType();

        AdLog.info(logTag, "onAdInfoFinish: 搜索可用的 opt，source = ", source," type= ",adType);
        AdOption option = adRequester.findOpt(adObject, source, adType);
        if (option == null) {
            AdLog.info(logTag, "onAdInfoFinish: 加载结束时无法找到可以匹配的 opt，判定为加载失败");
            // -1 marks a result no option can handle.
            onAdFailed(-1);
            return;
        }

        if(!option.canShow(adRequester, adObject)) {
            AdLog.debug(logTag, "onAdInfoFinish: 成功获取到匹配的 opt，但是无法使用本广告");
            // Destroyed here because no LoadedAd will own it to release it later.
            option.destroyAd(adRequester, adObject);//销毁对象

            onAdFailed(-2);
            return;//无法再使用
        }

        AdLog.info(logTag, "onAdInfoFinish: 匹配 opt:"+option.getName()+", 类路径："+option);

        LoadedAd loadedAd = new LoadedAd(adRequester,  adObject, option, adItem, System.currentTimeMillis(), loadMillis, null);
        AdLog.info(logTag, "onAdInfoFinish-> 加载到adObject"+adObject);

        //找到可用的对象
        enterWith(LoadedState.class,loadedAd);
    }


    @Override
    public void onAdFailed(int code) {
        super.onAdFailed(code);
        // The requester is back in IdleState before the failure is dispatched, so listeners see it
        // idle.
        enter(IdleState.class);//加载失败，回到空闲
        adRequester.dispatchLoadFail(code);
    }

    @Override
    public String getStateName() {
        return  "LOADING";
    }


}
