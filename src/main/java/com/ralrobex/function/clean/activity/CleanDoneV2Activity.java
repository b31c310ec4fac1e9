/*
 * Shows the page that follows a clean. On creation it plays an intro Lottie animation while the
 * cleaned size counts up from zero, then hands over to an animation scene and collapses the app
 * bar. Event-bus subscribers registered in onCreate drive the rest: the boost-animation-done event
 * fills in the result and places a coin or commerce ad, and the clean-finished event swaps the
 * progress layout for the presenter's result. A news and ad feed lives in static fields so
 * addCpuData can append to whichever page shows it, and scrolling to the bottom asks for more. The
 * toolbar back button either stops a running clean or leaves, and finish and onDestroy release
 * ads, listeners and the feed.
 */
package com.ralrobex.function.clean.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import androidx.core.widget.NestedScrollView;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.ralrobex.activity.BaseActivity;
import com.ralrobex.ad.commerce.AdContainerHolder;
import com.ralrobex.ad.commerce.AdDisplayer;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.anim.AnimScene;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.core.CleanManager;
import com.ralrobex.eventbus.EventBusHelper;
import com.ralrobex.eventbus.IOnEventMainThreadSubscriber;
import com.ralrobex.eventbus.event.ScanEvent;
import com.ralrobex.function.boost.accessibility.cache.ProgressLayout;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.done.anim.BoostAnimScene;
import com.ralrobex.function.click.ClickTimeGuard;
import com.ralrobex.function.clean.CleanDataManager;
import com.ralrobex.function.clean.presenter.CleanDonePresenter;
import com.ralrobex.function.coin.CoinManager;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.functionad.FunctionAdLoader;
import com.ralrobex.function.functionad.config.CleanFunctionAdConfig;
import com.ralrobex.function.functionad.event.AdShowEvent;
import com.ralrobex.function.functionad.event.FinishEvent;
import com.ralrobex.function.functionad.event.TitleColorEvent;
import com.ralrobex.function.rate.event.RateEvent;
import com.ralrobex.manager.CleanPrefs;
import com.ralrobex.statistics.StatisticUploader;
import com.ralrobex.util.ActivityStack;
import com.ralrobex.util.ViewAnimationHelper;
import com.ralrobex.util.file.FileSizeFormatter;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.SecureMainActivity;
import com.garvira.ui.activity.main.bottom.LoadMoreListView;
import com.garvira.ui.view.cpu.CpuAdAdapter;
import com.garvira.ui.view.cpu.CpuAdListHelper;

import flow.frame.ad.requester.AdRequester;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 经过清理任务结束后展示的页面
 */
public class CleanDoneV2Activity extends BaseActivity implements NestedScrollView.OnScrollChangeListener {

    public static final String TAG = "CleanDoneV2Activity";

    /**
     * Throttles the toolbar back button to one accepted click per 1000 ms window; onResume resets
     * it so the first click after returning to the page is not swallowed.
     */
    private final ClickTimeGuard clickThrottle = new ClickTimeGuard(1000L);
    /**
     * Receives stage markers: 1 on ScanEvent, 2 on AdShowEvent, 3 in onStop, and complete() when
     * the clean finishes.
     */
    private final com.ralrobex.statistics.PageTracker tracker = new com.ralrobex.statistics.PageTracker();

    private final EventBusHelper eventBus = EventBusHelper.getInstance();

    private LottieAnimationView finishLottieView, doneLottieView;
    private TextView subTitleView, cleanNumView;
    private ViewGroup contentView;
    private CommonTitle title;
    private CoinAdContainerView coinAdView;

    private BoostDoneView doneLayoutHelper;
    private ProgressLayout processLayout;
    private AnimScene animView;
    private CleanDonePresenter cleanPresenter;
    private BoostAnimScene animScene;
    private FunctionAdLoader functionAd;
    /**
     * Listener added to the banner requester by loadCommerceAd; kept here so onDestroy can remove
     * it if no ad ever loaded.
     */
    private AdRequester.Listener commerceAdListener;
    /**
     * 标记是否已返回
     */
    private boolean navigatedBack;
    /**
     * True until either the boost-animation-done or the clean-finished event arrives; the back
     * button uses it to choose between stopping the clean and leaving the page.
     */
    private boolean cleaning = true;
    /**
     * Drives the counting-up size text; configured and started only in updateCleaningSize, and
     * only when the intent carries a positive size.
     */
    private ValueAnimator sizeAnimator = new ValueAnimator();
    /**
     * Gates the finish Lottie animation in updateResultText; it is not changed anywhere on this
     * page.
     */
    private boolean animEnabled = true;
    private AppBarLayout appBarLayout;
    /**
     * Last app-bar state seen by the offset listener, so each state's view changes run once per
     * transition rather than on every offset callback. It starts as null, so the first offset
     * always counts as a transition.
     */
    private CollapsingToolbarLayoutState scrollState;
    private ImageView fabView;
    private NestedScrollView scrollView;

    /**
     * These are static, so the static addCpuData can reach them. The page that set them drops
     * them when it is destroyed, so each new page starts with an empty list.
     */
    private static final List<IBasicCPUData> cpuDataList = new ArrayList<>();
    private static CpuAdAdapter adapter;
    private static LoadMoreListView nativeListView;
    /**
     * The three app-bar positions the offset listener tells apart: fully open (offset 0), fully
     * collapsed (offset at least the total scroll range) and anything in between.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Builds the launch intent with the cleaned size in bytes and the first-clean flag under the
     * two keys below. updateCleaningSize and the boost-done handler read the size back, while
     * isFirstClean does not read the flag.
     */
    public static Intent createIntent(Context context, int deleteSize, boolean isFirstClean) {
        Intent intent = new Intent(context, CleanDoneV2Activity.class);
        intent.putExtra(CLEAN_DONE_ACTIVITY_INTENT_EXTRA_SIZE, deleteSize);
        intent.putExtra(CLEAN_DONE_ACTIVITY_INTENT_EXTRA_FIRST_CLEAN, isFirstClean);
        return intent;
    }

    private static final String CLEAN_DONE_ACTIVITY_INTENT_EXTRA_SIZE = "done_activity_intent_delete_size";
    private static final String CLEAN_DONE_ACTIVITY_INTENT_EXTRA_FIRST_CLEAN = "done_activity_intent_extra_first_clean";

    /**
     * Returns false; the intent is fetched, but no extra is read from it, so callers follow their
     * non-first-clean branches and source "2".
     */
    public boolean isFirstClean() {
        Intent intent = getIntent();
        return false;
    }

    /**
     * Puts at most one coin view on the page, since a non-null coinAdView returns at once. The
     * coin path needs the local allow switch, the coin quota, the server switch and a non-first
     * clean. Otherwise a commerce clean ad is loaded, and if only the local switch and the quota
     * passed, the coin state is reported as 1 with no network or 2 with a network.
     */
    private void showCleanAd() {
        if (coinAdView != null) {
            return;
        }
        // 优先判断是否有第一次清理的广告。
        String from = "2";
        boolean isFirstClean = isFirstClean();
        if (isFirstClean) {
            from = "1";
        }
        boolean showCoin;
        if (isFirstClean) {
            showCoin = CoinManager.canShowFirstCleanCoin();
        } else {
            showCoin = CoinManager.canShowCleanCoin();
        }
        boolean allowOpen = DalneTroManager.isAllowOpen();
        boolean isShowSever = DalneTroManager.isServerOpen();
        int mPos = isFirstClean ? 1 : 2;
        // Coin path: the view is inflated into contentView without attaching to it, then added
        // explicitly, so it layers over the existing content.
        if (allowOpen && showCoin && isShowSever && !isFirstClean) {
            coinAdView = (CoinAdContainerView) LayoutInflater.from(this).inflate(R.layout.layout_coin_ad_full_view, contentView, false);
            coinAdView.setDoubleClickFrom(CoinAdContainerView.DoubleClickFrom.fromClean);
            if (isFirstClean()) {
                coinAdView.setPointByStatus(CoinAdContainerView.Status.firstClean);
            }
            contentView.addView(coinAdView);
            coinAdView.setRewardEnable(!isFirstClean, isFirstClean);

            int i = isFirstClean ? 1 : 2;
            boolean requestAdAndAnim;
            if (isFirstClean) {
                requestAdAndAnim = CoinManager.canShowFirstCleanCoin();
            } else {
                requestAdAndAnim = CoinManager.canShowCleanCoin();
            }
            // If the page is already finishing after the view was added, state 3 is reported and
            // no ad or reward is requested.
            if (isFinishing()) {
                Statistic103.uploadCoinState(i, 3);
                return;
            }
            // The reward is fetched off the main thread and delivered back on it, but only when
            // the coin view accepted the ad request and the quota check still passes; the request
            // is then counted both in statistics and in CoinManager.
            if (coinAdView.requestAd(this, "9") && requestAdAndAnim) {
                DalneTroManager.requestReward(this, mPos)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> showCoinReward(result));
                Statistic103.uploadCoinAdRequest();
                CoinManager.recordCoinAdRequest();
            }
            Statistic103.uploadCoinViewShow(i);
            return;

        }
        if (isFirstClean) {
            CommerceAd.loadFirstCleanAd(this, from);
        } else {
            CommerceAd.loadCleanAd(this, from);
        }
        if (allowOpen && showCoin) {
            final int showType = isFirstClean ? 1 : 2;
            if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                Statistic103.uploadCoinState(showType, 1);
            } else {
                Statistic103.uploadCoinState(showType, 2);
            }
        }
    }

    /**
     * 发放奖励
     */
    private void showCoinReward(Object result) throws Exception {
        // Shows the reward amount only when it is positive, so a zero or negative result from the
        // server leaves the coin view unchanged.
        int reward = DalneTroManager.getReward(result);
        if (reward > 0) {
            coinAdView.showReward(reward);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_clean_done_v2);
        // All seven subscribers are registered in one call here, and onDestroy removes them with a
        // single unregister().
        eventBus.register(resumeSubscriber, entrySubscriber, finishSubscriber, titleColorSubscriber, scanDoneSubscriber, cleanDoneSubscriber, boostDoneSubscriber);
        contentView = findViewById(R.id.clean_done_content_view);
        cleanNumView = findViewById(R.id.tv_clean_num);
        // Publishes this page's content view as the shared ad container; finish() sets it back to
        // null so later ad code does not attach to a closed page.
        AdContainerHolder.setContainer(contentView);
        processLayout = new ProgressLayout(findViewById(R.id.clean_done_process_layout));
        // Helper for the result layout; onStop uses its presence to decide whether to record stage
        // 3, and onDestroy destroys it.
        doneLayoutHelper = new BoostDoneView(findViewById(R.id.clean_done_done_layout), 1, 21);
        cleanPresenter = new CleanDonePresenter(this);
        animScene = new BoostAnimScene(this);
        animView = findViewById(R.id.clean_done_anim_view);
        finishLottieView = findViewById(R.id.clean_finish_lottie_anim_view);
        doneLottieView = findViewById(R.id.clean_done_lottie_anim_view);
        subTitleView = findViewById(R.id.clean_done_lottie_anim_sub_title);
        nativeListView = findViewById(R.id.native_list_view);

        // When the intro animation ends, its frame is faded over 500 ms and also set to GONE
        // immediately, the boost animation scene starts, and 2000 ms later the app bar is
        // collapsed to reveal the content below.
        doneLottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ViewAnimationHelper.getInstance().fadeOut(findViewById(R.id.fl_clean_V2_done_lottie_anim), 500);
                ((FrameLayout)findViewById(R.id.fl_clean_V2_done_lottie_anim)).setVisibility(View.GONE);
                animView.setAnimScene(animScene);
                animView.startAnim();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        appBarLayout.setExpanded(false);
                    }
                }, 2000);
            }
        });
        doneLottieView.playAnimation();
        // 获取相关数据
        updateCleaningSize();

        // Reports the entry source stored in prefs, defaulting to 1, and the guide source only
        // when it is non-zero; onDestroy reports the matching guide exit and resets that pref to
        // 0.
        Statistic103.uploadCleanEnter(CleanManager.getInstance().getPrefs().getInt("key_of_in_clean", 1));
        if (CleanManager.getInstance().getPrefs().getInt("key_clean_guide", 0) != 0) {
            Statistic103.uploadGuideEnter(CleanManager.getInstance().getPrefs().getInt("key_clean_guide", 0));
        }
        if (!isFirstClean()) {
            CoinManager.onEnterClean();
        }
        CoinManager.setCoinState(0);
        // Binds the shared ad loader to this activity and prepares the banner displayer early, so
        // the boost-done handler can check isReady() before falling back to loadCommerceAd.
        CommerceAd.getAdLoader().bindActivity(this);
        CommerceAd.getBannerDisplayer().prepare(this);

        // initCpuList must run before anything calls addCpuData for this page, because that is
        // where the static adapter is created.
        initCpuList();

        initToolbar();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the click window so a back press right after the page returns to the front is
        // accepted.
        clickThrottle.reset();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (CleanManager.getInstance().getPrefs().getInt("key_clean_guide", 0) != 0) {
            Statistic103.uploadGuideExit(CleanManager.getInstance().getPrefs().getInt("key_clean_guide", 0));
            CleanManager.getInstance().getPrefs().putInt("key_clean_guide", 0);
        }
        // Unregistering before releasing the ad means no late event can run a handler against a
        // page that is being torn down.
        eventBus.unregister();
        releaseFunctionAd();
        if (commerceAdListener != null) {
            CommerceAd.getBannerDisplayer().getRequester().removeListener(commerceAdListener);
            commerceAdListener = null;
        }

        if (doneLayoutHelper != null) {
            doneLayoutHelper.destroy();
        }
        // The news list goes with the page that shows it, so the next page starts empty.
        if (nativeListView == findViewById(R.id.native_list_view)) {
            nativeListView = null;
            adapter = null;
            cpuDataList.clear();
        }
    }

    /**
     * adapter is static and only assigned in initCpuList. Items that come while no page shows the
     * list are dropped.
     */
    public static void addCpuData(List<IBasicCPUData> list) {
        if (adapter == null) return;
        CleanPrefs prefs = CleanManager.getInstance().getPrefs();
        for (int i = 0; i < list.size(); i++) {
            cpuDataList.add(list.get(i));
            if ("ad".equalsIgnoreCase(list.get(i).getType())) {
                Statistic103.uploadCpuAdShow(2);
                com.garvira.statistic.base.AdStatistic.onAdShow(SecureApplication.getAppContext());
            } else {
                prefs.putInt("key_baidu_resume_time", prefs.getInt("key_baidu_resume_time", 0) + 1);
                Statistic103.uploadCpuNewsShow(2, prefs.getInt("key_baidu_resume_time", 0));
            }
        }
        // One invalidate after the loop redraws all appended rows together instead of once per
        // item.
        adapter.notifyDataSetInvalidated();
    }

    /**
     * 事件订阅者
     */
    private static void onScanEvent(ScanEvent event) {

    }

    /**
     * Records stage 1 each time a ScanEvent arrives.
     */
    private final IOnEventMainThreadSubscriber<ScanEvent> entrySubscriber = new IOnEventMainThreadSubscriber<ScanEvent>() {
        @Override
        public void onEventMainThread(ScanEvent scanEvent) {
            tracker.record(1);
        }
    };

    /**
     * Forwards scan events to onScanEvent, whose body is empty, so receiving them has no effect on
     * the page.
     */
    private final IOnEventMainThreadSubscriber<ScanEvent> resumeSubscriber = new IOnEventMainThreadSubscriber<ScanEvent>() {
        @Override
        public void onEventMainThread(ScanEvent event) {
            onScanEvent(event);
        }
    };

    /**
     * Fires when the boost animation ends. It clears the cleaning flag, writes the cleaned size
     * into the result views and the counter text, and places the coin or clean ad. It then fills
     * the banner slot: the first-clean result ad, a banner that is already loaded, or a listener
     * that waits for one. A result of 2 hides the common result container; any other result shows
     * the done layout instead.
     */
    private final IOnEventMainThreadSubscriber<com.ralrobex.function.boost.done.anim.BoostAnimDoneEvent> boostDoneSubscriber = new IOnEventMainThreadSubscriber<com.ralrobex.function.boost.done.anim.BoostAnimDoneEvent>() {
        @Override
        public void onEventMainThread(com.ralrobex.function.boost.done.anim.BoostAnimDoneEvent cleanSwitchEvent) {
            cleaning = false;

            updateResultText(formatSize(CleanDataManager.getInstance(CleanDoneV2Activity.this).getCleanedSize()), false);
            cleanNumView.setText("已清理" + formatSize(CleanDataManager.getInstance(CleanDoneV2Activity.this).getCleanedSize()));
            showCleanAd();
            FrameLayout frameLayout = findViewById(R.id.clean_done_ad_container);
            boolean isFirstClean = isFirstClean();
            String from = "2";
            if (isFirstClean) {
                from = "1";
            }
            if (!isFirstClean) {
                // Only non-first cleans are counted toward the coin clean count.
                CoinManager.addCleanCount(1);
            }
            String cleaned = null;
            // The caption is built only for a positive size from the intent; with zero it stays
            // null and the ad is shown without a cleaned caption.
            int deleteSize = getIntent().getIntExtra(CLEAN_DONE_ACTIVITY_INTENT_EXTRA_SIZE, 0);
            if (deleteSize > 0) {
                FileSizeFormatter.FileSize formatResult = FileSizeFormatter.format(deleteSize);
                cleaned = getString(R.string.cleaned_format, formatResult.getText());
            }
            AdDisplayer adDisplayer = CommerceAd.getBannerDisplayer();
            int adResult;
            if (isFirstClean) {
                adResult = CommerceAd.showFirstCleanResult(CleanDoneV2Activity.this, frameLayout, from, cleaned);
            } else if (adDisplayer.isReady()) {
                adResult = adDisplayer.show(CleanDoneV2Activity.this, frameLayout, from, cleaned);
            } else {
                adResult = loadCommerceAd();
            }
            if (adResult == 2) {
                View view = findViewById(R.id.common_result_container);
                view.setVisibility(View.INVISIBLE);
            } else {
                doneLayoutHelper.showResult();
                Log.i(TAG, "onEventMainThread: 111111111111");
            }
        }
    };

    /**
     * Closes the page when another component posts FinishEvent; finish() itself also stops the
     * animation and releases the ads.
     */
    private final IOnEventMainThreadSubscriber<FinishEvent> finishSubscriber = new IOnEventMainThreadSubscriber<FinishEvent>() {
        @Override
        public void onEventMainThread(FinishEvent scanEvent) {
            finish();
        }
    };

    private final IOnEventMainThreadSubscriber<TitleColorEvent> titleColorSubscriber = new IOnEventMainThreadSubscriber<TitleColorEvent>() {
        @Override
        public void onEventMainThread(TitleColorEvent scanEvent) {
            // title is null-checked because this event can arrive when no title view has been
            // assigned; it then does nothing.
            if (title != null) {
                title.setBackgroundColor(0xff76b54b);
            }
        }
    };

    /**
     * Records stage 2 when an ad is reported shown.
     */
    private final IOnEventMainThreadSubscriber<AdShowEvent> scanDoneSubscriber = new IOnEventMainThreadSubscriber<AdShowEvent>() {
        @Override
        public void onEventMainThread(AdShowEvent adShowEvent) {
            tracker.record(2);
        }
    };

    /**
     * Fires when the clean itself ends: hides the progress layout and shows the result through the
     * presenter. A non-zero "done_activity_intent_extra" shows a size of 0 with the
     * nothing-cleaned tip; otherwise the stored cleaned size is shown with the normal tip. Without
     * an intent, the normal result is shown.
     */
    private final IOnEventMainThreadSubscriber<com.ralrobex.function.clean.event.CleanFinishedEvent> cleanDoneSubscriber = new IOnEventMainThreadSubscriber<com.ralrobex.function.clean.event.CleanFinishedEvent>() {
        @Override
        public void onEventMainThread(com.ralrobex.function.clean.event.CleanFinishedEvent scanEvent) {
            processLayout.setVisibility(View.GONE);
            // 判断传递过来的extra参数，是否为0
            Intent intent = getIntent();
            if (intent != null) {
                int noneCleaned = intent.getIntExtra("done_activity_intent_extra", 0);
                if (noneCleaned != 0) {
                    // 显示没有清理
                    cleanPresenter.showResult(0, getResources().getString(R.string.clean_done_none_tips));
                } else {
                    cleanPresenter.showResult(CleanDataManager.getInstance(CleanDoneV2Activity.this).getCleanedSize(), getResources().getString(R.string.clean_done_tips));
                }
            } else {
                cleanPresenter.showResult(CleanDataManager.getInstance(CleanDoneV2Activity.this).getCleanedSize(), getResources().getString(R.string.clean_done_tips));
            }
            tracker.complete();
            cleaning = false;
            // The "clean_can" statistic is uploaded only when the user did not press back during
            // the clean, because a back press sets navigatedBack before stopping it.
            if (!navigatedBack) {
                com.ralrobex.statistics.bean.StatisticBean event = new com.ralrobex.statistics.bean.StatisticBean("clean_can");
                event.entrance = "1";
                StatisticUploader.upload(event);
            }
            // Created once, even if the event repeats; releaseFunctionAd sets it back to null.
            if (functionAd == null) {
                functionAd = new FunctionAdLoader(CleanDoneV2Activity.this, contentView,
                        new CleanFunctionAdConfig(CleanDoneV2Activity.this));
            }
        }
    };


    /**
     * Counts the size text up from 0 to the byte size in the intent over 3500 ms, speeding up as
     * it goes, and writes each frame into both the progress text and the sub-title. A missing
     * intent or a size of zero or below leaves both texts unchanged.
     */
    private void updateCleaningSize() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        int cleanSize = intent.getIntExtra("done_activity_intent_delete_size",0);
        LogUtils.d("CleanDoneV2Activity", "updateCleaningSize: 获取到的 cleanSize = " + cleanSize);
        if (cleanSize <= 0) {
            return;
        }
        sizeAnimator.setIntValues(0, cleanSize);
        sizeAnimator.setDuration(3500);
        sizeAnimator.setInterpolator(new AccelerateInterpolator());
        sizeAnimator.start();
        // The listener is added just after start(); values are delivered on animation frames, so
        // it still sees the frames that follow.
        sizeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {// 每帧刷新
                Integer animedInt= (Integer) animation.getAnimatedValue();
                // Negative animated values are clamped to 0 before formatting, so the text never
                // shows a negative size.
                animedInt = animedInt >= 0 ? animedInt : 0;
                FileSizeFormatter.FileSize result = FileSizeFormatter.format(animedInt);
                processLayout.sizeText.setText(result.getText());
                subTitleView.setText(result.getText());
            }
        });
    }

    /**
     * Plays the finish animation once when animations are enabled. With isBoostDone set, only the
     * nothing-cleaned tip is shown. Otherwise the given size text and the normal tip are set.
     */
    private void updateResultText(String text, boolean isBoostDone) {
        if (animEnabled) {
            finishLottieView.setRepeatCount(0);
            finishLottieView.setVisibility(View.VISIBLE);
            finishLottieView.playAnimation();
        }
        if (isBoostDone) {
            doneLayoutHelper.setTipsText(getResources().getString(R.string.clean_done_none_tips));
        } else {
            doneLayoutHelper.setSizeText(text);
            String FORMAT_TIPS_STRING = getResources().getString(R.string.clean_done_tips);
            doneLayoutHelper.setTipsText(FORMAT_TIPS_STRING);
        }
    }


    /**
     * Joins the formatted number and its unit with no space between them; this is the text shown
     * after the "已清理" prefix in cleanNumView.
     */
    private String formatSize(long unit) {
        FileSizeFormatter.FileSize formattedSize = FileSizeFormatter.format(unit);
        return formattedSize.size + formattedSize.unit.toString();
    }

    /**
     * Releases the function ad and clears the field; both finish() and onDestroy call this, and
     * the null check makes the second call do nothing.
     */
    private void releaseFunctionAd() {
        if (functionAd != null) {
            functionAd.release();
            functionAd = null;
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        // doneLayoutHelper is assigned in onCreate, so the check only skips stage 3 if creation
        // stopped before that point.
        if (doneLayoutHelper != null) {
            tracker.record(3);
        }
    }

    @Override
    public void finish() {
        // The animation stops and the shared ad container is cleared before super.finish(), so
        // nothing keeps drawing or adding ads into the closing page.
        animView.stopAnim();
        releaseFunctionAd();
        AdContainerHolder.setContainer(null);
        super.finish();
    }

    private static Boolean isNotMainActivity(Activity activity) {
        return !(activity instanceof SecureMainActivity);
    }

    /**
     * Finishes every tracked activity except the main one, then starts main with CLEAR_TOP, so an
     * existing main instance is brought forward without the activities above it.
     */
    private void goToMain() {
        ActivityStack.getInstance().finishIf(CleanDoneV2Activity::isNotMainActivity);
        Intent i = new Intent(this, SecureMainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    /**
     * Posts a rate event of type 2 carrying the total cleaned size; it is sent only when leaving
     * the page after the clean is done.
     */
    private void postRateEvent() {
        SecureApplication.getEventBus().post(new RateEvent(2, CleanDataManager.getInstance(SecureApplication.getAppContext()).getCleanedSize()));
    }

    /**
     * Uploads a click on the clean page at location "1" with the given style as entrance; the back
     * button sends style 1 while a clean is running.
     */
    private void reportCleanClick(int style) {
        com.ralrobex.statistics.bean.StatisticBean event = new com.ralrobex.statistics.bean.StatisticBean("clean_inteclean_cli");
        event.entrance = "" + style;
        event.location = "1";
        StatisticUploader.upload(event);
    }

    /**
     * 加载商业化原生广告，利用接口加载
     */
    private int loadCommerceAd() {
        LogUtils.i("广告监听", "8495正在监听");
        // A one-element array because the anonymous listener cannot assign to a local variable,
        // but it can write into an array element.
        final int[] result = new int[1];
        FrameLayout frameLayout = findViewById(R.id.clean_done_ad_container);
        boolean isFirstClean = isFirstClean();
        String source;
        if (isFirstClean) {
            source = "1";
        } else {
            source = "2";
        }
        AdRequester requester = CommerceAd.getBannerDisplayer().getRequester();
        requester.addListener(commerceAdListener = new AdRequester.Listener() {
            @Override
            public void onAdLoaded(AdRequester adRequester, flow.frame.ad.requester.AdLoadResult ad) {
                result[0] = CommerceAd.getBannerDisplayer().show(CleanDoneV2Activity.this, frameLayout, source, null);
                if (result[0] == 2) {
                    findViewById(R.id.common_result_container).setVisibility(View.INVISIBLE);
                }
                LogUtils.i("广告监听", "8495广告成功返回");
                CommerceAd.getBannerDisplayer().getRequester().removeListener(this);
                commerceAdListener = null;
            }
        });
        return result[0];
    }

    @Override
    public void onScrollChange(NestedScrollView nestedScrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        Log.i("onScrollChange: ", scrollX + "," + scrollY + "," + oldScrollX + "," + oldScrollY);
        if (nestedScrollView.getScrollY() + nestedScrollView.getHeight() - nestedScrollView.getPaddingTop() - nestedScrollView.getPaddingBottom() == nestedScrollView.getChildAt(0).getHeight()) {
            Log.i("onScrollChange: ", "true");
            CommerceAd.loadCpuAds(2);
        }
        if (scrollY == 0) {
            fabView.setVisibility(View.GONE);
        } else {
            fabView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Wires the back button and the app-bar state machine; it must run after onCreate has found
     * the views, since fabView and appBarLayout are assigned here and used by the scroll and
     * offset listeners.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks within the throttle window are ignored, so a double tap cannot both stop
                // the clean and leave the page.
                if (!clickThrottle.isValidClick()) {
                    return;
                }
                if (cleaning) {
                    reportCleanClick(1);
                    navigatedBack = true;
                    cleanPresenter.stopClean();
                } else {
                    postRateEvent();
                    // Arriving from the coin page simply finishes back to it and clears the flag;
                    // otherwise the stack is cut back to the main screen first.
                    if (CoinManager.isFromCoinPage()) {
                        CoinManager.setFromCoinPage(false);
                        finish();
                    } else {
                        goToMain();
                        finish();
                    }
                }
            }
        });

        fabView = findViewById(R.id.fab);
        fabView.setOnClickListener(this::onFabClick);
        appBarLayout = findViewById(R.id.app_bar);
        CollapsingToolbarLayout collapsingLayout = findViewById(R.id.toolbar_layout);
        ButtonBarLayout playButton = findViewById(R.id.playButton);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
                if (verticalOffset == 0) {
                    if (scrollState != CollapsingToolbarLayoutState.EXPANDED) {
                        scrollState = CollapsingToolbarLayoutState.EXPANDED;
                        collapsingLayout.setTitle("");
                        fabView.setVisibility(View.GONE);
                    }
                } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    if (scrollState != CollapsingToolbarLayoutState.COLLAPSED) {
                        collapsingLayout.setTitle("");
                        playButton.setVisibility(View.VISIBLE);
                        scrollState = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                } else {
                    if (scrollState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                        if (scrollState == CollapsingToolbarLayoutState.COLLAPSED) {
                            playButton.setVisibility(View.GONE);
                            fabView.setVisibility(View.GONE);
                        }
                        collapsingLayout.setTitle("");
                        scrollState = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    /**
     * Posts scheduleScrollToTop, which posts scrollToTop again, so the jump to the top runs two
     * message-queue passes after the click.
     */
    private void onFabClick(View ignored) {
        scrollView.post(this::scheduleScrollToTop);
    }

    private void scheduleScrollToTop() {
        scrollView.post(this::scrollToTop);
    }

    private void scrollToTop() {
        scrollView.fullScroll(View.FOCUS_UP);
    }

    /**
     * Logs entry and exit positions reported by the list helper, with the current feed size on
     * entry; it changes no state.
     */
    private CpuAdListHelper.AnimStateListener pageListener = new CpuAdListHelper.AnimStateListener() {
        @Override
        public void onEnter(int i) {
            Log.v("nativecpu", "进入Enter：" + i);
            Log.i("nativecpu", "size：" + cpuDataList.size());
        }

        @Override
        public void onExit(int i) {
            Log.v("nativecpu", "退出Exit：" + i);
        }
    };

    /**
     * Asks for the first batch of feed items, listens for scroll changes to load more at the
     * bottom, and builds the static adapter over the shared list that addCpuData appends to. The
     * adapter must exist before any items can be added.
     */
    private void initCpuList() {
        CommerceAd.loadCpuAds(2);
        scrollView = (NestedScrollView)findViewById(R.id.nsv_scroll);
        scrollView.setOnScrollChangeListener(this);
        adapter = new CpuAdAdapter(SecureApplication.getAppContext(), cpuDataList, 0);
        nativeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i(TAG, "NativeCPUAdActivity.onItemClick");
                // The clicked position indexes the shared list directly, so list rows and
                // cpuDataList entries must stay in the same order.
                IBasicCPUData data = cpuDataList.get(i);
                if ("ad".equalsIgnoreCase(data.getType())) {
                    Statistic103.uploadCpuAdClick(2);
                    com.garvira.statistic.base.AdStatistic.onAdClick(SecureApplication.getAppContext());
                } else {
                    Statistic103.uploadCpuNewsClick(2);

                }
                // Statistics are reported first, then the item handles its own click, either as an
                // ad or as a news item.
                data.handleClick(view);
            }
        });
        nativeListView.setAdapter(adapter);

        CpuAdListHelper cpuAdListHelper = new CpuAdListHelper();
        cpuAdListHelper.attach(nativeListView);

        cpuAdListHelper.setListener(pageListener);
    }

}
