/*
 * Central static hub for the app's ads: it works out module ids from the test-server flag and the
 * A/B value, lazily builds requesters and pools on one shared DummyActivity, and shows
 * interstitials or fills banners on request. Each try-show method first checks CommerceAbManager,
 * then shows a cached ad from a pool or, on a miss, attaches a one-shot listener that shows the ad
 * once it loads, uploading a reason-coded failure statistic when nothing was shown. Every
 * interstitial goes out through showInterstitial, which attaches the statistics listeners and, for
 * module 8913, an ActivityAdService. Native content lists are fetched through the Baidu SDK and
 * handed to the result page named by a source number.
 */
package com.ralrobex.ad.commerce;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import androidx.fragment.app.FragmentActivity;
import android.util.Log;
import android.view.ViewGroup;

import com.taldeRo.util.PhoneUtil;
import com.baidu.mobads.nativecpu.CPUAdRequest;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.baidu.mobads.nativecpu.NativeCPUManager;
import com.ralrobex.ad.commerce.interstitial.InterstitialAdRequester;
import app.ad.splash.GdtSplashAdOpt;
import app.ad.splash.SplashAdOpt;
import app.ad.splash.TTSplashAdOpt;
import com.ralrobex.ad.commerce.splash.SplashAdRequester;
import com.ralrobex.ad.commerce.view.BannerAdRequester;
import com.ralrobex.ad.commerce.view.BannerAdSource;
import com.ralrobex.ad.commerce.view.BannerAdSourceItem;
import com.ralrobex.ad.commerce.view.BannerFiller;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceB;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceC;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceD;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceI;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceK;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceL;
import com.ralrobex.ad.commerce.view.HongBaoBannerSourceO;
import com.ralrobex.core.CleanManager;
import com.ralrobex.function.boost.accessibility.AccessibilityGuideDialog;
import com.ralrobex.function.boost.fragment.NormalBoostDoneV2Fragment;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.clean.view.CleanGuideDialog;
import com.ralrobex.function.cpu.anim.CpuAnimViewHolder;
import com.ralrobex.manager.CleanPrefs;
import com.ralrobex.service.ActivityAdService;
import com.ralrobex.service.AdServiceCallback;
import com.cs.bd.ad.sdk.SdkAdContext;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.application.SecureApplication;
import com.garvira.data.AppConfig;
import com.garvira.statistic.Statistic103;
import com.garvira.util.AbTestUtil;

import flow.frame.ad.dummy.DummyActivity;
import flow.frame.ad.requester.AdLoadResult;
import flow.frame.ad.requester.AdRequester;
import flow.frame.util.FlowLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * All state is static and shared across the process; the single instance only wraps the common
 * banner displayer for callers that want an object.
 */
public class CommerceAd {
    /**
     * 启动插屏 广告源
     */
    private static final SplashAdOpt[] splashSources = new SplashAdOpt[]{
            TTSplashAdOpt.INSTANCE,
            GdtSplashAdOpt.INSTANCE
    };

    /**
     * Written only by the listeners in showInterstitial for module 8913: set on show, destroyed
     * and nulled on close, and any earlier service is destroyed before being replaced, so at most
     * one is held.
     */
    public static ActivityAdService adService = null;

    /**
     * Built on the first getDummyActivity call from the application context, then shared as the ad
     * context of the splash requester, the pools, the banner displayer and the HongBao banner.
     */
    private static DummyActivity dummyActivity;

    /**
     * Null until getSplashRequester first runs, and null again after resetSplashRequester.
     */
    private static SplashAdRequester splashRequester;

    /**
     * Built on first use with the activity passed at that time; later calls reuse it whatever
     * activity they pass.
     */
    private static InterstitialAdRequester firstCleanInterstitial = null;

    /**
     * Same lifetime as firstCleanInterstitial: the first caller's activity ends up in its context.
     */
    private static BannerAdRequester firstCleanDoneBanner = null;

    /**
     * The load listener that showCommon last parked on the common pool's requester, kept so the
     * next cache miss can detach it first; otherwise a single load would show an ad once for every
     * earlier miss.
     */
    private static AdRequester.Listener pendingCommonListener = null;

    /**
     * Same role as pendingCommonListener, for the main-page pool that showMainPageCommon uses.
     */
    private static AdRequester.Listener pendingMainPageListener = null;

    static {
        // Runs once when the class is first loaded, before any requester here exists.
        FlowLog.setEnabled(false);
    }

    /**
     * Test server always gets 673; production gets 9935 with the A/B value enabled and 8495
     * otherwise. It is read again on each call, so the next getBannerDisplayer call passes the
     * current value.
     */
    private static int getCommonBannerModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 673 : 9935;
        } else {
            return AppConfig.getInstance().isTestServer() ? 673 : 8495;
        }
    }

    /**
     * Fixed pair with no A/B branch: 683 on the test server, 8633 in production.
     */
    private static int getHongBaoBannerModuleId() {
        return AppConfig.getInstance().isTestServer() ? 683 : 8633;
    }

    /**
     * Follows the getCommonBannerModuleId pattern: 671 on the test server, 9933 or 8493 in
     * production depending on the A/B value.
     */
    private static int getCommonInterstitialModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 671 : 9933;
        } else {
            return AppConfig.getInstance().isTestServer() ? 671 : 8493;
        }
    }

    /**
     * No A/B branch; getSplashRequester builds with this id, not with getAbSplashModuleId.
     */
    public static int getSplashModuleId() {
        return AppConfig.getInstance().isTestServer() ? 670 : 8492;
    }

    /**
     * A/B variant of the splash id, not used inside this class; both branches give 670 on the test
     * server.
     */
    public static int getAbSplashModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 670 : 9943;
        } else {
            return AppConfig.getInstance().isTestServer() ? 670 : 9889;
        }
    }

    /**
     * Lazy single instance: every later call returns the same object.
     */
    public static DummyActivity getDummyActivity() {
        if (dummyActivity == null) {
            Context context = SecureApplication.getAppContext();
            dummyActivity = new DummyActivity(context);
        }
        return dummyActivity;
    }

    /**
     * Built with the splash sources in fixed array order and the id current at that moment; a
     * later id change takes effect only after resetSplashRequester.
     */
    public static SplashAdRequester getSplashRequester() {
        if (splashRequester == null) {
            splashRequester = new SplashAdRequester("SplashAdRequester", getDummyActivity(), AdSettings.DEFAULT,
                    getSplashModuleId(), splashSources);
        }
        return splashRequester;
    }

    /**
     * Forces the next getSplashRequester call to build a new requester and read the module id
     * again.
     */
    public static void resetSplashRequester() {
        splashRequester = null;
    }

    /**
     * Asks CommonInterstitialPool for the pool with the current id on each call instead of caching
     * it here.
     */
    public static CommonInterstitialPool getCommonInterstitialPool() {
        return CommonInterstitialPool.getInstance(getDummyActivity(), getCommonInterstitialModuleId());
    }

    /**
     * 尝试展示普通插屏广告（如果存在已缓存的广告）
     */
    public static boolean tryShowInterstitial(Activity activity, String adPos) {
        // Overload with no caller listener.
        return tryShowInterstitial(activity, adPos, null);
    }

    /**
     * 尝试展示普通插屏广告（如果存在已缓存的广告）
     */
    public static boolean tryShowInterstitial(Activity activity, String adPos, AdRequester.Listener l) {
        // Ads switched off: returns false at once and, unlike a cache miss, uploads no failure
        // statistic.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return false;
        }
        // getNormalAd() == 1 tries the video interstitial first; any other value tries the common
        // pool first. Since showVideoInterstitial returns false, both orders rest on showCommon. A
        // false from showCommon also covers the case where it only parked a listener, so the fail
        // statistic is uploaded even though the ad may appear after it loads.
        if (AbManager.getInstance().getNormalAd() == 1) {
            if (showVideoInterstitial(activity, adPos, l) || showCommon(activity, adPos, l)) {
                return true;
            }
        } else {
            if (showCommon(activity, adPos, l) || showVideoInterstitial(activity, adPos, l)) {
                return true;
            }
        }
        LogUtils.d("CommerceAd", "tryShowInterstitial_adPos", adPos, ": 当前不存在任何已缓存的广告，结束");
        uploadInterstitialFailStatistic(activity, adPos);
        return false;
    }

    /**
     * Return codes of tryShowInterstitialWithType and showAd; with SOURCE retention the annotation
     * itself is not kept in the class file, only the int constants are used.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShowedAdType {
        int normal = 0;
        int video = 1;
        int failed = 2;
    }

    /**
     * 尝试展示普通插屏广告（如果存在已缓存的广告）
     */
    public static int tryShowInterstitialWithType(Activity activity, String adPos, AdRequester.Listener l) {
        // Ads off maps to failed (2), with no failure statistic uploaded.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return ShowedAdType.failed;
        }
        // Same ordering rule as tryShowInterstitial, but the branch that succeeded picks the code:
        // for example getNormalAd() == 0 with a cached common ad returns normal (0).
        if (AbManager.getInstance().getNormalAd() == 1) {
            if (showVideoInterstitial(activity, adPos, l)) {
                return ShowedAdType.video;
            } else if (showCommon(activity, adPos, l)) {
                return ShowedAdType.normal;
            }
        } else {
            if (showCommon(activity, adPos, l)) {
                return ShowedAdType.normal;
            } else if (showVideoInterstitial(activity, adPos, l)) {
                return ShowedAdType.video;
            }
        }
        LogUtils.d("CommerceAd", "tryShowInterstitial_adPos", adPos, ": 当前不存在任何已缓存的广告，结束");
        uploadInterstitialFailStatistic(activity, adPos);

        return ShowedAdType.failed;
    }

    /**
     * Reason codes: "1" when there is no network, "2" when the network is up and the common pool
     * is still loading, "3" when the network is up and the pool is idle.
     */
    private static void uploadInterstitialFailStatistic(Context activity, String adPos) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            Statistic103.uploadInterstitialFail("1", adPos);
        } else {
            if (getCommonInterstitialPool().isLoading()) {
                Statistic103.uploadInterstitialFail("2", adPos);
            } else {
                Statistic103.uploadInterstitialFail("3", adPos);
            }
        }
    }

    /**
     * Cache hit: shows through the pool's showCached callback and returns its answer. Cache miss:
     * swaps in a new pending listener that shows the ad when the requester next loads, then
     * returns false.
     */
    private static boolean showCommon(Activity activity, String adPos, AdRequester.Listener l) {
        if (getCommonInterstitialPool().hasCache()) {
            LogUtils.d("CommerceAd", "showCommon_adPos", adPos, ": 普通插屏存在缓存，立即展示");
            if (getCommonInterstitialPool().showCached((adRequester, consumed) -> showCommonCached(activity, adPos, l, adRequester, consumed))) {
                return true;
            } else {
                LogUtils.d("CommerceAd", "showCommon_adPos", adPos, ": 普通插屏缓存展示失败");
            }
        } else {
            LogUtils.i("广告监听", "8493正在监听");
            // Detaching the earlier pending listener leaves only the newest activity, adPos and
            // caller listener waiting for the load.
            if (pendingCommonListener != null) {
                getCommonInterstitialPool().getRequester().removeListener(pendingCommonListener);
            }
            pendingCommonListener = new AdRequester.Listener() {
                @Override
                public void onAdLoaded(AdRequester requester, AdLoadResult result) {
                    super.onAdLoaded(requester, result);
                    showInterstitial((InterstitialAdRequester) requester, activity, adPos, l);
                    // One-shot: the listener removes itself after showing the loaded ad, so a
                    // later load does not show again through it.
                    getCommonInterstitialPool().getRequester().removeListener(this);
                    LogUtils.i("广告监听", "8493成功返回");
                }
            };
            getCommonInterstitialPool().getRequester().addListener(pendingCommonListener);
        }
        return false;
    }

    /**
     * Callback passed to showCached; the consumed flag lives in the pool's one-slot array, so
     * writing slot 0 is visible to the pool after the callback returns.
     */
    private static boolean showCommonCached(Activity activity, String adPos, AdRequester.Listener l, InterstitialAdRequester requester, boolean[] consumed) {
        // Marks the cached ad consumed before showing.
        consumed[0] = true;
        showInterstitial(requester, activity, adPos, l);
        return true;
    }

    /**
     * The caller's listener is attached before the statistics listener, and both before show().
     * The listeners are added on every call and are removed when the ad closes. The type is fixed at call
     * time: "2" for a video ad, "1" otherwise.
     */
    private static void showInterstitial(InterstitialAdRequester requester,
                                         Activity activity, String adPos, AdRequester.Listener l) {
        // l can be null here; showFirstCleanInterstitial always passes null.
        requester.addListener(l);
        final String type = requester.isVideoAd() ? "2" : "1";
        requester.addListener(new AdRequester.Listener() {
            @Override
            public void onAdShowed(AdRequester adRequester) {
                super.onAdShowed(adRequester);
                Statistic103.uploadInterstitialShow(type, adPos, adRequester.getModuleId());

                // 8913 is the production id that getFirstMainPageInterstitialModuleId returns
                // outside the A/B test, so only that case uploads the main-page show and creates
                // an ActivityAdService; the test-server id 762 and the A/B id 9931 do not match.
                if (adRequester.getModuleId() == 8913) {
                    // Destroying the previous service first keeps at most one ActivityAdService
                    // alive across repeated shows.
                    if (adService != null) {
                        adService.destroy();
                    }

                    Statistic103.uploadMainPageAdShow();

                    // Confirm uploads event 1 and cancel uploads event 2; dismiss uploads nothing.
                    adService = new ActivityAdService(activity, new AdServiceCallback() {
                        @Override
                        public void onConfirm() {
                            Statistic103.uploadAdServiceEvent(1);
                        }

                        @Override
                        public void onCancel() {
                            Statistic103.uploadAdServiceEvent(2);
                        }

                        @Override
                        public void onDismiss() {

                        }
                    });
                }
            }

            @Override
            public void onAdClicked(AdRequester adRequester) {
                super.onAdClicked(adRequester);
                Statistic103.uploadInterstitialClick(type, adPos, adRequester.getModuleId());
                if (adRequester.getModuleId() == 8913) {
                    Statistic103.uploadMainPageAdClick();
                }
            }

            @Override
            public void onAdClosed(AdRequester adRequester) {
                super.onAdClosed(adRequester);
                // Same 8913 test as on show, so the service created on show lives until this close
                // and is then destroyed and nulled.
                if (adRequester.getModuleId() == 8913) {
                    Statistic103.uploadMainPageAdClose();

                    if (adService != null) {
                        adService.destroy();
                        adService = null;
                    }
                }
                // Removed after the close has reached every listener, since removing during the
                // hand-out skips the next one.
                AdRequester.Listener shown = this;
                // The listener and l are captured in locals so the posted task can still remove
                // them after this callback has returned.
                SecureApplication.postDelayed(() -> {
                    adRequester.removeListener(shown);
                    adRequester.removeListener(l);
                }, 0);
            }
        });
        requester.show(activity, activity);
    }

    /**
     * Fetches the displayer with the common banner id current at call time.
     */
    public static AdDisplayer getBannerDisplayer() {
        return AdDisplayer.getInstance(getDummyActivity(), getCommonBannerModuleId());
    }

    /**
     * 676 on the test server; 9927 or 8578 in production depending on the A/B value.
     */
    private static int getFirstCleanBannerModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 676 : 9927;
        } else {
            return AppConfig.getInstance().isTestServer() ? 676 : 8578;
        }
    }

    /**
     * 677 on the test server; 9929 or 8579 in production depending on the A/B value.
     */
    private static int getFirstCleanInterstitialModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 677 : 9929;
        } else {
            return AppConfig.getInstance().isTestServer() ? 677 : 8579;
        }
    }

    /**
     * 获得首次清理插屏广告请求器
     */
    public static InterstitialAdRequester getFirstCleanInterstitial(Activity activity) {
        // The SDK context pairs the application context with the first caller's activity and
        // answers false to needPassActivity2FbNativeAd; it uses the same sources as the common
        // interstitial pool.
        if (firstCleanInterstitial == null) {
            firstCleanInterstitial = new InterstitialAdRequester("FirstCleanInterstitial",
                    new SdkAdContext(SecureApplication.getAppContext(), activity) {
                        @Override
                        public boolean needPassActivity2FbNativeAd() {
                            return false;
                        }
                    }, AdSettings.DEFAULT, getFirstCleanInterstitialModuleId(), CommonInterstitialPool.SOURCES);
            // Retry count 3 is applied once, when the requester is built.
            firstCleanInterstitial.setRetryCount(3);
        }
        return firstCleanInterstitial;
    }

    /**
     * 获得首次清理Banner广告请求器
     */
    public static BannerAdRequester getFirstCleanDoneBanner(Activity activity) {
        // Built like firstCleanInterstitial but with AdDisplayer's banner sources and the
        // first-clean banner id.
        if (firstCleanDoneBanner == null) {
            firstCleanDoneBanner = new BannerAdRequester("FirstCleanCompleteBanner",
                    new SdkAdContext(SecureApplication.getAppContext(), activity) {
                        @Override
                        public boolean needPassActivity2FbNativeAd() {
                            return false;
                        }
                    }, AdSettings.DEFAULT, getFirstCleanBannerModuleId(), AdDisplayer.SOURCES);
            firstCleanDoneBanner.setRetryCount(3);
        }

        return firstCleanDoneBanner;
    }


    /**
     * 尝试展示首次清理广告（如果存在已缓存的广告）
     */
    public static boolean tryShowFirstCleanInterstitial(Activity activity, String adPos) {
        // Ads off returns false with no failure statistic.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return false;
        }

        // A false here also covers the case where only a load listener was attached, so the
        // failure statistic is uploaded even when the ad shows once it loads.
        if (showFirstCleanInterstitial(activity, adPos)) {
            return true;
        }

        LogUtils.d("CommerceAd", "tryShowFirstCleanInterstitial: 展示广告失败，上传统计");
        uploadInterstitialFailStatistic(activity, adPos);
        return false;
    }

    /**
     * Always shows with a null caller listener. Every miss attaches its own one-shot listener,
     * since there is no pending field for this requester.
     */
    public static boolean showFirstCleanInterstitial(Activity activity, String adPos) {
        InterstitialAdRequester requester = getFirstCleanInterstitial(activity);
        if (requester.isLoaded()) {
            LogUtils.d("CommerceAd", "showFirstCleanInterstitial_adPos_", adPos, ": 存在首次清理插屏存在广告缓存，立即展示");
            showInterstitial(requester, activity, adPos, null);
            return true;
        } else {
            LogUtils.i("广告监听", "8579正在监听");
            requester.addListener(new AdRequester.Listener() {
                @Override
                public void onAdLoaded(AdRequester loadedRequester, AdLoadResult result) {
                    super.onAdLoaded(requester, result);
                    showInterstitial(requester, activity, adPos, null);
                    requester.removeListener(this);
                    LogUtils.i("广告监听", "8579广告成功返回");
                }
            });
        }

        return false;
    }

    /**
     * banner ad展示器
     */
    public static int fillFirstCleanDoneBanner(FragmentActivity activity, ViewGroup adWrapperHolderLayout, String uuid, String entryId) {
        // Ads off returns position 0 and fills nothing.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return 0;
        }

        BannerAdRequester requester = getFirstCleanDoneBanner(activity);
        // showedAdIndex is an out-parameter that BannerFiller writes the filling item's position
        // into; the boolean[1] is a fresh flag array the caller does not keep.
        if (requester.isLoaded()) {
            int[] showedAdIndex = new int[]{0};
            boolean success = new BannerFiller("fillFirstCleanDoneBanner", activity, showedAdIndex, AdDisplayer.SOURCE_ITEMS,
                    entryId, adWrapperHolderLayout, uuid)
                    .fill(requester, new boolean[1]);
            // A failed fill is not returned here; control falls through to the common banner
            // below.
            if (success) {
                LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 存在首次清理banner广告缓存，立即填充");
                return showedAdIndex[0];
            }
        } else {
            LogUtils.i("广告监听", "8578正在监听");
            // Not loaded: the one-shot listener fills the same container once the first-clean
            // banner arrives, and control also falls through so the common banner fills it now;
            // the later fill goes into the container the common banner already used.
            requester.addListener(new AdRequester.Listener() {
                @Override
                public void onAdLoaded(AdRequester loadedRequester, AdLoadResult result) {
                    super.onAdLoaded(loadedRequester, result);
                    LogUtils.i("广告监听", "8578广告成功返回");

                    int[] showedAdIndex = new int[]{0};
                    boolean success = new BannerFiller("fillFirstCleanDoneBanner", activity, showedAdIndex, AdDisplayer.SOURCE_ITEMS,
                            entryId, adWrapperHolderLayout, uuid)
                            .fill((BannerAdRequester) loadedRequester, new boolean[1]);

                    if (success) {
                        LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 存在首次清理banner广告缓存，立即填充");
                    }

                    // Removes itself so a later load does not fill the container again.
                    requester.removeListener(this);
                }
            });
        }

        LogUtils.d("CommerceAd", "fillFirstCleanDoneBanner: 首次清理banner缓存不存在，尝试填充普通缓存");
        // Result of the common displayer's fill, reached both when the first-clean banner is not
        // loaded and when its fill failed.
        return getBannerDisplayer().fill(activity, adWrapperHolderLayout, uuid, entryId);
    }

    /**
     * Replaced with a fresh requester after each successful fill, and after a miss where the
     * network is up and nothing is loading.
     */
    private static BannerAdRequester hongBaoBanner = null;

    /**
     * Four sources in fixed order on the shared DummyActivity; the filler in fillHongBaoBanner
     * uses a different four-item list.
     */
    public static BannerAdRequester getHongBaoBanner() {
        if (hongBaoBanner == null) {
            BannerAdSource[] sources = new BannerAdSource[]{
                    HongBaoBannerSourceI.INSTANCE,
                    HongBaoBannerSourceL.INSTANCE,
                    HongBaoBannerSourceO.INSTANCE,
                    HongBaoBannerSourceB.INSTANCE
            };
            hongBaoBanner = new BannerAdRequester("HongBaoBanner", getDummyActivity(), AdSettings.DEFAULT, getHongBaoBannerModuleId(), sources);
            hongBaoBanner.setRetryCount(3);
        }

        return hongBaoBanner;
    }

    /**
     * banner ad展示器
     */
    public static int fillHongBaoBanner(FragmentActivity activity, ViewGroup adWrapperHolderLayout, String uuid, String entryId) {
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return 0;
        }

        BannerAdRequester requester = getHongBaoBanner();
        // Loaded: fills with its own four source items and returns the filled item's position.
        if (requester.isLoaded()) {
            BannerAdSourceItem[] sources = new BannerAdSourceItem[]{
                    HongBaoBannerSourceK.INSTANCE,
                    HongBaoBannerSourceD.INSTANCE,
                    HongBaoBannerSourceO.INSTANCE,
                    HongBaoBannerSourceC.INSTANCE
            };
            int[] showedAdIndex = new int[]{0};
            boolean success = new BannerFiller("HongBaoBanner", activity, showedAdIndex, sources,
                    entryId, adWrapperHolderLayout, uuid)
                    .fill(requester, new boolean[1]);

            if (success) {
                LogUtils.d("CommerceAd", "HongBaoBanner: 存在红包banner广告缓存，立即填充");
                // Drops the used requester and starts loading a new one, so the next call finds a
                // fresh ad.
                hongBaoBanner = null;
                getHongBaoBanner().load();
                return showedAdIndex[0];
            }
            // Loaded but the fill failed: returns 0, uploads no statistic and keeps the same
            // requester.
            return 0;
        }

        // Reason codes as in uploadInterstitialFailStatistic, keyed by uuid; only "3" (network up,
        // requester idle) rebuilds the requester and starts a new load.
        if (!NetUtil.isNetWorkAvailable(activity)) {
            Statistic103.uploadHongBaoBannerFail("1", uuid);
        } else {
            if (requester.isLoading()) {
                Statistic103.uploadHongBaoBannerFail("2", uuid);
            } else {
                Statistic103.uploadHongBaoBannerFail("3", uuid);
                hongBaoBanner = null;
                getHongBaoBanner().load();
            }
        }
        LogUtils.d("CommerceAd", "HongBaoBanner: 没有Banner广告缓存，填充失败");
        return 0;
    }

    /**
     * 695 on the test server; 9937 or 8697 in production depending on the A/B value.
     */
    private static int getMainPageInterstitialModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 695 : 9937;
        } else {
            return AppConfig.getInstance().isTestServer() ? 695 : 8697;
        }
    }

    /**
     * 762 on the test server; 9931 or 8913 in production. Only the 8913 result matches the checks
     * in showInterstitial.
     */
    private static int getFirstMainPageInterstitialModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 762 : 9931;
        } else {
            return AppConfig.getInstance().isTestServer() ? 762 : 8913;
        }
    }

    /**
     * Pool fetched with the current id on each call.
     */
    public static MainPageInterstitialPool getFirstMainPageInterstitialPool() {
        return MainPageInterstitialPool.getInstance(getDummyActivity(), getFirstMainPageInterstitialModuleId());
    }

    /**
     * 尝试展示主页面插屏广告（如果存在已缓存的广告）
     */
    public static boolean tryShowFirstMainPageInterstitial(Activity activity, AdRequester.Listener l) {
        // Ads off returns false with no statistic.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return false;
        }
        // Placement "7" is fixed here and also hardcoded in uploadFirstMainPageFailStatistic.
        String adPos = "7";

        // showVideoInterstitial returns false, so the result rests on the first main-page pool.
        if (showFirstMainPageCommon(activity, adPos, l) || showVideoInterstitial(activity, adPos, l)) {
            return true;
        }

        LogUtils.d("CommerceAd", "tryShowFirstMainPageInterstitial_adPos", adPos, ": 当前不存在任何已缓存的广告，结束");
        uploadFirstMainPageFailStatistic(activity);
        return false;
    }

    /**
     * Same reason codes as uploadInterstitialFailStatistic, but the loading check is on the first
     * main-page pool and the placement is always "7".
     */
    private static void uploadFirstMainPageFailStatistic(Context activity) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            Statistic103.uploadInterstitialFail("1", "7");
        } else {
            if (getFirstMainPageInterstitialPool().isLoading()) {
                Statistic103.uploadInterstitialFail("2", "7");
            } else {
                Statistic103.uploadInterstitialFail("3", "7");
            }
        }
    }

    /**
     * Works like showCommon on the first main-page pool, but with no pending field: each miss
     * attaches its own one-shot listener and returns false.
     */
    private static boolean showFirstMainPageCommon(Activity activity, String adPos, AdRequester.Listener l) {
        if (getFirstMainPageInterstitialPool().hasCache()) {
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", adPos, ": 普通插屏存在缓存，立即展示");
            if (getFirstMainPageInterstitialPool().showCached((adRequester, consumed) ->
                    showFirstMainPageCached(activity, adPos, l, adRequester, consumed))) {
                return true;
            } else {
                LogUtils.d("CommerceAd", "showMainPageCommon_adPos", adPos, ": 普通插屏缓存展示失败");
            }
        } else {
            LogUtils.i("广告监听", "8913正在监听");
            getFirstMainPageInterstitialPool().getRequester()
                    .addListener(new AdRequester.Listener() {
                        @Override
                        public void onAdLoaded(AdRequester requester, AdLoadResult result) {
                            LogUtils.i("广告监听", "8913成功返回");
                            super.onAdLoaded(requester, result);
                            showInterstitial((InterstitialAdRequester) requester, activity, adPos, l);
                            getFirstMainPageInterstitialPool().getRequester().removeListener(this);
                        }
                    });
        }
        return false;
    }

    /**
     * Besides showing, attaches a one-shot close listener on the pool's requester that may open a
     * guide dialog over the activity once the ad closes.
     */
    private static boolean showFirstMainPageCached(Activity activity, String adPos, AdRequester.Listener l, InterstitialAdRequester requester, boolean[] consumed) {
        consumed[0] = true;
        showInterstitial(requester, activity, adPos, l);
        getFirstMainPageInterstitialPool().getRequester().addListener(new AdRequester.Listener() {
            @Override
            public void onAdClosed(AdRequester adRequester) {
                super.onAdClosed(adRequester);
                LogUtils.i("广告监听", "8913关闭");
                // Guide flag on: the accessibility guide appears only on API 23 to 28 (M through
                // P) and when PhoneUtil.isHuawei is true; the show statistic is uploaded even when
                // the activity is finishing and the dialog was not shown.
                if (AbManager.getInstance().isHuaweiGuide()) {//华为
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT <= Build.VERSION_CODES.P && PhoneUtil.isHuawei()) {
                        AccessibilityGuideDialog dialog = new AccessibilityGuideDialog(activity, 1);
                        if (!activity.isFinishing()) {
                            dialog.show();
                        }
                        Statistic103.uploadAccessibilityGuideShow(1, Build.BRAND, Build.VERSION.RELEASE);
                    } else {
                        LogUtils.i("引导弹窗", "系统版本不满足或非华为系统");
                    }

                } else {
                    // Guide type 0 means no dialog; any other type is reported as prepared, shown
                    // if the activity is still alive, and reported as shown either way.
                    if (AbManager.getInstance().getGuideType() != 0) {
                        Statistic103.uploadGuideDialogPrepare(AbManager.getInstance().getGuideType());
                        CleanGuideDialog cleanGuideDialog = new CleanGuideDialog(activity, AbManager.getInstance().getGuideType());
                        if (!activity.isFinishing()) {
                            cleanGuideDialog.show();
                        }
                        Statistic103.uploadGuideDialogShown(AbManager.getInstance().getGuideType());
                    }
                }
                // Detaches itself so only this close triggers the guide.
                getFirstMainPageInterstitialPool().getRequester().removeListener(this);

            }
        });
        return true;
    }

    /**
     * The first main-page interstitial, loaded when the main page opens.
     */
    public static BaseInterstitialPool getLaunchAdManager() {
        return getFirstMainPageInterstitialPool();
    }

    /**
     * The main-page interstitial, loaded each time the main page resumes.
     */
    public static BaseInterstitialPool getHomeAdManager() {
        return getMainPageInterstitialPool();
    }

    /**
     * The interstitial shown on leaving the app (placement "5"), loaded when the exit dialog opens.
     */
    public static BaseInterstitialPool getExitAdManager() {
        return getCommonInterstitialPool();
    }

    /**
     * Shows the interstitial of a placement; returns a {@link ShowedAdType}.
     */
    public static int showAd(Activity activity, String adPos, AdRequester.Listener l) {
        return tryShowInterstitialWithType(activity, adPos, l);
    }

    /**
     * Pool fetched with the current main-page id on each call.
     */
    public static NormalMainPageInterstitialPool getMainPageInterstitialPool() {
        return NormalMainPageInterstitialPool.getInstance(getDummyActivity(), getMainPageInterstitialModuleId());
    }

    /**
     * The cast picks the listener overload rather than a call that is ambiguous with null.
     */
    public static boolean tryShowMainPageInterstitial(Activity activity) {
        return tryShowMainPageInterstitial(activity, (AdRequester.Listener) null);
    }

    /**
     * 尝试展示主页面插屏广告（如果存在已缓存的广告）
     */
    public static boolean tryShowMainPageInterstitial(Activity activity, AdRequester.Listener l) {
        // Ads off returns false with no statistic.
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            return false;
        }
        String adPos = "7";

        if (showMainPageCommon(activity, adPos, l) || showVideoInterstitial(activity, adPos, l)) {
            return true;
        }

        LogUtils.d("CommerceAd", "tryShowMainPageInterstitial_adPos", adPos, ": 当前不存在任何已缓存的广告，结束");
        uploadMainPageFailStatistic(activity);
        return false;
    }

    /**
     * Unlike showCommon, a cache miss returns true after parking the listener, so
     * tryShowMainPageInterstitial reports success and uploads no failure statistic while the ad is
     * still loading.
     */
    private static boolean showMainPageCommon(Activity activity, String adPos, AdRequester.Listener l) {
        if (getMainPageInterstitialPool().hasCache()) {
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", adPos, ": 普通插屏存在缓存，立即展示");
            if (getMainPageInterstitialPool().showCached((adRequester, consumed) ->
                    showMainPageCached(activity, adPos, l, adRequester, consumed))) {
                return true;
            }
            // Cache present but showCached refused: this path alone returns false.
            LogUtils.d("CommerceAd", "showMainPageCommon_adPos", adPos, ": 普通插屏缓存展示失败");
            return false;
        }
        // Replaces any earlier parked listener so one load shows one ad, for the latest caller.
        if (pendingMainPageListener != null) {
            getMainPageInterstitialPool().getRequester().removeListener(pendingMainPageListener);
        }
        pendingMainPageListener = new AdRequester.Listener() {
            @Override
            public void onAdLoaded(AdRequester requester, AdLoadResult result) {
                super.onAdLoaded(requester, result);
                showInterstitial((InterstitialAdRequester) requester, activity, adPos, l);
                LogUtils.i("广告监听", "8697成功返回");
                getMainPageInterstitialPool().getRequester().removeListener(this);
            }
        };
        getMainPageInterstitialPool().getRequester().addListener(pendingMainPageListener);
        return true;
    }

    /**
     * Same as showCommonCached: sets the pool's consumed slot, then shows with the caller's
     * listener.
     */
    private static boolean showMainPageCached(Activity activity, String adPos, AdRequester.Listener l, InterstitialAdRequester requester, boolean[] consumed) {
        consumed[0] = true;
        showInterstitial(requester, activity, adPos, l);
        return true;
    }

    /**
     * Codes "1", "2" and "3" as in the other fail uploads, always for placement "7"; the loading
     * check reads the common interstitial pool.
     */
    private static void uploadMainPageFailStatistic(Context activity) {
        if (!NetUtil.isNetWorkAvailable(activity)) {
            Statistic103.uploadInterstitialFail("1", "7");
        } else {
            if (getCommonInterstitialPool().isLoading()) {
                Statistic103.uploadInterstitialFail("2", "7");
            } else {
                Statistic103.uploadInterstitialFail("3", "7");
            }
        }
    }

    /**
     * 704 on the test server; 9941 or 8893 in production depending on the A/B value.
     */
    private static int getBannerPoolModuleId() {
        if (AbTestUtil.isEnabled(AbManager.getInstance().getAbValue())) {
            return AppConfig.getInstance().isTestServer() ? 704 : 9941;
        } else {
            return AppConfig.getInstance().isTestServer() ? 704 : 8893;
        }
    }

    /**
     * BannerAdPool fetched with the current id, returned as its base type.
     */
    public static BaseBannerAdPool getBannerPool() {
        return BannerAdPool.getInstance(getDummyActivity(), getBannerPoolModuleId());
    }

    /**
     * No A/B branch: 779 on the test server, 10263 in production.
     */
    public static int getAdditionalModuleId() {
        return AppConfig.getInstance().isTestServer() ? 779 : 10263;
    }

    /**
     * Source 1 is reported as type 1; any other value is reported as 2. Loaded data goes to the
     * page that asked: 2 the clean result, 3 the boost result, 4 the CPU cooler. The receivers of
     * sources 1, 5 and 6 exist in no version, so their lists are dropped, but the success
     * statistic is still uploaded.
     */
    public static void loadBaiduCpuAds(int source) {
        int sourceType = (source == 1) ? 1 : 2;
        // Prefs are read once per call and captured for the date bookkeeping in onAdLoaded.
        CleanPrefs cleanPrefs = CleanManager.getInstance().getPrefs();
        // A new manager and listener are made on every call, so each load has its own callback
        // bound to that call's source.
        NativeCPUManager cpuManager = new NativeCPUManager(SecureApplication.getAppContext(),
                "YOUR_BAIDU_APP_ID", new NativeCPUManager.CPUAdListener() {
            @Override
            public void onAdLoaded(List<IBasicCPUData> list) {
                // The stored date defaults to today, so a load with no stored date stores nothing
                // and resets nothing; once the stored date differs, today's date is saved and
                // key_baidu_resume_time is set to 0. Dates are compared as yyyyMMdd strings in the
                // default time zone.
                long resumeTime = System.currentTimeMillis();
                String nowDate = new SimpleDateFormat("yyyyMMdd").format(resumeTime);
                Log.i("CommerceAd", "nowDate" + nowDate);
                String lastDate = cleanPrefs.getString("key_open_baidu_date", nowDate);
                Log.i("CommerceAd", "lastDate" + lastDate);
                if (!lastDate.equals(nowDate)) {
                    cleanPrefs.putString("key_open_baidu_date", nowDate);
                    cleanPrefs.putInt("key_baidu_resume_time", 0);
                }
                // Success uploads style 0 and result 1 before the list is routed by source.
                Statistic103.uploadBaiduCpuAdResult(sourceType, 0, 1);
                if (source == 2) {
                    CleanDoneV2Activity.addCpuData(list);
                } else if (source == 3) {
                    NormalBoostDoneV2Fragment.addCpuAds(list);
                } else if (source == 4) {
                    CpuAnimViewHolder.addCpuData(list);
                }
                Log.i("CommerceAd", "onAdLoaded: 加载成功" + list.size());
            }

            @Override
            public void onAdError(String s, int i) {
                Log.i("CommerceAd", "onAdLoaded: 加载失败" + i);
                Log.i("CommerceAd", "onAdLoaded: 加载失败" + s);
                // Error code 0 is reported as style 1 and any other code as style 2, both with
                // result 2.
                int sourceStyle = (i == 0) ? 1 : 2;
                Statistic103.uploadBaiduCpuAdResult(sourceType, sourceStyle, 2);
            }

            @Override
            public void onNoAd(String s, int i) {
                // No-ad only logs; no statistic is uploaded for it.
                Log.i("CommerceAd", "onAdLoaded: 没有广告" + s);
            }

            @Override
            public void onAdClick() {
                Log.i("CommerceAd", "onAdLoaded: 广告点击");
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }

            @Override
            public void onAdStatusChanged(String s) {

            }
        });
        // All request parameters are set on the manager before loadAd so this load uses them.
        CPUAdRequest.Builder requestBuilder = new CPUAdRequest.Builder();
        requestBuilder.setDownloadAppConfirmPolicy(1);
        String userId = "123456789abcdefg";
        requestBuilder.setCustomUserId(userId);
        cpuManager.setRequestParameter(requestBuilder.build());
        //设置超时时间，单位毫秒
        cpuManager.setRequestTimeoutMillis(10000);
        //一次返回的最大ad个数
        cpuManager.setPageSize(20);
        // Results arrive through the listener built above.
        cpuManager.loadAd(1, 1022, true);

    }

    /**
     * Created when the class loads and shared by every getAdLoader caller.
     */
    private static final CommerceAdLoader adLoader = new CommerceAdLoader();

    /**
     * Eager single instance returned by getInstance.
     */
    private static final CommerceAd instance = new CommerceAd();

    /**
     * The banner of the pages that ask an instance (the Wi-Fi page): the common banner displayer.
     */
    public static CommerceAd getInstance() {
        return instance;
    }

    /**
     * Every instance method goes through the static common banner displayer, so all users of
     * getInstance share one banner state.
     */
    public BannerAdRequester getAdRequester() {
        return getBannerDisplayer().getRequester();
    }

    /**
     * Ready state comes from the displayer, not from the requester's loaded flag.
     */
    public boolean isAdCached() {
        return getBannerDisplayer().isReady();
    }

    /**
     * Starts a load on the common banner requester.
     */
    public void preloadAd() {
        getAdRequester().load();
    }

    /**
     * Returns the position of the item that filled the container, or 0.
     */
    public int fillAdView(FragmentActivity activity, ViewGroup container, String adPos, String entryId) {
        // adPos is passed in the displayer's uuid position.
        return getBannerDisplayer().fill(activity, container, adPos, entryId);
    }

    /**
     * The holder of the open result page's view, over which a view ad is laid.
     */
    public static AdContainerHolder getAdHolder() {
        return AdContainerHolder.getInstance();
    }

    /**
     * The banner of the already-boosted page.
     */
    public static CommerceAdLoader getAdLoader() {
        return adLoader;
    }

    /**
     * Shows the common interstitial of a placement when one is cached.
     */
    public static boolean showInterstitial(Activity activity, String adPos) {
        // Alias of tryShowInterstitial; returns true only when a cached common ad was shown.
        return tryShowInterstitial(activity, adPos);
    }

    /**
     * Second alias of tryShowInterstitial with the same result.
     */
    public static boolean showCommerceAd(Activity activity, String adPos) {
        return tryShowInterstitial(activity, adPos);
    }

    /**
     * The first-clean banner in a result page, or the common banner when it is not loaded yet;
     * returns the position of the item that filled the container, or 0.
     */
    public static int showFirstCleanBanner(FragmentActivity activity, ViewGroup container, String uuid, String entryId) {
        return fillFirstCleanDoneBanner(activity, container, uuid, entryId);
    }

    public static BannerAdRequester getFirstCleanBannerRequester(Activity activity) {
        return getFirstCleanDoneBanner(activity);
    }

    /**
     * Starts loading the first clean's interstitial and banner when the clean result page opens.
     */
    public static void loadFirstCleanAd(Activity activity, String adPos) {
        // Both loads start even with ads off; the ad switch is checked only when showing.
        getFirstCleanInterstitial(activity).load();
        getFirstCleanDoneBanner(activity).load();
    }

    /**
     * Starts loading a later clean's interstitial and banner when the clean result page opens.
     */
    public static void loadCleanAd(Activity activity, String adPos) {
        // Preloads the common interstitial pool and the common banner requester instead of the
        // first-clean ones.
        getCommonInterstitialPool().preload();
        getBannerDisplayer().getRequester().load();
    }

    /**
     * The first clean's banner in the clean result page; see {@link #fillFirstCleanDoneBanner}.
     */
    public static int showFirstCleanResult(FragmentActivity activity, ViewGroup container, String uuid, String entryId) {
        return fillFirstCleanDoneBanner(activity, container, uuid, entryId);
    }

    /**
     * Starts loading the common banner a result page shows later.
     */
    public static void requestAd(FragmentActivity activity, String adPos) {
        // Loads the common banner requester; the activity and adPos do not change which requester
        // is loaded.
        getBannerDisplayer().getRequester().load();
    }

    /**
     * Loads the news feed of a page (see loadBaiduCpuAds for the sources).
     */
    public static void loadCpuAds(int source) {
        loadBaiduCpuAds(source);
    }

    /**
     * Loads more of a page's news feed.
     */
    public static void loadMore(int source) {
        // Same as loadCpuAds: a new, separate request through loadBaiduCpuAds.
        loadBaiduCpuAds(source);
    }

    // 视频插屏暂不展示
    private static boolean showVideoInterstitial(Activity activity, String adPos, AdRequester.Listener l) {
        // Returns false on every call, so each try-show chain is decided by its common-pool step
        // alone.
        return false;
    }
}
