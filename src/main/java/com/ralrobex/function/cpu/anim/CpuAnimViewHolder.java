/*
 * Runs the CPU cooling and scanning screen. It plays an entry animation chosen by the scene type
 * and listens for progress, done and temperature events on the global bus and on EventBusHelper.
 * On a done event it switches to the finished view, shows a banner ad in the done container and
 * may add a coin ad. When AbManager.isFinNews() holds, it also drives a collapsing toolbar and a
 * news and ad list that addCpuData feeds through static state. Callers construct the holder, call
 * setScanType before any done event, and call release at the end.
 */
package com.ralrobex.function.cpu.anim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.ralrobex.ad.commerce.AdDisplayer;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.anim.AnimScene;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.CleanManager;
import com.ralrobex.eventbus.EventBusHelper;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.ScanEvent;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.clean.activity.AbManager;
import com.ralrobex.function.coin.CoinManager;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.cpu.event.CpuAdEvent;
import com.ralrobex.function.cpu.event.CpuCoolDoneEvent;
import com.ralrobex.function.cpu.event.CpuScanDoneEvent;
import com.ralrobex.function.cpu.event.CpuScanProgressEvent;
import com.ralrobex.function.cpu.event.CpuTempEvent;
import com.ralrobex.function.functionad.FunctionAdLoader;
import com.ralrobex.function.functionad.event.AdShowEvent;
import com.ralrobex.function.functionad.event.FinishEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.functionad.strategy.AltAdStrategy;
import com.ralrobex.function.functionad.strategy.DefaultAdStrategy;
import com.ralrobex.manager.CleanPrefs;
import com.ralrobex.report.ScanEventReporter;
import com.ralrobex.util.ViewAnimationHelper;
import com.ralrobex.util.log.DebugLog;
import com.ralrobex.view.BaseViewHolder;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;
import com.garvira.statistic.base.AdStatistic;
import com.garvira.ui.activity.main.bottom.LoadMoreListView;
import com.garvira.ui.view.cpuad.CpuAdAdapter;
import com.garvira.ui.view.cpuad.CpuAdListHelper;

import flow.frame.ad.requester.AdLoadResult;
import flow.frame.ad.requester.AdRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * The constructor starts the animation for the scene type and wires both event buses. It then
 * builds either the collapsing-toolbar and news-list layout or the old title bar. The holder also
 * listens for NestedScrollView scrolls, but only the news-list layout sets it as a listener.
 */
public class CpuAnimViewHolder extends BaseViewHolder implements NestedScrollView.OnScrollChangeListener {
    private Activity activity;
    /**
     * Holds the application context, which outlives the activity. The ad loader, CpuAnimScene and
     * the done text strings all use it.
     */
    private Context context;
    private CommonTitle titleBar;
    private LottieAnimationView scanLottieView;
    private LottieAnimationView doneLottieView;
    private TextView titleText;
    private TextView subTitleText;
    private BoostDoneView boostDoneView;
    /**
     * Both are set only for scene types other than 1 and 2, so release destroys animView only in
     * that case.
     */
    private CpuAnimScene animScene;
    private AnimScene animView;
    // 渲染场景类型
    private int sceneType;
    // 加载器
    private FunctionAdLoader functionAdLoader;
    private CoinAdContainerView coinAdView;
    private TextView cleanNumText;
    /**
     * Static, so every holder shares one adapter, list view and data list. The latest initListView
     * replaces the adapter that addCpuData notifies; that holder's release drops them.
     */
    private static CpuAdAdapter adapter;
    private static LoadMoreListView listView;
    /**
     * These views are set only by initListView and initToolbar. In the old-title layout they stay
     * null.
     */
    private NestedScrollView scrollView;
    private AppBarLayout appBarLayout;
    /**
     * Holds the last listener that requestDoneAd registered, so release can remove it from the
     * banner requester.
     */
    private AdRequester.Listener bannerListener;
    /**
     * The adapter is built over this same list, so items that addCpuData appends show up after it
     * notifies the adapter.
     */
    private static List<IBasicCPUData> cpuDataList = new ArrayList<>();
    /**
     * Starts null, so the first offset callback always counts as a change of state and applies
     * that state's view updates.
     */
    private CollapsingToolbarLayoutState toolbarState;
    private ImageView fab;
    /**
     * Starts true. It orders the cool-down labels in updateDoneText and decides whether the done
     * Lottie plays.
     */
    private boolean useFirstLabel = true;
    /**
     * Holds the four subscriber fields registered in the constructor; release unregisters them
     * through this helper.
     */
    private final EventBusHelper fieldSubscribers = EventBusHelper.getInstance();
    /**
     * Set through setScanType. Value 3 makes startDoneSequence return at once and suppresses every
     * ScanEventReporter report below.
     */
    private int scanType; //清理扫描
    public CpuAnimViewHolder(Activity activity, View itemView, int sceneType) {
        super();
        context = activity.getApplicationContext();
        // Marks the coin entrance before any view is bound.
        CoinManager.markEntrance(1);
        this.activity = activity;
        setContentView(itemView);
        this.sceneType = sceneType;
        scanLottieView = (LottieAnimationView) findViewById(R.id.cpu_scan_lottie_anim_view);
        doneLottieView = (LottieAnimationView) findViewById(R.id.cpu_scan_done_lottie_anim_view);
        titleText = (TextView) findViewById(R.id.cpu_scan_lottie_anim_title);
        subTitleText = (TextView) findViewById(R.id.cpu_scan_lottie_anim_sub_title);

        // Scene 1 plays the cool-down Lottie once, scene 2 loops the scan Lottie under a 1 to 100
        // percent counter, and any other value draws CpuAnimScene on the AnimScene view.
        switch (sceneType) {
            case 1:
                titleText.setText(R.string.cpu_anim_cooldown_process_tip_text);
                subTitleText.setVisibility(View.VISIBLE);
                // A one-element array lets the anonymous listener flip the flag, since captured
                // locals must be effectively final.
                final boolean[] hasPreloadAd = {false};

                scanLottieView.setAnimation("AnimCpuCool.json");
                scanLottieView.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the cool-down Lottie ends, the helper animates its frame layout for
                        // 1000 ms.
                        ViewAnimationHelper.getInstance().startAnim(CpuAnimViewHolder.this.findViewById(
                                R.id.fl_cpu_scan_lottie_anim), 1000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                scanLottieView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // 只加载一次
                        if (animation.getAnimatedFraction() >= 0.8 && !hasPreloadAd[0]) {
                            // Posted once when the animation passes 80% of its run, so listeners
                            // can start loading ads before the animation finishes.
                            SecureApplication.getGlobalEventBus().post(new CpuAdEvent());
                            hasPreloadAd[0] = true;
                        }
                    }
                });
                scanLottieView.playAnimation();
                break;
            case 2:
                scanLottieView.setAnimation("AnimCpuScan.json");
                final boolean[] hasPreloadAd2 = {false};

                // Counts from 1 to 100 over 3000 ms. Each frame writes the value into the title,
                // so at about 1500 ms the text shows roughly 50.
                ValueAnimator mValueAnimator = ValueAnimator.ofInt(1, 100);
                mValueAnimator.setDuration(3000);
                mValueAnimator.addUpdateListener((animation) -> {
                    int animatedValue = (int) animation.getAnimatedValue();
                    // release sets titleText to null, so the next frame cancels this counter
                    // instead of writing to a released view.
                    if (titleText == null) {
                        mValueAnimator.cancel();
                        return;
                    }
                    titleText.setText(activity.getResources().getString(R.string.cpu_anim_scan_process_tip_hint, String.valueOf(animatedValue)));
                    // Fires once, at the first frame whose value reaches 90, and hasPreloadAd2
                    // stops later frames from posting again.
                    if (animatedValue >= 90 && !hasPreloadAd2[0]) {
                        hasPreloadAd2[0] = true;
                        SecureApplication.getGlobalEventBus().post(new CpuScanProgressEvent());
                    }
                });
                // A repeat count of -1 loops the scan Lottie until something else hides or stops
                // it.
                scanLottieView.setRepeatCount(-1);
                scanLottieView.setRepeatMode(ValueAnimator.RESTART);
                scanLottieView.playAnimation();
                mValueAnimator.start();
                break;
            default:
                animScene = new CpuAnimScene(context, sceneType);
                animView = (AnimScene) findViewById(R.id.cpu_anim_view);
                animView.setAnimScene(animScene);
                animView.setFPS(60);
        }

        // Both registrations are undone in release. The done handlers also unregister from the
        // global bus early.
        SecureApplication.getGlobalEventBus().register(this);
        fieldSubscribers.register(finishSubscriber, titleColorSubscriber, scanEventSubscriber, adEventSubscriber);

        // Must match the layout inflateView chose. The FinNews layout holds the toolbar and list
        // ids, and the other layout holds the old title id.
        if (AbManager.getInstance().isFinNews()) {
            initListView();
            initToolbar();
        } else {
            initOldTitle();
        }
    }

    public static View inflateView(LayoutInflater inflater, ViewGroup parent,
                                   boolean surfaceView) {
        View view;
        // The surface-view layout is used whatever AbManager says. Otherwise AbManager picks
        // between the v2 layout and the old one, matching the constructor's branch.
        if (surfaceView) {
            view = inflater.inflate(R.layout.cpu_anim_surfaceview, parent, false);
        } else {
            if (AbManager.getInstance().isFinNews()) {
                view = inflater.inflate(R.layout.cpu_anim_view_v2, parent, false);
            } else {
                view = inflater.inflate(R.layout.cpu_anim_view, parent, false);
            }
        }
        return view;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
        // Builds the done view over the layout's done area. startDoneSequence shows nothing until
        // this has run, because its delayed block checks boostDoneView first.
        boostDoneView = new BoostDoneView(findViewById(R.id.cpu_boosting_done_layout), 8, 31);
        boostDoneView.init();
    }

    public void release() {
        if (animView != null) {
            animView.destroy();
        }
        // Clearing titleText also stops the scene-2 counter, which checks it on every frame.
        if (titleText != null) {
            titleText = null;
        }
        if (functionAdLoader != null) {
            functionAdLoader.destroy();
            functionAdLoader = null;
        }
        // Removes the listener that requestDoneAd may have added, so the banner requester no
        // longer calls back into this holder.
        CommerceAd.getBannerDisplayer().getRequester().removeListener(bannerListener);

        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }

        if (boostDoneView != null) {
            boostDoneView.destroy();
        }
        fieldSubscribers.unregister();
        // The news list goes with the holder that shows it, so the next visit starts empty.
        if (listView == findViewById(R.id.native_list_view)) {
            listView = null;
            adapter = null;
            cpuDataList.clear();
        }
    }

    public void reportScanDone() {
        // Scan type 3 never reports.
        if (scanType != 3) {
            ScanEventReporter.getInstance().report(3);
        }
    }

    public void setBackListener(CommonTitle.BackListener listener) {
        // titleBar is set only in the old-title layout, so in the FinNews layout this does
        // nothing.
        if (titleBar != null) {
            titleBar.setOnBackListener(listener);
        }
    }

    public void onEventMainThread(CpuCoolDoneEvent event) {
        // Unregistering first means a later done event on the global bus cannot start the done
        // sequence a second time.
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        startDoneSequence();
    }

    public void startDoneSequence() {
        // Scan type 3 keeps the scan screen and loads no ads here.
        if (scanType == 3) {
            return;
        }
        // initAdLoader returns early when a loader already exists, so repeated done events create
        // at most one loader.
        initAdLoader();
        // The done view, banner ad and coin ad appear 2000 ms later, and only if setScanType has
        // created boostDoneView by then.
        SecureApplication.postDelayed(() -> {
            if (boostDoneView != null) {
                boostDoneView.showDone();
                FrameLayout cleanDoneAdContainer;
                // The banner container id depends on the same AbManager flag that chose the
                // layout.
                if (AbManager.getInstance().isFinNews()) {
                    cleanDoneAdContainer = (FrameLayout) activity.findViewById(R.id.clean_done_ad_container);
                } else {
                    cleanDoneAdContainer = (FrameLayout) activity.findViewById(R.id.cpu_boost_done_ad_container);
                }
                if (activity instanceof FragmentActivity) {
                    AdDisplayer adDisplayer = CommerceAd.getBannerDisplayer();
                    int result;
                    if (activity != null && !activity.isFinishing()) {
                        // A banner that is already loaded is shown right away and the app bar
                        // collapses so it is visible. Otherwise requestDoneAd waits for a load.
                        if (adDisplayer.isReady()) {
                            FragmentActivity fragmentActivity = (FragmentActivity) activity;
                            //清理完成广告界面的位置
                            result = adDisplayer.show(fragmentActivity, cleanDoneAdContainer, "4",
                                    scanType == 2 ? activity.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above) :
                                            activity.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                            if (appBarLayout != null) {
                                appBarLayout.setExpanded(false);
                            }
                        } else {
                            result = requestDoneAd();
                        }
                        // When the show call returns 2, the done layout is made invisible.
                        if (result == 2) {
                            activity.findViewById(R.id.cpu_boosting_done_layout).setVisibility(View.INVISIBLE);
                        }
                    }
                }
                // Hides the scan animation and title so the done Lottie takes their place.
                if (scanLottieView != null && scanLottieView.getVisibility() == View.VISIBLE) {
                    scanLottieView.setVisibility(View.INVISIBLE);
                }
                if (titleText != null && titleText.getVisibility() == View.VISIBLE) {
                    titleText.setVisibility(View.INVISIBLE);
                }
                if (useFirstLabel) {
                    doneLottieView.setVisibility(View.VISIBLE);
                    // A repeat count of 0 plays the done animation once.
                    doneLottieView.setRepeatCount(0);
                    doneLottieView.playAnimation();
                }
                // Runs on every pass through this block, whether or not a banner was shown.
                loadCoinAd();
            }
        }, 2000);

    }

    public CoinAdContainerView getAdContainer() {
        return coinAdView;
    }

    public LottieAnimationView getScanAnimView() {
        return scanLottieView;
    }

    private void loadCoinAd() {
        CoinManager.markFinish(2);
        // The full coin ad runs only when all three checks pass. Otherwise a commerce ad is
        // requested and the reason the coin ad was skipped is recorded.
        boolean coinAdTypeEnabled = DalneTroManager.isCoinAdEnabled();
        boolean invokeSuccess = CoinManager.isEnabled();
        boolean installSuccess = DalneTroManager.isInstalled();
        // This cast requires the activity to be a FragmentActivity.
        FragmentActivity fragmentActivity = (FragmentActivity) activity;
        if (coinAdTypeEnabled && invokeSuccess && installSuccess) {
            ViewGroup adParent = (ViewGroup) getContentView();
            LayoutInflater inflater = LayoutInflater.from(adParent.getContext());
            // Inflated into the holder's content view and added on top of it.
            coinAdView = (CoinAdContainerView) inflater.inflate(R.layout.layout_coin_ad_full_view, adParent, false);
            coinAdView.setDoubleClickFrom(2);
            adParent.addView(coinAdView);

            boolean requestTriggered = false;
            // 申请广告
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                requestTriggered = coinAdView.requestAd(fragmentActivity, "9");
                Statistic103.uploadCoinAdRequest(2);
            } else {
                Statistic103.uploadCoinAdInvalid(2, 3);
            }
            // The coin request runs on the io scheduler and is observed on the main thread, so
            // onCoinLoaded can touch coinAdView.
            if (CoinManager.isEnabled()) {
                DalneTroManager.requestCoin(fragmentActivity, 2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((data) -> this.onCoinLoaded(data));
                // The request statistic is uploaded only when the coin view actually triggered its
                // ad request.
                if (requestTriggered) {
                    Statistic103.uploadDalneTroRequest();
                }
            }
        } else {
            if (fragmentActivity != null && !fragmentActivity.isFinishing()) {
                CommerceAd.requestAd(fragmentActivity, "4");
            }

            // No statistic is sent when the coin type or CoinManager is off. When only the install
            // check failed, invalid code 1 is sent without network and code 2 with it.
            if (!coinAdTypeEnabled || !invokeSuccess) {
                return;
            } else if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                Statistic103.uploadCoinAdInvalid(2, 1);
            } else {
                Statistic103.uploadCoinAdInvalid(2, 2);
            }
        }
    }

    /**
     * Declared to throw Exception so it fits the RxJava consumer. A coin count of 0 or less leaves
     * the coin view as it is.
     */
    private void onCoinLoaded(Object data) throws Exception {
        int coin = DalneTroManager.getCoin(data);
        if (coin > 0) {
            //可以渲染
            coinAdView.showCoin(coin);
        }
    }


    /**
     * 加载器准备
     */
    private void initAdLoader() {
        // The null check makes this method safe to call more than once.
        if (functionAdLoader != null) {
            return;
        }
        // Scene type 3 gets AltAdStrategy. Scene 1 and every other value get DefaultAdStrategy.
        switch (sceneType) {
            case 1:
                functionAdLoader = new FunctionAdLoader(context, getContentView(),
                        new DefaultAdStrategy(context));
                break;
            case 3:
                functionAdLoader = new FunctionAdLoader(context, getContentView(),
                        new AltAdStrategy(context));
                break;
            default:
                functionAdLoader = new FunctionAdLoader(context, getContentView(),
                        new DefaultAdStrategy(context));
        }
        // Starts the reporter once per loader, before any report calls from the subscribers or
        // reportScanDone.
        ScanEventReporter.getInstance().start();
    }

    public void onEventMainThread(CpuScanDoneEvent event) {
        if (SecureApplication.getGlobalEventBus().isRegistered(this)) {
            SecureApplication.getGlobalEventBus().unregister(this);
        }
        if (titleBar != null) {
            titleBar.setVisibility(View.VISIBLE);
        }
        startDoneSequence();
        // Runs right after startDoneSequence has only scheduled its delayed block, so the labels
        // are set before the done view is shown.
        updateDoneText(event);
    }

    public void updateDoneText(CpuScanDoneEvent event) {

        if (boostDoneView != null) {
            // Scan type 2 uses the cool-down strings, with title and subtitle order set by
            // useFirstLabel. Type 1 uses the memory strings. Any other type leaves the text
            // unchanged.
            if (event.scanType == 2) {
                if (useFirstLabel) {
                    boostDoneView.setTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_below));
                    boostDoneView.setSubTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    // cleanNumText exists only in the FinNews layout, so the old layout skips
                    // this.
                    if (cleanNumText != null) {
                        cleanNumText.setText(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    }
                } else {
                    boostDoneView.setTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    boostDoneView.setSubTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_below));
                    if (cleanNumText != null) {
                        cleanNumText.setText(context.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above));
                    }
                }
            } else if (event.scanType == 1) {
                boostDoneView.setTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below));
                boostDoneView.setSubTitle(context.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                if (cleanNumText != null) {
                    cleanNumText.setText(context.getString(R.string.cpu_anim_cooldown_done_scantype_memory_below));
                }
            }
        }
    }

    public void setTitleVisibility(int visibility) {
        if (titleBar != null) {
            titleBar.setVisibility(visibility);
        }
    }

    /**
     * Paints the title bar a fixed green. titleColorSubscriber does the same for the same event
     * type sent through EventBusHelper.
     */
    public void onEventMainThread(TitleColorEvent event) {
        if (titleBar != null) {
            titleBar.setBackgroundColor(0xff76b54b);
        }
    }

    public void onEventMainThread(CpuTempEvent event) {
        // Both temperatures must be positive. For example, start 55, end 48 and unit ℃ give the
        // title 7℃ and the clean-number text 已降温7℃.
        if (event.endTemp > 0 && event.startTemp > 0) {
            boostDoneView.setTitle((event.startTemp - event.endTemp) + event.unit);
            boostDoneView.setSubTitle(context.getString(R.string.cpu_anim_cooldown_done_dropped));
            if (cleanNumText != null) {
                cleanNumText.setText("已降温" + String.valueOf(event.startTemp - event.endTemp) + event.unit);
            }
        } else {
            // When either temperature is zero or negative, the title is emptied and the
            // no-temperature string is shown.
            boostDoneView.setTitle("");
            boostDoneView.setSubTitle(context.getString(R.string.cpu_anim_cooldown_done_no_temp));
            if (cleanNumText != null) {
                cleanNumText.setText(context.getString(R.string.cpu_anim_cooldown_done_no_temp));
            }
        }
        // Only when both temperatures are valid does the subtitle count down from the start value
        // to the end value over 2500 ms.
        if (subTitleText != null && event.endTemp > 0 && event.startTemp > 0) {
            DebugLog.log("开始温度: " + event.startTemp + " 结束温度:" + event.endTemp);
            subTitleText.setText(event.startTemp + "℃");
            ValueAnimator mValueAnimator = ValueAnimator.ofFloat(event.startTemp, event.endTemp);
            mValueAnimator.setDuration(2500);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Each frame's float is rounded for display. Halfway from 55 to 48 the value
                    // is 51.5, which shows as 52℃.
                    subTitleText.setText(Math.round(Float.valueOf(animation.getAnimatedValue().toString())) + "℃");
                }
            });
            mValueAnimator.start();

        }
    }

    /**
     * Registered on EventBusHelper in the constructor, and it does the same work as the global-bus
     * TitleColorEvent handler.
     */
    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleColorSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
            if (titleBar != null) {
                titleBar.setBackgroundColor(0xff76b54b);
            }
        }
    };

    /**
     * Each scan event reports code 1 unless the scan type is 3.
     */
    private final IOnEventMainThreadSubscriber<ScanEvent> scanEventSubscriber = new IOnEventMainThreadSubscriber<ScanEvent>() {
        @Override
        public void onEventMainThread(ScanEvent scanEvent) {
            if (scanType != 3) {
                ScanEventReporter.getInstance().report(1);
            }
        }
    };

    /**
     * Each ad-show event reports code 2 unless the scan type is 3.
     */
    private final IOnEventMainThreadSubscriber<AdShowEvent> adEventSubscriber = new IOnEventMainThreadSubscriber<AdShowEvent>() {
        @Override
        public void onEventMainThread(AdShowEvent event) {
            if (scanType != 3) {
                ScanEventReporter.getInstance().report(2);
            }
        }
    };

    /**
     * A FinishEvent closes the hosting activity.
     */
    private final IOnEventMainThreadSubscriber<FinishEvent> finishSubscriber = new IOnEventMainThreadSubscriber<FinishEvent>() {
        @Override
        public void onEventMainThread(FinishEvent event) {
            activity.finish();
        }
    };

    /**
     * 直接请求广告
     */
    private int requestDoneAd() {
        LogUtils.i("广告监听", "8495cpu正在监听");
        FrameLayout cleanDoneAdContainer;
        if (AbManager.getInstance().isFinNews()) {
            cleanDoneAdContainer = (FrameLayout) activity.findViewById(R.id.clean_done_ad_container);
        } else {
            cleanDoneAdContainer = (FrameLayout) activity.findViewById(R.id.cpu_boost_done_ad_container);
        }
        // The returned value is read from this array after the listener has been registered.
        final int[] result = new int[1];
        final FrameLayout container = cleanDoneAdContainer;
        //请求清理完成界面的位置
        CommerceAd.getBannerDisplayer().getRequester().addListener(bannerListener = new AdRequester.Listener() {
            // On load, the banner is shown in the same container and with the same labels as the
            // ready path in startDoneSequence, and the listener then removes itself.
            @Override
            public void onAdLoaded(AdRequester adRequester, AdLoadResult adBean) {
                //清理广告界面的位置
                result[0] = CommerceAd.getBannerDisplayer().show((FragmentActivity) activity, container, "4", scanType == 2 ? activity.getString(R.string.cpu_anim_cooldown_done_scantype_cool_above) :
                        activity.getString(R.string.cpu_anim_cooldown_done_scantype_memory_above));
                LogUtils.i("广告监听", "8495cpu广告成功返回");

                //解除监听
                CommerceAd.getBannerDisplayer().getRequester().removeListener(this);
                // Collapsing the app bar brings the banner container into view.
                if (appBarLayout != null) {
                    appBarLayout.setExpanded(false);
                }
            }

        });
        return result[0];
    }

    private void initOldTitle() {
        // Needs the old layout. In the FinNews layout this id is absent, which is why the
        // constructor calls this only outside FinNews.
        titleBar = (CommonTitle) findViewById(R.id.cpu_anim_title_layout);
        titleBar.setBackGroundTransparent();
        titleBar.setTitleName(R.string.cpu_cooler);
        titleBar.refresh();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        // The bottom is reached when scroll position plus inner height equals the child's height.
        // For example, 1200 + 800 − 0 − 0 = 2000 for a 2000 px child, which triggers loadMore(4).
        Log.i("onScrollChange: ", scrollX + "," + scrollY + "," + oldScrollX + "," + oldScrollY);
        // 滚动到底部时加载更多
        if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()
                == v.getChildAt(0).getHeight()) {
            Log.i("onScrollChange: ", "true");
            CommerceAd.loadMore(4);
        }
        // The scroll-to-top button shows only while the content is scrolled away from the top.
        if (scrollY == 0) {
            fab.setVisibility(View.GONE);
        } else {
            fab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Tracks the app bar's last state so the offset listener changes views only when that state
     * changes.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The toolbar's navigation button closes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        fab = (ImageView) findViewById(R.id.fab);

        fab.setOnClickListener(this::onFabClick);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        final CollapsingToolbarLayout collapsingLayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);

        final ButtonBarLayout playButton = (ButtonBarLayout) findViewById(R.id.playButton);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means the bar is fully expanded. A magnitude at or past
                // getTotalScrollRange, such as −300 with a range of 300, means collapsed. Anything
                // between, such as −150, is intermediate.
                if (verticalOffset == 0) {
                    if (toolbarState != CollapsingToolbarLayoutState.EXPANDED) {
                        toolbarState = CollapsingToolbarLayoutState.EXPANDED;
                        collapsingLayout.setTitle("");
                        fab.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // On entering the collapsed state, the play button and the scroll-to-top
                    // button are shown.
                    if (toolbarState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsingLayout.setTitle("");
                        playButton.setVisibility(View.VISIBLE);
                        toolbarState = CollapsingToolbarLayoutState.COLLAPSED;
                        fab.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (toolbarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // The play button is hidden only when the bar moves from collapsed to
                        // intermediate.
                        if (toolbarState == CollapsingToolbarLayoutState.COLLAPSED) {
                            playButton.setVisibility(View.GONE);
                        }
                        collapsingLayout.setTitle("");
                        toolbarState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    private void onFabClick(View v) {
        // Posting twice makes fullScroll run after the messages already queued on the scroll view.
        scrollView.post(() -> CpuAnimViewHolder.this.scrollToTopDelayed());
    }

    private void scrollToTopDelayed() {
        scrollView.post(() -> CpuAnimViewHolder.this.scrollToTop());

    }

    private void scrollToTop() {
        // FOCUS_UP scrolls the NestedScrollView back to its top.
        scrollView.fullScroll(View.FOCUS_UP);//执行滚动，将焦点定位到最上方
    }

    private void initListView() {
        // Only the FinNews layout supplies these views. This method also makes this holder the
        // scroll listener and replaces the static adapter and list view.
        cleanNumText = (TextView) findViewById(R.id.tv_clean_num);
        listView = (LoadMoreListView) findViewById(R.id.native_list_view);
        scrollView = (NestedScrollView) findViewById(R.id.nsv_scroll);
        scrollView.setOnScrollChangeListener(this);
        // Built over the shared static list, so addCpuData's appends reach whichever holder ran
        // this method last.
        adapter = new CpuAdAdapter(SecureApplication.getAppContext(), cpuDataList, 0);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("CpuAnimViewHolder", "NativeCPUAdActivity.onItemClick");
                // The click position is used directly as an index into the shared list that backs
                // the adapter.
                IBasicCPUData data = cpuDataList.get(position);

                // Type ad, in any case, counts as an ad click, and anything else counts as a news
                // click.
                if ("ad".equalsIgnoreCase(data.getType())) {
                    // 广告被点击
                    Statistic103.uploadNewsAdClick(2);
                    AdStatistic.onAdClick(SecureApplication.getAppContext());
                } else {
                    // 新闻被点击
                    Statistic103.uploadNewsClick(2);
                }
                // Each item handles its own click after the statistics are sent.
                data.handleClick(view);
            }
        });
        listView.setAdapter(adapter);

        // Attaches the helper to the list and reports item enter and exit through
        // animStateListener.
        CpuAdListHelper helper = new CpuAdListHelper();
        helper.attach(listView);
        helper.setAnimStateListener(animStateListener);
    }

    /**
     * Items are appended to the shared list and never cleared here. With no holder showing the
     * list, the items are dropped.
     */
    public static void addCpuData(List<IBasicCPUData> data) {
        // Returns before touching the list or statistics when no holder has built the adapter or
        // the last one has been released.
        if (adapter == null) return;
        CleanPrefs config = CleanManager.getInstance().getPrefs();
        for (int i = 0; i < data.size(); i++) {
            cpuDataList.add(data.get(i));
            if ("ad".equalsIgnoreCase(data.get(i).getType())) {
                Statistic103.uploadNewsAdShow(2);
                AdStatistic.onAdShow(SecureApplication.getAppContext());
            } else {
                // Each non-ad item raises a persisted counter and reports the new value. A stored
                // 4 is written as 5, and 5 is uploaded.
                int baidu_resume_time = config.getInt("key_baidu_resume_time", 0);
                baidu_resume_time = baidu_resume_time + 1;
                config.putInt("key_baidu_resume_time", baidu_resume_time);
                Statistic103.uploadNewsShow(2, config.getInt("key_baidu_resume_time", 0));
            }
        }
        // Runs once after the whole batch, even when the batch is empty.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Logs the index of each list item the helper reports as entering or leaving.
     */
    private CpuAdListHelper.AnimStateListener animStateListener = new CpuAdListHelper.AnimStateListener() {
        @Override
        public void onEnter(int index) {
            Log.v("xhw", "进入Enter：" + index);
        }

        @Override
        public void onExit(int index) {
            Log.v("xhw", "退出Exit：" + index);
        }
    };
}
