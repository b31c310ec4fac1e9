/*
 * Drives the home screen: the constructor wires the child controllers and entry views, onEnter
 * counts visits for an entry statistic, and onResume refreshes data. Then, 200 ms later unless the
 * coin dialog is up, onResume runs onRealResume to try an interstitial ad and refresh the
 * days-used text. Interstitial attempts are throttled to one per 30 seconds through a stored
 * timestamp, and adTimerTask is posted to retry when that gap ends; onPause cancels both the
 * delayed resume and the retry. Coin red-packet clicks arrive as bus events, reuse one
 * CoinAdFullView, and on dismissal report the coin count and post a refresh event.
 */
package com.garvira.ui.activity.main;

import androidx.lifecycle.ViewModelProviders;
import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralrobex.ad.commerce.CommerceAbManager;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.ad.commerce.CommerceAdBridge;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.config.AppConfig;
import com.ralrobex.core.AppCore;
import com.ralrobex.eventbus.event.HongBaoRefreshEvent;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;
import com.ralrobex.floatwindow.FloatWindowUtils;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.clean.config.CleanFeatureSwitch;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.activity.CoinMyActivity;
import com.ralrobex.function.coin.views.full.CoinAdFullView;
import com.ralrobex.manager.PreferenceManager;
import com.ralrobex.util.main.MainResumeHelper;
import com.ralrobex.view.GifImageView;
import com.cs.bd.ad.AdSdkApi;
import com.cs.bd.ad.avoid.frequent.FreqBean;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.preferences.PreferencesManager;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.arch.SubViewController;
import com.garvira.arch.ViewController;
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.bottom.BottomPanelVC;
import com.garvira.ui.activity.main.top.TopPanelVC;
import com.garvira.util.ThreadOption;
import com.tencent.bugly.beta.Beta;

import java.util.Calendar;
import java.util.Date;

/**
 * @describe 主页VC
 */
public class MainPageVC extends ViewController {
    private final View rootView;
    private final SubViewController topPanel;
    private final BottomPanelVC bottomPanel;
    private final CoinBubbleVC coinBubble;
    private ViewGroup rootContainer;
    private FragmentActivity activity;
    private MainViewModel mainViewModel;
    private SharedViewModel sharedViewModel;

    private boolean firstClean;//是否是首次清理
    /**
     * Lets attempts of this instance go ahead even inside the 30-second gap until an ad has
     * actually shown; only a successful show sets it false.
     */
    private boolean firstShowAd = true;
    /**
     * Both flags are read once in the constructor; onResume clears firstClean on its first use and
     * clears wallpaperBack once the wallpaper return needs no more handling.
     */
    private boolean wallpaperBack;
    private boolean pendingFirstCleanReport = false;
    /**
     * Retry posted by showMainInterstitialAd for when the 30-second gap ends. It is held in a
     * field so the same instance can be cancelled before each re-post and in onPause.
     */
    private Runnable adTimerTask = new Runnable() {
        @Override
        public void run() {
            showMainInterstitialAd(activity);
        }
    };
    private GifImageView tuiaFloatView;
    private LinearLayout coinEntry;
    private FrameLayout recommendLayout;
    private CoinAdFullView coinAdView;
    /**
     * Built in setupCoinEntry. The resume variant is used for clicks with from 0 and also bumps
     * the coin show count and time before refreshing; the other one only refreshes.
     */
    private PopupWindow.OnDismissListener resumeDismissListener;
    private PopupWindow.OnDismissListener dismissListener;
    private ImageView closeButton;
    private TextView usedTimeText;
    /**
     * Kept as one instance so that removeFromUiThread in onPause matches the task posted in
     * onResume.
     */
    private Runnable realResumeTask;

    public MainPageVC(Fragment fragment, View rootView) {
        super(fragment);
        this.activity = fragment.getActivity();
        this.rootView = rootView;
        firstClean = CleanFeatureSwitch.isFirstClean();
        wallpaperBack = CleanFeatureSwitch.isWallpaperBack();
        LogUtils.i("yzh_", "MainPageVC mIsFirstClean " + firstClean);
        mainViewModel = getViewModel(MainViewModel.class);
        sharedViewModel = ViewModelProviders.of(activity).get(SharedViewModel.class);
        View mainContainer = findViewById(R.id.main_container);
        // Pads the top by the status bar height so content starts below it, keeping the left,
        // right and bottom padding as they were.
        mainContainer.setPadding(mainContainer.getPaddingLeft(), FloatWindowUtils.getStatusBarHeight(), mainContainer.getPaddingRight(), mainContainer.getPaddingBottom());
        rootContainer = rootView.findViewById(R.id.root);
        // The panels and the bubble must exist before initCoinBubble runs, because it calls
        // coinBubble directly.
        topPanel = new TopPanelVC(this, findViewById(R.id.main_top_panel));
        bottomPanel = new BottomPanelVC(this, findViewById(R.id.main_bottom_panel));
        coinBubble = new CoinBubbleVC(this, rootView);
        setupTuiaFloat(activity);
        setupCoinEntry(activity);
        initRecommendCard();
        initCoinBubble();
        realResumeTask = () -> onRealResume();
        usedTimeText = findViewById(R.id.main_used_time);
    }

    View getRootView() {
        return rootView;
    }


    /**
     * Looks up views inside this page's root view only, not the whole activity.
     */
    protected <T extends View> T findViewById(int resId) {
        return rootView.findViewById(resId);
    }

    @Override
    protected void onEnter() {
        super.onEnter();
        // Registers for bus events such as OnHomeHongBaoClickEvent; onDestroy unregisters.
        SecureApplication.getGlobalEventBus().register(this);
        PreferenceManager sp = AppCore.getInstance().getPreferenceManager();
        // Counts visits in a stored counter. On the second visit the enter statistic is uploaded
        // directly, unless the user came back from the wallpaper flow; then a flag is stored and
        // the upload waits for the third visit. Normal path: 1, then 2, upload. Wallpaper path: 2
        // sets the flag, then 3, upload.
        int mainCount = sp.getInt("key_in_main", 0);
        sp.putInt("key_in_main", mainCount + 1);
        if (AppCore.getInstance().getPreferenceManager().getInt("key_in_main", 0) == 2) { // 第二次到达主页
            if (CleanFeatureSwitch.isWallpaperBack()) {
                sp.putBoolean("key_is_not_normal_to_main", true);
            } else {
                Statistic103.uploadEnterMain();
            }
        } else if (AppCore.getInstance().getPreferenceManager().getInt("key_in_main", 0) == 3 && AppCore.getInstance().getPreferenceManager().getBoolean("key_is_not_normal_to_main", false)) { // 非正常流程进入时，第三次到达主页才统计
            Statistic103.uploadEnterMain();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.i("yzh_", "MainPageVC remove onRealResume runnable");
        // Pausing within the 200 ms delay cancels the real resume, so quick pause and resume
        // cycles do not trigger ad attempts.
        SecureApplication.removeFromUiThread(realResumeTask);
        ThreadOption.mainThread.cancel(adTimerTask);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Statistic103.uploadMainResume(AbManager.getInstance().getAbValue());
        // When the shared view model asks to skip, nothing below runs, including the delayed real
        // resume and the wallpaper and recommend handling.
        if (sharedViewModel.shouldSkipResume()) {
            return;
        }
        mainViewModel.refresh();
        LogUtils.i("yzh_", "MainPageVC onResume mIsFirstClean " + firstClean);
        if (!isCoinDialogShowing()) {
            LogUtils.i("yzh_", "MainPageVC post onRealResume");
            SecureApplication.runOnUiThread(realResumeTask, 200L);
        } else {
            LogUtils.w("HomeCoin", "MainPageVC onResume 主界面红包弹窗展示中，跳过onResume");
        }

        if (pendingFirstCleanReport) {
            pendingFirstCleanReport = false;
        }
        if (wallpaperBack) {
            Statistic103.uploadWallpaperBack(AbManager.getInstance().getAbValue());
            PreferencesManager mPreferences = new PreferencesManager(getActivity(), "wallpaper", Context.MODE_PRIVATE);
            int oppoLegalBack = mPreferences.getInt("wallPaperOppoBack", 0);

            // A value of 1 or 2 is reset to 0 and reported while wallpaperBack stays true, so the
            // next resume checks again. Any other value ends the wallpaper return by clearing both
            // the field and the stored switch.
            if(oppoLegalBack == 2 || oppoLegalBack == 1){
                mPreferences.putInt("wallPaperOppoBack", 0);
                mPreferences.commit();
                Statistic103.uploadWallpaperOppoAskBack(AbManager.getInstance().getAbValue());
            }else {
                wallpaperBack = false;
                Statistic103.uploadWallpaperBackDone(AbManager.getInstance().getAbValue());
                CleanFeatureSwitch.clearWallpaperBack();
            }
        }
        if (firstClean) {
            firstClean = false;
            pendingFirstCleanReport = true;
            LogUtils.i("yzh_", "上传首次清理返回统计");
            try {
                Beta.checkUpgrade();
                Beta.checkUpgrade();
            } catch (Exception e) {
            }
        } else {
            LogUtils.i("yzh_", "isFirstClean : " + firstClean);
        }
        MainResumeHelper.onMainResume();
        // A recommend flag of 1 keeps the card visible for this resume and resets the flag to 0,
        // so the next resume hides it.
        if(recommendLayout!=null){
            if(CoinConfig.getRecommendFlag()==1){
                CoinConfig.setRecommendFlag(0);
            }else{
                recommendLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * True only while a coin ad view exists and reports itself as showing; onResume uses this to
     * hold back the real resume.
     */
    public boolean isCoinDialogShowing() {
        return isCoinDialogVisible();
    }

    private boolean isCoinDialogVisible() {
        return coinAdView != null && coinAdView.isShowing();
    }

    private void onRealResume() {
        LogUtils.i("yzh_", "MainPageVC onRealResume mIsFirstClean " + firstClean);
        showMainInterstitialAd(activity);
        Statistic103.uploadMainRealResume();
        updateUsedTime();
    }

    /**
     * Counts calendar days from install to now, both ends included, using the times stored in the
     * ad SDK's frequency record.
     */
    private void updateUsedTime() {
        FreqBean freqBean = AdSdkApi.readFreqBean(getActivity());
        Calendar now = Calendar.getInstance();
        now.setTime(new Date(freqBean.getCurrentTime()));
        Calendar installTime = Calendar.getInstance();
        installTime.setTime(new Date(freqBean.getInstallTime()));
        int nowYear = now.get(Calendar.YEAR);
        int installYear = installTime.get(Calendar.YEAR);
        int result;
        int yearResult = 0;
        Calendar calendar;
        // 从较早的日期开始，逐年累加天数
        if (now.before(installTime)) {
            // calendar refers to the earlier date object itself, so the loop below advances that
            // object in place.
            calendar = now;
            result = 1 - now.get(Calendar.DAY_OF_YEAR) + installTime.get(Calendar.DAY_OF_YEAR);
        } else {
            calendar = installTime;
            result = 1 - installTime.get(Calendar.DAY_OF_YEAR) + now.get(Calendar.DAY_OF_YEAR);
        }
        // Adds the length of each year starting from the earlier date, moving it one year on per
        // pass; getActualMaximum gives 366 in leap years. Example: install on 31 Dec of a 365-day
        // year (day 365), now 1 Jan of the next year (day 1): 1 - 365 + 1 = -363, plus 365 gives
        // 2. The same day gives 1.
        for (int i = 0; i < Math.abs(installYear - nowYear); i++) {
            yearResult = calendar.getActualMaximum(Calendar.DAY_OF_YEAR);
            result += yearResult;
            calendar.add(Calendar.YEAR, 1);
        }

        // Fills the used-time string with the app name and the day count.
        usedTimeText.setText(String.format(getActivity().getString(R.string.main_used_time), getActivity().getString(R.string.app_name), result));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SecureApplication.getGlobalEventBus().unregister(this);
    }

    /**
     * 初始化推啊浮窗入口
     */
    protected void setupTuiaFloat(FragmentActivity activity) {
        //是否开启
        if (AppConfig.tuiaFloatEnabled) {
            // The float view is only looked up and shown when the config switch is on; otherwise
            // tuiaFloatView stays null.
            tuiaFloatView = findViewById(R.id.tuia_ad_float);
            tuiaFloatView.setVisibility(View.VISIBLE);
            tuiaFloatView.setOnClickListener(view -> openTuiaWeb(activity, view));
        }
    }

    private static void openTuiaWeb(FragmentActivity activity, View view) {
        InnerWebActivity.start(activity, InnerWebActivity.TYPE_ACTIVITY_FLOAT);
    }

    protected void setupCoinEntry(FragmentActivity activity) {
        // The coin entry is always looked up, and is shown with a click handler only when
        // DalneTroManager reports it enabled.
        coinEntry = findViewById(R.id.ll_my_coin);
        //是否开启
        if (DalneTroManager.isEnabled()) {
            coinEntry.setVisibility(View.VISIBLE);
            coinEntry.setOnClickListener(view -> openCoinMy(activity, view));
        } else {
            coinEntry.setVisibility(View.GONE);
        }
        resumeDismissListener = () -> refreshCoinState();
        dismissListener = () -> onCoinDialogDismissed();
    }

    private static void openCoinMy(FragmentActivity activity, View view) {
        CoinMyActivity.start(activity);
    }

    /**
     * Records one more display and its time, updates the bottom panel's coin count, then reports
     * the count and posts the refresh event.
     */
    private void refreshCoinState() {
        CoinConfig.increaseShowCount();
        CoinConfig.recordShowTime();
        updateHongBaoState();
        refreshCoinAndEvents();
    }

    private void onCoinDialogDismissed() {
        refreshCoinAndEvents();
    }

    protected void initRecommendCard() {
        // The card exists only in layouts that contain it; without it recommendLayout stays null
        // and onResume skips the card logic.
        if (findViewById(R.id.ll_recommend) != null) {
            recommendLayout = findViewById(R.id.ll_recommend);
            closeButton = findViewById(R.id.img_close);
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    recommendLayout.setVisibility(View.GONE);
                    // Resetting the flag as well keeps the card hidden on later resumes.
                    CoinConfig.setRecommendFlag(0);
                    Statistic103.uploadRecommendClose();
                }
            });
        }
    }

    protected void initCoinBubble() {
        if (coinBubble.shouldShow()) {
            coinBubble.show();
        }
    }

    private void refreshCoinAndEvents() {
        reportCoinCount();
        postHongBaoRefresh();
    }

    private void postHongBaoRefresh() {
        SecureApplication.getGlobalEventBus().post(new HongBaoRefreshEvent());
    }

    private void reportCoinCount() {
        int coin = CoinConfig.getCoinCount();
        // A count of -1 is not uploaded.
        if (coin != -1) {
            Statistic103.uploadCoinCount(coin);
        }
    }

    /**
     * Tries to show the main-page interstitial, managing the ad bridge cache around the attempt:
     * the cache is cleared after a shown ad and restored after a failed or skipped one.
     */
    private void showMainInterstitialAd(final FragmentActivity activity) {
        if (!CommerceAbManager.getInstance().isAdEnabled()) {
            LogUtils.i("yzh", "由统一AB控制，不展示广告");
            return;
        }
        if (CommerceAdBridge.needCache()) {
            LogUtils.i("yzh", "cache");
            CommerceAdBridge.cache();
        }
        long currentTime = System.currentTimeMillis();
        // The bridge is attached to the activity content view on every call, even when the attempt
        // is then skipped.
        ViewGroup container = activity.findViewById(android.R.id.content);
        CommerceAdBridge.attachTo(container);
        long lastShowAdTime = AppCore.getInstance().getPreferenceManager().getLong("key_last_show_main_page_ad_time", 0l);
        long diffMS = currentTime - lastShowAdTime;
        // Seconds since the last shown main-page ad. With no stored time the default 0 makes the
        // gap huge, so the check passes.
        int diffS = (int) (diffMS / 1000);
        boolean timeCheckPass = diffS >= 30;//当前时间与上次展示插屏广告30秒以上

        // Posts the retry for the remaining time. Example: an ad shown 12 s ago gives diffMS
        // 12000, so the retry runs after 18000 ms. Cancelling first keeps at most one retry
        // pending. This also happens on a first attempt, which may still show an ad now.
        if (!timeCheckPass) {
            ThreadOption.mainThread.cancel(adTimerTask);
            ThreadOption.mainThread.post(adTimerTask, 30 * 1000 - diffMS);
        }

        if (!timeCheckPass && !firstShowAd) {
            LogUtils.i("yzh", "距上次展示主页插屏广告小于30秒，不展示广告, " + "当前时间差为 ： " + diffS + " 秒");
            LogUtils.i("yzh", "restore");
            CommerceAdBridge.restore();
        } else {
            if (timeCheckPass) {
                LogUtils.i("yzh", "距上次展示主页插屏广告大于30秒，开始展示广告 ");
            } else if (firstShowAd) {
                LogUtils.i("yzh", "启动App后，首次进入应用，开始展示广告 ");
            }
            View contentView = container.findViewById(android.R.id.content);
            // A UnifiedInterstitialAD kept as the content view's tag is closed and destroyed only
            // after a new ad has shown.
            Object ad = contentView.getTag();
            UnifiedInterstitialAD qqAd = null;
            if (ad instanceof UnifiedInterstitialAD) {
                qqAd = (UnifiedInterstitialAD) ad;
            }

            /** 进入 MAIN 的插屏广告调用 */

            boolean result = false;
            // The stored first-show flag is cleared whatever the result, so every later attempt,
            // even after a restart, takes the regular path.
            if (AppCore.getInstance().getPreferenceManager().getBoolean("key_first_show_main_Interstitial_ad", true)) {
                LogUtils.i("yzh_", "展示首次Home插屏广告");
                result = CommerceAd.tryShowFirstMainPageInterstitial(activity, null);
                //设置首次展示过第一次启动限制，下次再进App则走正常流程
                AppCore.getInstance().getPreferenceManager().putBoolean("key_first_show_main_Interstitial_ad", false);
            } else {
                LogUtils.i("yzh_", "展示 非 首次Home插屏广告");
                result = CommerceAd.tryShowMainPageInterstitial(activity);
            }
            if (result) {
                // 展示成功，清除缓存
                LogUtils.i("yzh", "cleanCache");
                CommerceAdBridge.cleanCache();
                // The stored time starts the next 30-second gap.
                AppCore.getInstance().getPreferenceManager().putLong("key_last_show_main_page_ad_time", System.currentTimeMillis());
                firstShowAd = false;
                if (qqAd != null) {
                    try {
                        qqAd.close();
                        qqAd.destroy();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            } else {
                // 展示失败，恢复缓存
                LogUtils.i("yzh", "restore");
                CommerceAdBridge.restore();
            }
            LogUtils.i("yzh", "广告是否成功展示  : " + result);
        }
    }

    /**
     * 显示清理红包
     */
    public void onEventMainThread(OnHomeHongBaoClickEvent event) {
        // The view is created once, placed in the activity content or in the root container when
        // there is no activity, and later events reset and reuse it.
        if (coinAdView == null) {
            ViewGroup vgs = null;
            if (getActivity() != null) {
                vgs = getActivity().findViewById(android.R.id.content);
            } else {
                vgs = rootContainer;
            }
            coinAdView = new CoinAdFullView(vgs, R.layout.layout_coin_ad_full_view, event.getFrom());
        } else {
            coinAdView.reset();
            coinAdView.setFrom(event.getFrom());
        }
        // A from value of 0 picks the listener that also bumps the show count and time; any other
        // value only reports and refreshes.
        if (event.getFrom() == 0) {
            coinAdView.setOnDismissListener(resumeDismissListener);
        } else {
            coinAdView.setOnDismissListener(dismissListener);
        }

        // Nothing is launched if the view cannot be added to a parent. The launch statistic is
        // sent only when prepareLaunch returns true, although launchCusEvent runs either way.
        if (coinAdView.addToParent(activity, event.getFrom()) != null) {
            boolean launched = coinAdView.prepareLaunch(activity, event.getFrom());
            LogUtils.i("HomeCoin", "launchCusEvent : from " + event.getFrom());
            coinAdView.launchCusEvent(activity, event.getData(), event.getFrom());
            if (launched) {
                Statistic103.uploadHongBaoLaunch();
            }
        } else {
            LogUtils.i("HomeCoin", "addToParent failed ");
        }
    }

    public View getContentView() {
        return rootView;
    }

    /**
     * Passes a back press to the coin ad view when one exists, whether or not it is showing,
     * otherwise to a showing bubble, and returns what that handler returns; false when neither
     * applies.
     */
    public boolean isHongBaoShowing() {
        if (coinAdView != null) {
            return coinAdView.onBackPressed();
        } else if (coinBubble != null && coinBubble.isShowing()) {
            return coinBubble.onBackPressed();
        } else {
            return false;
        }
    }

    private void updateHongBaoState() {
        // When no more red packets may be shown, the bottom panel gets -1 instead of the real
        // count and nothing is uploaded.
        if (CoinConfig.canShowHongBao()) {
            int coin = CoinConfig.getCoinCount();
            setBottomCoinCount(coin);
            Statistic103.uploadCoinCount(coin);
        } else {
            setBottomCoinCount(-1);
            LogUtils.i("HomeCoin", "清理红包显示次数上限，不再显示");
        }
    }

    private void setBottomCoinCount(int coin) {
        bottomPanel.setCoinCount(coin);
    }

}
