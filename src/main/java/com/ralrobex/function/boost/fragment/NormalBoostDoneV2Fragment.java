/*
 * Runs the page shown after a memory boost: a Lottie animation plays while the boost starts, then
 * a banner, an interstitial or a coin overlay appears, freed-memory figures arrive through
 * event-bus subscribers, and a feed of news and ad items loads under a collapsing toolbar.
 * onActivityCreated reads the apps to boost from SharedStore and finishes the activity when none
 * are stored; with animReady false, as the constructor leaves it, the start of the Lottie
 * animation calls onAnimFinished, which hands that list to the boost controller. The subscribers
 * registered in onViewCreated feed results into BoostDoneView and the animation scene, and
 * onDestroyView unregisters all of them. The hardware back key, the title back callbacks and the
 * toolbar navigation share one sequence: record a first-clean back, pass the click guard, close an
 * open coin overlay, or else maybe return home and exit. The feed list and its adapter are static,
 * so addCpuAds fills whichever page currently shows the list.
 */
package com.ralrobex.function.boost.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.activity.base.FragmentHost;
import com.ralrobex.ad.commerce.AdDisplayer;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.ad.commerce.CommerceAdBridge;
import com.ralrobex.anim.AnimScene;
import com.ralrobex.anim.AnimSceneListener;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.CleanManager;
import com.ralrobex.core.SharedStore;
import com.ralrobex.eventbus.EventBusHelper;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.AccessibilityStateEvent;
import com.ralrobex.eventbus.event.AdClickEvent;
import com.ralrobex.eventbus.event.FragmentDetachEvent;
import com.ralrobex.eventbus.event.ReleasedAppsEvent;
import com.ralrobex.eventbus.event.ScanEvent;
import com.ralrobex.function.boost.BoostAidManager;
import com.ralrobex.function.boost.BoostCoordinator;
import com.ralrobex.function.boost.BoostManager;
import com.ralrobex.function.boost.accessibility.AccessibilityHelper;
import com.ralrobex.function.boost.accessibility.AccessibilityUtil;
import com.ralrobex.function.boost.accessibility.BoostAccessibilityService;
import com.ralrobex.function.boost.activity.AccessibilityBoostAidActivity;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.done.anim.BoostAnimScene;
import com.ralrobex.function.boost.done.freed.FreeSpaceHandler;
import com.ralrobex.function.boost.event.BoostCompleteEvent;
import com.ralrobex.function.boost.event.BoostRunningAppsEvent;
import com.ralrobex.function.click.ClickTimeGuard;
import com.ralrobex.function.clean.state.CleanPageState;
import com.ralrobex.function.coin.CoinManager;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.functionad.FunctionAdLoader;
import com.ralrobex.function.functionad.callback.FunctionAdCallback;
import com.ralrobex.function.functionad.event.AdShowEvent;
import com.ralrobex.function.functionad.event.FinishEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.manager.CleanPrefs;
import com.ralrobex.manager.CleanSettings;
import com.ralrobex.manager.ManagerHelper;
import com.ralrobex.model.app.RunningAppInfo;
import com.ralrobex.statistic.BoostEventCounter;
import com.ralrobex.statistic.LeadProTracker;
import com.ralrobex.statistic.ThreadPoolHolder;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.ViewAnimationHelper;
import com.ralrobex.util.file.FileSizeFormatter;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.data.memory.ram.RamInfo;
import com.garvira.data.memory.ram.RamRepository;
import com.garvira.statistic.Statistic103;
import com.garvira.statistic.base.AdStatistic;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.ui.activity.main.bottom.LoadMoreListView;
import com.garvira.ui.view.cpuad.CpuAdAdapter;
import com.garvira.ui.view.cpuad.CpuAdListHelper;
import com.garvira.util.RxUtil;

import flow.frame.ad.requester.AdLoadResult;
import flow.frame.ad.requester.AdRequester;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * This fragment is itself the scroll listener for the feed, the listener for the animation scene
 * or the free-space handler, the back listener for the title and BoostDoneView, and the state
 * listener of its BoostManager.
 */
public class NormalBoostDoneV2Fragment extends BaseFragment
        implements NestedScrollView.OnScrollChangeListener, AnimSceneListener, CommonTitle.OnBackClickListener, CommonTitle.OnTitleClickListener, BoostDoneView.ActionListener, BoostManager.BoostStateListener {
    /**
     * Picks the AnimScene path over the Lottie path in onViewCreated and decides which object
     * receives this as listener; it is false from the constructor.
     */
    private boolean animReady;
    private CleanPrefs prefManager;
    private BoostDoneView boostDoneView;
    private AnimScene animScene;
    private BoostAnimScene boostAnimScene;
    private FreeSpaceHandler freeSpaceHandler;
    private FunctionAdLoader functionAdManager;
    /**
     * Holds BoostCompleteEvent.shouldBoost() while the accessibility guide is open; onResume
     * clears it and starts the accessibility boost once the service is enabled.
     */
    private boolean adClickedBack;
    private BoostManager boostManager;
    /**
     * Makes onAnimFinished start the boost at most once, whichever callback reaches it first.
     */
    private boolean boostFinished;
    /**
     * Makes showDone run once across onRunningAppsChanged, onBoostEmpty and the delayed task
     * posted after apps are released.
     */
    private boolean boostDoneShown;
    private boolean leadProShown;
    /**
     * When true and the page was not entered from the coin flow, every back path launches the main
     * activity before exiting; the end of the Lottie animation sets it.
     */
    private boolean backToHomeFlag;
    private boolean showAnimEnd;
    /**
     * Set when launched with EXTRA_FROM equal to "from_noti_tool_bar"; back then leaves the other
     * activities in place and exitPage does not close the page.
     */
    private boolean fromNotiToolbar;
    /**
     * Empty until the RAM info arrives in loadBoostRewardInfo; the banner calls pass whatever
     * value it holds when the animation ends.
     */
    private String rewardText;
    private boolean isFirstClean;
    /**
     * Largest app count reported so far, so the count shown by BoostDoneView only goes up.
     */
    private int lastCount;
    /**
     * Filled by BoostRunningAppsEvent and read by startAccessibilityBoost; it is separate from
     * runningAppsList, which drives the first boost.
     */
    private List<RunningAppInfo> runningApps;
    /**
     * Built with 3000; every back path asks canClick before acting, and onResume resets it.
     */
    private final ClickTimeGuard clickGuard;
    private final ThreadPoolHolder threadPool;

    private final BoostEventCounter boostEventCounter;
    private final EventBusHelper eventBus;

    private LottieAnimationView lottieAnimView, lottieDoneAnimView;
    /**
     * The app list read from SharedStore in onActivityCreated and passed to startBoost by
     * onAnimFinished.
     */
    private List<RunningAppInfo> runningAppsList;

    public NormalBoostDoneV2Fragment(FragmentHost host) {
        super(host);
        this.boostFinished = false;
        this.boostDoneShown = false;
        this.leadProShown = false;
        this.backToHomeFlag = false;
        this.showAnimEnd = true;// always show anim_end
        this.fromNotiToolbar = false;
        this.rewardText = "";
        this.lastCount = 0;
        this.animReady = false;
        this.prefManager = CleanManager.getInstance().getPrefs();
        this.adClickedBack = false;
        this.clickGuard = new ClickTimeGuard(3000L);
        this.threadPool = new ThreadPoolHolder(1);
        this.boostEventCounter = new BoostEventCounter();
        this.eventBus = EventBusHelper.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the launch extras: no intent or no extras leaves isFirstClean false, and
        // fromNotiToolbar keeps its constructor value of false.
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                String from = bundle.getString("EXTRA_FROM");
                // Comparing only after the null check keeps a missing extra from throwing.
                if (from != null && from.equals("from_noti_tool_bar")) {
                    LogUtils.i("BoostDone", "from noti tool bar");
                    this.fromNotiToolbar = true;
                }
                this.isFirstClean = bundle.getBoolean("extra_key_is_first_clean", false);
            } else {
                this.isFirstClean = false;
            }
        } else {
            this.isFirstClean = false;
        }
        CoinManager.onEnterDonePage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The ad bridge is attached to the container before the layout is inflated; inflating with
        // attachToRoot false leaves adding the view to the fragment framework.
        CommerceAdBridge.attachTo(container);
        return inflater.inflate(R.layout.fragment_normal_boost_done_v2, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        CoinManager.onShowDonePage(1);
        this.freeSpaceHandler = new FreeSpaceHandler(getActivity());
        this.boostAnimScene = new BoostAnimScene(getActivity());
        this.rootView = (ViewGroup) view.findViewById(R.id.root);
        this.boostDoneView = new BoostDoneView(findView(R.id.memory_boosting_done_layout), 2, 11);
        this.animScene = (AnimScene) findView(R.id.memory_boosting_anim_view);
        this.lottieAnimView = (LottieAnimationView) findView(R.id.memory_boosting_lottie_anim_view);
        this.lottieDoneAnimView = (LottieAnimationView) findView(R.id.memory_boosting_done_lottie_anim_view);
        // Only one animation path is set up; on the Lottie path the AnimScene stays unconfigured,
        // and on the AnimScene path the Lottie view is hidden.
        if (this.animReady) {
            this.animScene.setAnimScene(this.boostAnimScene);
            this.lottieAnimView.setVisibility(View.GONE);
        } else { // lottie
            // A one-element array lets the anonymous update listener change a flag captured from
            // this method, since captured locals must be effectively final.
            final boolean[] isStartAnim = {false};
            this.lottieAnimView.addAnimatorListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    // The boost and the RAM lookup for the reward text both begin when the
                    // animation starts, so they run while it plays rather than after it.
                    onAnimFinished();
                    loadBoostRewardInfo();
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // At the end the boosting animation is hidden and, since showAnimEnd is true,
                    // the done animation plays once, because a repeat count of 0 means no repeats.
                    lottieAnimView.setVisibility(View.GONE);
                    if (showAnimEnd) {
                        lottieDoneAnimView.setVisibility(View.VISIBLE);
                        lottieDoneAnimView.setRepeatCount(0);
                        lottieDoneAnimView.playAnimation();
                    }
                    backToHomeFlag = true;
                    // The page may have been torn down while the animation ran; stopping here
                    // avoids looking up the ad container on a missing view.
                    if (getView() == null) {
                        return;
                    }
                    FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.clean_done_ad_container);
                    AdDisplayer adDisplayer = CommerceAd.getBannerDisplayer();
                    Activity activity = getActivity();
                    if (activity == null || activity.isFinishing()) return;
                    int result;
                    // A first clean shows the first-clean banner with "1" and then adds a click
                    // listener through loadBannerAd; otherwise a ready banner is shown with "3",
                    // and if none is ready requestAdAndShow waits for one to load.
                    if (isFirstClean) {
                        LogUtils.i("BoostDone_", "展示首次清理Banner广告");
                        result = CommerceAd.showFirstCleanBanner(getActivity(), adContainer, "1", rewardText);
                        loadBannerAd();
                    } else if (adDisplayer.isReady()) {
                        LogUtils.i("BoostDone_", "展示 非 首次清理Banner广告");
                        result = adDisplayer.show(getActivity(), adContainer, "3", rewardText);
                    } else {
                        result = requestAdAndShow();
                    }
                    // A show result of 2 hides the done layout; INVISIBLE rather than GONE keeps
                    // its space in the layout.
                    if (result == 2) {
                        NormalBoostDoneV2Fragment.this.getView().findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            this.lottieAnimView.addAnimatorUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // This listener fires on every frame, so the flag limits the work to the first
                    // frame past 90%: the title fades in over 1000 and, 1000 ms later, the ad or
                    // coin overlay is chosen.
                    if (animation.getAnimatedFraction() > 0.9 && !isStartAnim[0]) {
                        ViewAnimationHelper.getInstance().fadeIn(findView(R.id.memory_boosting_lottie_anim_title), 1000);
                        isStartAnim[0] = true;
                        lottieAnimView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                showAdOrDalneTro();
                            }
                        }, 1000L);
                    }
                }
            });
            this.lottieAnimView.playAnimation();
        }
        // The done view is shown, reset and started on either animation path.
        this.boostDoneView.setVisibility(View.VISIBLE);
        this.boostDoneView.reset();
        this.boostDoneView.start();

        // Destroyed in onDestroyView.
        this.functionAdManager = new FunctionAdLoader(getActivity(), view, new FunctionAdCallback(getActivity(), 1));
        this.boostDoneView.setOnBackClickListener(this);
        this.boostDoneView.setActionListener(this);

        // The same listener slot is filled from different sources: the scene reports the end of
        // its animation, and otherwise the free-space handler reports back to this object.
        if (this.animReady) {
            this.boostAnimScene.setListener(this);
        } else {
            this.freeSpaceHandler.setListener(this);
        }
        // All nine subscribers are registered in one call and released by unregisterAll in
        // onDestroyView, so none of them outlives the view.
        this.eventBus.register(this.boostDoneSubscriber, this.runningAppsSubscriber, this.releaseSubscriber, this.adClickSubscriber, this.scanSubscriber, this.finishDoneSubscriber, this.titleColorSubscriber, this.adShowSubscriber, this.accessibilitySubscriber);
        CoinManager.checkTask();
        initListView();
        initToolbar();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after the activity exists; onDestroyView releases it and sets the field to
        // null, which the accessibility subscriber checks.
        this.boostManager = new BoostManager(getActivity());
        this.boostManager.setListener(this);
        // The same key is written by startAccessibilityBoost with a copy of the current running
        // apps.
        List list = (List) SharedStore.get("key_to_boost_running_apps");
        // A null or empty list means there is nothing to boost, so the activity is finished
        // instead of showing the page.
        if (list != null && list.size() != 0) {
            Bundle arguments = getArguments();
            if (arguments != null) {
                // The argument can set the go-home flag early; the end of the Lottie animation
                // sets it to true in any case.
                this.backToHomeFlag = arguments.getBoolean("arg_back_to_home_page", false);
            }
            this.runningAppsList = list;
            this.boostEventCounter.setSource(1);
            // Reports the stored "key_of_in_boost" value, with 1 when it is not set.
            Statistic103.boostDoneEnter(CleanManager.getInstance().getPrefs().getInt("key_of_in_boost", 1));
            return;
        }
        getActivity().finish();
    }

    /**
     * Shows the coin overlay only when the coin feature, coins and the coin content ad are all
     * enabled; otherwise it shows an interstitial and, when only the content ad is off, records
     * why the overlay was not shown.
     */
    private void showAdOrDalneTro() {
        boolean show_lucky_content_ad = false;
        boolean show_lucky = DalneTroManager.isEnabled();
        boolean is_coin_open = CoinManager.isCoinOpen();
        boolean lucky_content_ad_open = DalneTroManager.isContentAdOpen();
        FragmentActivity activity = getActivity();
        if (show_lucky && is_coin_open && lucky_content_ad_open) {
            show_lucky_content_ad = true;
        }
        if (show_lucky_content_ad) {
            // The reward request runs on the io scheduler and is delivered on the main thread; it
            // is sent even when the activity is gone and no overlay is added.
            DalneTroManager.requestReward(activity, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Object>) o -> {
                handleDalneTroResult(o);
            });
            if (activity != null && !activity.isFinishing()) {
                // Inflating with rootView as parent gives correct layout params without attaching;
                // addView then attaches it, and the back paths later remove it from rootView.
                coinAdContainer = (CoinAdContainerView) LayoutInflater.from(activity).inflate(R.layout.layout_coin_ad_full_view, rootView, false);
                coinAdContainer.setDoubleClickFrom(2);
                rootView.addView(coinAdContainer);
                boolean result = coinAdContainer.showAd(activity, "9");
                Statistic103.dalneTroShow(2);
                // The ad-shown statistic is recorded only when showAd returns true; the
                // overlay-shown one is recorded either way.
                if (result) Statistic103.dalneTroAdShow();
            } else {
                // The second argument of dalneTroNotShown records the reason: 3 when the activity
                // is gone, 1 when there is no network, and 2 when the network is available.
                Statistic103.dalneTroNotShown(2, 3);
            }
        } else {
            if (activity != null && !activity.isFinishing()) {
                if (isFirstClean) {
                    LogUtils.i("BoostDone_", "展示首次清理插屏广告");
                    CommerceAd.showFirstCleanInterstitial(getActivity(), "1");
                } else {
                    LogUtils.i("BoostDone_", "展示 非 首次清理插屏广告");
                    CommerceAd.showInterstitial(getActivity(), "3");
                    // Only the repeat-clean path collapses the app bar after the interstitial.
                    appBarLayout.setExpanded(false);
                }
            }
            // Here the coin feature is on but the content ad is off, so the not-shown reason is
            // chosen from the network state.
            if (show_lucky && is_coin_open) {
                if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                    Statistic103.dalneTroNotShown(2, 1);
                } else {
                    Statistic103.dalneTroNotShown(2, 2);
                }
            }
        }
    }

    private void handleDalneTroResult(Object result) throws Exception {
        int i = DalneTroManager.parseCoins(result);
        // Coins are shown only for a positive count; zero or a negative value leaves the container
        // unchanged, and an answer that comes after the overlay was closed is dropped.
        if (i > 0 && this.coinAdContainer != null) {
            this.coinAdContainer.showCoins(i);
        }
    }

    private void backToMainActivity() {
        // Unless the page came from the notification toolbar, every stacked activity other than
        // the main one is finished before the main activity is started.
        if (!this.fromNotiToolbar) {
            ActivityStack.getInstance().finishActivities(activity -> isNotMainActivity(activity));
        }
        Intent intent = new Intent(getActivity(), SecureMainActivity.class);
        intent.addFlags(67108864);
        startActivity(intent);
    }

    /**
     * Predicate for finishActivities: true for any activity that is not the main activity, so
     * those are the ones finished.
     */
    private static Boolean isNotMainActivity(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    // Picks a freed-memory share from the current RAM usage and builds the banner text from it.
    private void loadBoostRewardInfo() {
        RamRepository.getInstance().loadRamInfo()
                .compose(RxUtil.applySchedulers())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        applyRamInfo((RamInfo) o);
                    }
                    public void applyRamInfo(RamInfo ramInfo) throws Exception {
                        // The used fraction is scaled to a whole percentage: 80 and above picks 0
                        // to 4, 60 to 79 picks 20 to 25, 20 to 59 picks 5 to 10, and below 20
                        // picks 1 to 3; for example 0.65 gives 65, which falls in the 20 to 25
                        // range.
                        int percentage = (int) (ramInfo.getUsedPercent() * 100.0f);
                        int randomValue = 0;
                        Random random = new Random();
                        if (percentage >= 80) {
                            randomValue = random.nextInt(5);
                        } else if (percentage >= 60) {
                            randomValue = random.nextInt(6) + 20;
                        } else if (percentage >= 20) {
                            randomValue = random.nextInt(6) + 5;
                        } else {
                            randomValue = random.nextInt(3) + 1;
                        }
                        RamInfo newRamInfo = new RamInfo();
                        newRamInfo.setTotal(ramInfo.getTotal());
                        // The new used share is the smaller of the random share and the real one;
                        // with 22 and a real 0.65 it is 0.22, so available becomes 78% of the
                        // total.
                        newRamInfo.setUsedPercent(Math.min(randomValue / 100.0f, ramInfo.getUsedPercent()));
                        long available = (long)(ramInfo.getTotal() * (1.0f - newRamInfo.getUsedPercent()));
                        newRamInfo.setAvailable(available);
                        newRamInfo.setBoosted(true);
                        // The total is divided by 104857 before multiplying, so the quotient is
                        // truncated first; a total of 419428 gives 4, and with 22 picked the text
                        // shows formatSize(88).
                        rewardText = getActivity().getString(R.string.boost_format, formatSize((ramInfo.getTotal() / 104857L) * randomValue));
                    }
                }, new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        handleError((Throwable) o);
                    }
                    // Errors are dropped, so rewardText stays empty and the banners get an empty
                    // text.
                    public void handleError(Throwable throwable) throws Exception {
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown order: the first-clean mark is cleared, ad resources and the banner listener
        // are released, then the subscribers, the boost manager and the done view, before the
        // Lottie animation is stopped.
        CleanPageState.clearFirstCleanMark();
        this.functionAdManager.destroy();
        CommerceAd.getBannerDisplayer().getRequester().removeListener(bannerListener);
        this.eventBus.unregisterAll();
        this.boostManager.release();
        // Setting the field to null makes the accessibility subscriber skip a second release.
        this.boostManager = null;
        if (this.boostDoneView != null) {
            this.boostDoneView.release();
        }
        // Listeners are removed only when the animation is still running, so an end callback
        // cannot fire on a view that has gone.
        if (this.lottieAnimView != null && this.lottieAnimView.isAnimating()) {
            this.lottieAnimView.cancelAnimation();
            this.lottieAnimView.removeAllAnimatorListeners();
            this.lottieAnimView.clearAnimation();
        }
        // The news list goes with the page that shows it, so the next page starts empty.
        if (nativeListView == findView(R.id.native_list_view)) {
            nativeListView = null;
            cpuAdAdapter = null;
            cpuDataList.clear();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends the count with 3; the scan subscriber uses 1 and the ad-show subscriber uses 2, so
        // each way of ending carries its own code.
        this.boostEventCounter.markEnd(3);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Clears the service's boosting flag each time the page becomes visible.
        BoostAccessibilityService.setBoosting(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting the guard lets the first tap after returning to the page act at once.
        this.clickGuard.reset();
        AccessibilityUtil.setGuideShowing(false);
        boolean accessibility_open = AccessibilityHelper.getInstance().isServiceEnabled();
        // After the user returns from the accessibility guide with the service on, the boost
        // starts; clearing the flag first limits this to one start per request.
        if (this.adClickedBack && accessibility_open) {
            this.adClickedBack = false;
            startAccessibilityBoost();
        }
    }

    @Override
    public void onBackClick() {
        // The first-clean back is recorded with 1 before the click guard, and clearing the mark
        // limits it to one record.
        if (CleanPageState.isFirstCleanMarked()) {
            Statistic103.firstCleanBack(1);
            CleanPageState.clearFirstCleanMark();
        }
        if (!this.clickGuard.canClick()) {
            return;
        }
        // An open coin overlay takes the back press: it is emptied, removed and forgotten, and the
        // page stays.
        if (this.coinAdContainer != null && this.coinAdContainer.getVisibility() == View.VISIBLE) {
            this.coinAdContainer.removeAllViews();
            this.rootView.removeView(this.coinAdContainer);
            this.coinAdContainer = null;
            return;
        }
        // Going home is skipped in the coin flow; exitPage runs in both cases.
        if (backToHomeFlag && !CoinManager.isFromCoin()) {
            backToMainActivity();
        }
        exitPage();
    }

    @Override
    public void exitPage() {
        // Clears the from-coin mark so the next back on a later page is not treated as coin flow.
        if (CoinManager.isFromCoin()) {
            CoinManager.setFromCoin(false);
        }
        this.animScene.stop();
        // Pages opened from the notification toolbar are not closed here.
        if (!this.fromNotiToolbar) {
            closePage();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Begins the thread-pool session that onDetach ends.
        this.threadPool.begin();
    }

    @Override
    public void onDetach() {
        SecureApplication.postEvent(new FragmentDetachEvent());
        if (this.boostDoneView != null) {
            // The done view's result is passed in before the session ends, and only if the view
            // was created.
            this.threadPool.setResult(this.boostDoneView.getResult());
            this.threadPool.end();
        }
        super.onDetach();
    }

    /**
     * Returns true on every path, so the host never handles the back key itself; unlike the other
     * back paths it also dismisses a showing commerce ad first.
     */
    @Override
    protected boolean onBackPressed() {
        if (CleanPageState.isFirstCleanMarked()) {
            // Records the first-clean back with 2, the code for the hardware key.
            Statistic103.firstCleanBack(2);
            CleanPageState.clearFirstCleanMark();
        }
        if (!this.clickGuard.canClick()) {
            return true;
        }
        if (CommerceAdBridge.isShowing()) {
            CommerceAdBridge.dismiss();
            return true;
        }
        if (this.coinAdContainer != null && this.coinAdContainer.getVisibility() == View.VISIBLE) {
            this.coinAdContainer.removeAllViews();
            this.rootView.removeView(this.coinAdContainer);
            this.coinAdContainer = null;
            return true;
        }
        if (this.backToHomeFlag && !CoinManager.isFromCoin()) {
            backToMainActivity();
        }
        exitPage();
        return true;
    }

    @Override
    public void onAnimFinished() {
        // The Lottie start, the scene and the free-space handler can all reach here; the flag lets
        // only the first call start the boost.
        if (this.boostFinished) {
            return;
        }
        this.boostFinished = true;
        BoostAidManager boostAidManager = BoostAidManager.getInstance();
        // The boosting flag is set before the boost starts, then the event counter starts timing.
        boostAidManager.setBoosting(true);
        boostAidManager.getBoostController().startBoost(this.runningAppsList);
        this.boostEventCounter.markStart();
    }

    @Override
    public void onRunningAppsChanged(List<RunningAppInfo> apps) {
        if (apps.size() > 0) {
            // The count only rises: reports of 5 then 3 apps keep 5 on screen.
            if (apps.size() > lastCount) {
                lastCount = apps.size();
                this.boostDoneView.setAppCount(lastCount);
            }
            // The lead-pro prompt and its records happen on the first non-empty report only.
            if (!this.leadProShown) {
                this.leadProShown = true;
                this.boostDoneView.showLeadPro();
                ManagerHelper.recordLeadPro();
                LeadProTracker.track("lead_pro_eme", 0);
            }
        } else {
            // An empty report means the boost has no apps left, so the done state is shown once.
            if (!this.boostDoneShown) {
                this.boostDoneShown = true;
                this.boostDoneView.showDone();
            }
        }
    }

    @Override
    public void onBoostEmpty() {
        if (!this.boostDoneShown) {
            this.boostDoneShown = true;
            this.boostDoneView.showDone();
        }
    }

    private void startAccessibilityBoost() {
        // Nothing happens until a BoostRunningAppsEvent has delivered a non-empty list.
        if (runningApps == null) {
            return;
        }
        if (runningApps.size() == 0) {
            return;
        }
        BoostAidManager boostAidManager = BoostAidManager.getInstance();
        boostAidManager.setBoosting(true);
        // A copy of the list is stored under the key that onActivityCreated reads, so later
        // changes to runningApps do not affect it.
        SharedStore.put("key_to_boost_running_apps", new ArrayList(runningApps));
        // Only mode 2 opens the accessibility aid activity and closes this page; other modes just
        // set the boosting flag and store the list.
        if (boostAidManager.getBoostMode() == 2) {
            Intent intent = new Intent(getActivity(), AccessibilityBoostAidActivity.class);
            intent.addFlags(65536);
            startActivity(intent);
            BoostCoordinator.getInstance().setBoostFlag(CleanSettings.getInstance(SecureApplication.getAppContext()).getBoostFlag(false));
            closePage();
        }
    }


    private final IOnEventMainThreadSubscriber<BoostCompleteEvent> boostDoneSubscriber = new IOnEventMainThreadSubscriber<BoostCompleteEvent>() {
        @Override
        public void onEventMainThread(BoostCompleteEvent event) {
            // Events that arrive while the fragment is not added are ignored, since starting a
            // fragment needs a host.
            if (!isAdded()) {
                return;
            }
            // Sets the guide's open source and type before it opens, then opens it with a flag
            // saying the boost done page opened it.
            AccessibilityHelper.openSource = 1;
            AccessibilityHelper.openType = 2;
            AccessibilityHelper.getInstance().setGuideRequested(true);
            Bundle bundle = new Bundle();
            bundle.putBoolean("extra_key_is_open_by_boost_done_page", true);
            startFragment(AccessibilityGuideFragment.class, bundle);
            // Stored so onResume can start the accessibility boost when the user comes back with
            // the service enabled.
            adClickedBack = event.shouldBoost();
        }
    };

    private final IOnEventMainThreadSubscriber<BoostRunningAppsEvent> runningAppsSubscriber
            = new IOnEventMainThreadSubscriber<BoostRunningAppsEvent>() {
        @Override
        public void onEventMainThread(BoostRunningAppsEvent event) {
            // Replaced by each event; only the latest list is kept.
            runningApps = event.getApps();
        }
    };

    private final IOnEventMainThreadSubscriber<ReleasedAppsEvent> releaseSubscriber
            = new IOnEventMainThreadSubscriber<ReleasedAppsEvent>() {
        @Override
        public void onEventMainThread(ReleasedAppsEvent event) {
            List<RunningAppInfo> apps = event.getApps();
            long sum = 0;

            // Adds up each released app's memory; apps of 100, 200 and 300 give 600.
            for (RunningAppInfo app : apps) {
                sum += app.memorySize;
            }

            freeSpaceHandler.setFreedSize(sum);
            String textTotal = CleanPageState.getFreedSizeText();
            // A stored freed-size text from CleanPageState wins when non-empty; otherwise the
            // summed size is formatted, and the same choice fills the header line.
            boostDoneView.setFreedSize((textTotal.length() > 0) ? textTotal : formatSize(sum));
            cleanNumText.setText(String.format("已释放%s", textTotal.length() > 0 ? textTotal : formatSize(sum)));
            if (getActivity() != null) {
                boostDoneView.setFreedLabel(getActivity().getString(R.string.app_manager_freed));
            }
            // The animation scene gets the formatted sum, never the stored text.
            boostAnimScene.setFreedSize(formatSize(sum));
            if (getActivity() != null) {
                boostAnimScene.setFreedLabel(getActivity().getString(R.string.app_manager_freed));
            }
            BoostAidManager.getInstance().getBoostMode();
            // If no other path has shown the done state within 2000 ms of the release, this task
            // shows it.
            SecureApplication.postDelayed(new Runnable() {
                public void run() {
                    if (!boostDoneShown) {
                        boostDoneShown = true;
                        boostDoneView.showDone();
                    }
                }
            }, 2000L);
            BoostCoordinator.getInstance().onBoostDone();
        }
    };

    private final IOnEventMainThreadSubscriber<AdClickEvent> adClickSubscriber
            = new IOnEventMainThreadSubscriber<AdClickEvent>() {
        @Override
        public void onEventMainThread(AdClickEvent event) {
            // Closes the page after an ad click, but only while it is attached.
            if (!isAdded()) {
                return;
            }
            LogUtils.i("BoostDone", "mAdClickEvent back");
            exitPage();
        }
    };

    private final IOnEventMainThreadSubscriber<ScanEvent> scanSubscriber = new IOnEventMainThreadSubscriber<ScanEvent>() {
        @Override
        public void onEventMainThread(ScanEvent event) {
            // Ends the event count with code 1 when a scan event arrives.
            boostEventCounter.markEnd(1);
        }
    };

    private final IOnEventMainThreadSubscriber<FinishEvent> finishDoneSubscriber
            = new IOnEventMainThreadSubscriber<FinishEvent>() {
        @Override
        public void onEventMainThread(FinishEvent event) {
            // A finish request exits the page only while it is attached.
            if (!isAdded()) {
                return;
            }
            LogUtils.i("BoostDone", "mOnRequestFinishDonePageEvent back");
            exitPage();
        }
    };

    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleColorSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent event) {
        }
    };

    private final IOnEventMainThreadSubscriber<AdShowEvent> adShowSubscriber = new IOnEventMainThreadSubscriber<AdShowEvent>() {
        @Override
        public void onEventMainThread(AdShowEvent event) {
            // Ends the event count with code 2 when an ad is shown.
            boostEventCounter.markEnd(2);
        }
    };

    private final IOnEventMainThreadSubscriber<AccessibilityStateEvent> accessibilitySubscriber
            = new IOnEventMainThreadSubscriber<AccessibilityStateEvent>() {
        @Override
        public void onEventMainThread(AccessibilityStateEvent event) {
            // Releases the boost manager when the service turns off; after onDestroyView the field
            // is null and nothing happens.
            if (!event.isEnabled() && boostManager != null){
                boostManager.release();
            }
        }
    };

    private String formatSize(long size) {
        FileSizeFormatter.FormattedSize formattedSize = FileSizeFormatter.format(size);
        // Value and unit are joined with no space between them.
        return formattedSize.value + formattedSize.unit.toString();
    }

    private int requestAdAndShow() {
        LogUtils.i("广告监听", "8495boost正在监听");
        FrameLayout adContainer = (FrameLayout) getView().findViewById(R.id.clean_done_ad_container);
        // A one-element array lets the anonymous callback write a value that this method can read.
        int[] result = new int[1];
        AdDisplayer adDisplayer = CommerceAd.getBannerDisplayer();
        // The listener is kept in bannerListener so onDestroyView can remove it, and it removes
        // itself after the first load so it shows at most one banner.
        adDisplayer.getRequester().addListener(bannerListener = new AdRequester.Listener() {
            @Override
            public void onAdLoaded(AdRequester requester, AdLoadResult res) {
                result[0] = CommerceAd.getBannerDisplayer().show(NormalBoostDoneV2Fragment.this.getActivity(), adContainer, "3", "");
                LogUtils.i("广告监听", "8495boost广告成功返回");
                CommerceAd.getBannerDisplayer().getRequester().removeListener(this);
            }
        });
        return result[0];
    }

    private void loadBannerAd() {
        // Adds a click listener to the first-clean banner requester that records a first-clean
        // banner click.
        CommerceAd.getFirstCleanBannerRequester(getActivity()).addListener(new AdRequester.Listener() {
            @Override
            public void onAdClicked(AdRequester requester) {
                super.onAdClicked(requester);
                Statistic103.firstCleanBannerClick();
                CleanPageState.isFirstCleanMarked();
            }
        });
    }

    /**
     * Parent of the coin overlay; every back path removes the overlay from it.
     */
    private ViewGroup rootView;
    private AdRequester.Listener bannerListener;
    /**
     * Non-null while the coin overlay is attached; back paths and handleDalneTroResult check it.
     */
    private CoinAdContainerView coinAdContainer;
    private AppBarLayout appBarLayout;
    /**
     * Last toolbar state applied, so the offset listener acts only when the state changes.
     */
    private CollapsingToolbarLayoutState collapsingState;
    private ImageView fabView;
    private enum CollapsingToolbarLayoutState {
        EXPANDED, COLLAPSED, INTERNEDIATE
    }

    private TextView cleanNumText;
    /**
     * Static, so they outlive a single page; onDestroyView clears them only if this page's list
     * view is the one they hold, and addCpuAds drops items while the adapter is null.
     */
    private static LoadMoreListView nativeListView;
    private static CpuAdAdapter cpuAdAdapter;
    private static List<IBasicCPUData> cpuDataList = new ArrayList<>();
    private NestedScrollView scrollView;


    @Override
    public void onTitleBack() {
        // Records the first-clean back with 3, the code for the title back.
        if (CleanPageState.isFirstCleanMarked()) {
            Statistic103.firstCleanBack(3);
            CleanPageState.clearFirstCleanMark();
        }
        if (!this.clickGuard.canClick()) {
            return;
        }
        if (this.coinAdContainer != null && this.coinAdContainer.getVisibility() == View.VISIBLE) {
            this.coinAdContainer.removeAllViews();
            this.rootView.removeView(this.coinAdContainer);
            this.coinAdContainer = null;
            return;
        }
        if (backToHomeFlag && !CoinManager.isFromCoin()) {
            backToMainActivity();
        }
        exitPage();
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.i("onScrollChange: ", scrollX + "," + scrollY + "," + oldScrollX + "," + oldScrollY);
        // At the bottom when scroll plus visible height without padding equals the child's height:
        // scroll 1200, height 800 and no padding match a child of 2000, which requests more feed
        // items.
        if (v.getScrollY() + v.getHeight() - v.getPaddingTop() - v.getPaddingBottom()
                == v.getChildAt(0).getHeight()) {
            Log.i("onScrollChange: ", "true");
            CommerceAd.loadCpuAds(3);
        }
        // The floating button is hidden at the very top and shown anywhere else.
        if (scrollY == 0) {
            fabView.setVisibility(View.GONE);
        } else {
            fabView.setVisibility(View.VISIBLE);
        }
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        // The navigation button repeats onBackClick, including the first-clean code 1.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CleanPageState.isFirstCleanMarked()) {
                    Statistic103.firstCleanBack(1);
                    CleanPageState.clearFirstCleanMark();
                }
                if (!clickGuard.canClick()) {
                    return;
                }
                if (coinAdContainer != null && coinAdContainer.getVisibility() == View.VISIBLE) {
                    coinAdContainer.removeAllViews();
                    rootView.removeView(coinAdContainer);
                    coinAdContainer = null;
                    return;
                }
                if (backToHomeFlag && !CoinManager.isFromCoin()) {
                    backToMainActivity();
                }
                exitPage();
            }
        });
        fabView = (ImageView) findView(R.id.fab);
        fabView.setOnClickListener(v -> {
            onFabClick(v);
        });
        appBarLayout = (AppBarLayout) findView(R.id.app_bar);
        CollapsingToolbarLayout collapsingToolbarLayout = (CollapsingToolbarLayout) findView(R.id.toolbar_layout);
        ButtonBarLayout playButton = (ButtonBarLayout) findView(R.id.playButton);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                // An offset of 0 means fully expanded; a magnitude at or past the total scroll
                // range means collapsed, so with a range of 300 an offset of -300 collapses and
                // -150 is in between.
                if (offset == 0) {
                    if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                        collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                        collapsingToolbarLayout.setTitle("");
                        fabView.setVisibility(View.GONE);
                    }
                } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
                    if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsingToolbarLayout.setTitle("");
                        playButton.setVisibility(View.VISIBLE);
                        collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        // Leaving the collapsed state hides the play button and the floating
                        // button shown there.
                        if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                            playButton.setVisibility(View.GONE);
                            fabView.setVisibility(View.GONE);
                        }
                        collapsingToolbarLayout.setTitle("");
                        collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });

    }

    private void onFabClick(View view) {
        // Posts twice through the scroll view's queue before fullScroll(FOCUS_UP), so the jump to
        // the top happens two message-loop turns after the tap.
        scrollView.post(() -> postScrollToBottom());
    }

    private void postScrollToBottom() {
        scrollView.post(() -> scrollToTop());
    }

    private void scrollToTop() {
        scrollView.fullScroll(View.FOCUS_UP);
    }

    private void initListView() {
        // Requests feed items with 3 before the list is set up; they arrive through addCpuAds,
        // which needs the adapter created below.
        CommerceAd.loadCpuAds(3);
        cleanNumText = (TextView) findView(R.id.tv_clean_num);
        nativeListView = (LoadMoreListView) findView(R.id.native_list_view);
        scrollView = (NestedScrollView) findView(R.id.nsv_scroll);
        scrollView.setOnScrollChangeListener(this);
        // The adapter is bound to the static list that addCpuAds appends to.
        cpuAdAdapter = new CpuAdAdapter(SecureApplication.getAppContext(), cpuDataList, 0);
        nativeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Log.i("NormalBoostDoneV2Fragment", "NativeCPUAdActivity.onItemClick");
                // The position indexes the static list that backs the adapter.
                IBasicCPUData clickedCpuData = cpuDataList.get(position);
                // Type "ad", in any case, counts as an ad click; anything else counts as a news
                // click, then the item handles the click with the tapped view.
                if ("ad".equalsIgnoreCase(clickedCpuData.getType())) {
                    Statistic103.cpuAdClick(2);
                    AdStatistic.onAdClick(SecureApplication.getAppContext());
                } else {
                    Statistic103.cpuNewsClick(2);
                }
                clickedCpuData.handleClick(view);
            }
        });
        nativeListView.setAdapter(cpuAdAdapter);
        // The helper tracks items entering and leaving view and reports them to animStateListener.
        CpuAdListHelper helper = new CpuAdListHelper();
        helper.attach(nativeListView);
        helper.setItemListener(animStateListener);
    }

    /**
     * The list and adapter are static, so items added here are shared by every instance, until the
     * page that set them is destroyed; items that come while no page shows the list are dropped.
     * Each non-ad item adds 1 to a stored counter and reports the new total, for example 1, then 2.
     */
    public static void addCpuAds(List<IBasicCPUData> list) {
        if (cpuAdAdapter == null) return;
        CleanPrefs sz = CleanManager.getInstance().getPrefs();
        for (int i = 0; i < list.size(); i++) {
            cpuDataList.add(list.get(i));
            if("ad".equalsIgnoreCase(list.get(i).getType())){
                Statistic103.cpuAdShow(2);
                AdStatistic.onAdShow(SecureApplication.getAppContext());
            }else{
                // The counter is stored before it is read back, so each news item reports the new
                // total.
                sz.putInt("key_baidu_resume_time", sz.getInt("key_baidu_resume_time", 0) + 1);
                Statistic103.cpuNewsShow(2, sz.getInt("key_baidu_resume_time", 0));
            }
        }
        // The adapter is told once, after the whole batch is added.
        cpuAdAdapter.notifyDataSetInvalidated();
    }





    /**
     * Only logs the positions of items entering and leaving view.
     */
    private CpuAdListHelper.AnimStateListener animStateListener = new CpuAdListHelper.AnimStateListener() {
        @Override
        public void onItemEnter(int position) {
            Log.v("CpuAd", "进入Enter：" + position);
        }

        @Override
        public void onItemExit(int position) {
            Log.v("CpuAd", "退出Exit：" + position);
        }
    };

    @Override
    public void onDataRefresh() {

    }
}
