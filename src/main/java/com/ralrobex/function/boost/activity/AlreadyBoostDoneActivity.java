/*
 * Shows the screen after a boost. BeforeBoostFragmentV2 first plays in the content frame; when its
 * listener fires, the fragment is removed and, after 1.5 seconds, an ad is loaded once. The result
 * text comes from the BOOST_SIZE_TEXT extra set by startWithSizeText, or else an "already done"
 * message. loadAdView shows a commerce ad and then calls showCoinOrCommerceAd, which either adds a
 * coin ad view and requests points or shows a commerce ad. Back presses first dismiss the commerce
 * ad overlay or the coin view and only then leave.
 */
package com.ralrobex.function.boost.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.ad.commerce.CommerceAdBridge;
import com.ralrobex.ad.commerce.CommerceAdLoader;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.boost.done.BoostDoneView;
import com.ralrobex.function.boost.fragment.BeforeBoostFragmentV2;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.util.ImmersiveUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.cs.bd.commerce.util.NetUtil;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;

import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.AdLoadResult;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 完成界面
 *
 */
public class AlreadyBoostDoneActivity extends FragmentActivity implements CommonTitle.OnBackListener {
    private ViewGroup adContainer;
    private BoostDoneView boostDoneView;
    private CommonTitle titleBar;
    /**
     * Guards loadAdView, so timers scheduled by onResume and by fragment removal load the ad only
     * once.
     */
    private boolean adShown = false;
    /**
     * True while the animation fragment is attached; postShowAd does nothing during that time.
     */
    private boolean fragmentShowing = false;
    private FrameLayout contentFrame;
    private CoinAdContainerView coinAdView;
    /**
     * Kept so onDestroy can unregister the listener if no ad load has fired it yet.
     */
    private AdRequester.Listener adListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoinConfig.onPageEnter(1);
        ImmersiveUtils.setImmersive(this);
        setContentView(R.layout.activity_already_boost_done);
        adContainer = (ViewGroup) findViewById(R.id.root);
        contentFrame = (FrameLayout) findViewById(R.id.content_anim);
        contentFrame.setVisibility(View.VISIBLE);
        final BeforeBoostFragmentV2 fragment = new BeforeBoostFragmentV2();
        // When the fragment reports it is done, it is removed and the ad countdown starts.
        fragment.setListener(() -> onBoostFragmentRemoved(fragment));
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(R.id.content_anim, fragment);
        // commitAllowingStateLoss commits even after the state has been saved, instead of
        // throwing.
        ft.commitAllowingStateLoss();
        // Set before the first onResume, so that resume does not schedule an ad while the
        // animation is playing.
        fragmentShowing = true;
        CommerceAdBridge.attachTo(adContainer);
        boostDoneView = new BoostDoneView(findViewById(R.id.memory_boosting_done_layout), 2, 11);
        titleBar = (CommonTitle) findViewById(R.id.memory_boosting_title_layout);
        titleBar.setTitleName("");   //上面已经显示
        titleBar.setOnBackListener(this);
        // With a size extra the screen shows the freed amount and a "freed" subtitle. Without it,
        // the screen shows the already-done message and an empty subtitle.
        if (getIntent().getStringExtra("BOOST_SIZE_TEXT") != null) {
            boostDoneView.setMainText(getIntent().getStringExtra("BOOST_SIZE_TEXT"));
            boostDoneView.setSubText(getString(R.string.app_manager_freed));
        } else {
            boostDoneView.setMainText(getString(R.string.boost_already_done_before));
            boostDoneView.setSubText("");
        }
        boostDoneView.show();


        CoinConfig.refresh();
        CoinConfig.onPageShown(1);
        CommerceAd.getAdHolder().attach(this);
        CommerceAd.getAdLoader().bindActivity(this);
    }

    private void onBoostFragmentRemoved(BeforeBoostFragmentV2 fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.remove(fragment);
        ft.commitAllowingStateLoss();
        contentFrame.setVisibility(View.GONE);
        fragmentShowing = false;
        postShowAd();
    }

    /**
     * Also runs right after onCreate, but fragmentShowing is still true then, so the first ad
     * timer comes from onBoostFragmentRemoved.
     */
    @Override
    protected void onResume() {
        super.onResume();
        postShowAd();
    }

    /**
     * Several timers can be queued this way, one from each resume and one from fragment removal.
     * adShown makes sure only the first to run loads anything.
     */
    private void postShowAd() {
        if (fragmentShowing) {
            return;
        }
        titleBar.postDelayed(new Runnable() {
            @Override
            public void run() {
                showAdIfNeeded();
            }
        }, 1500);
    }

    private void showAdIfNeeded() {
        if (!adShown) {
            loadAdView();
            adShown = true;
        }
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, AlreadyBoostDoneActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start the activity.
     */
    public static void startFromContext(Context context) {
        Intent intent = new Intent(context, AlreadyBoostDoneActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Always adds NEW_TASK, so any context works. CLEAR_TOP closes activities above an existing
     * instance in its task.
     */
    public static void startWithSizeText(Context context, String memorySizeText) {
        Intent intent = new Intent(context, AlreadyBoostDoneActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("BOOST_SIZE_TEXT", memorySizeText);
        context.startActivity(intent);
    }

    /**
     * 广告展示
     */
    private void loadAdView() {
        // Uses the loader's ready ad if there is one; otherwise it waits for the next load through
        // loadCommerceAd. The ad description is the freed text followed by the size, or the
        // already-done message.
        int result;
        FrameLayout topAdFrameLayout = (FrameLayout) findViewById(R.id.boost_done_ad_container);
        CommerceAdLoader adLoader2 = CommerceAd.getAdLoader();
        // When the activity is already finishing, nothing is added: no ad, no coin view and no
        // statistics.
        if (isFinishing()) {
            return;
        }
        String adEventDescription = getString(R.string.boost_already_done_before);
        if (getIntent().getStringExtra("BOOST_SIZE_TEXT") != null) {
            adEventDescription = getString(R.string.app_manager_freed) + getIntent().getStringExtra("BOOST_SIZE_TEXT");
        }

        if (adLoader2.isAvailable()) {
            result = adLoader2.showAd(this, topAdFrameLayout, "3", adEventDescription);
        } else {
            result = loadCommerceAd();
        }
        // When the show call returns 2, the done layout is hidden but keeps its space.
        if (result == 2) {
            findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);

        }
        // Runs whatever the commerce ad result was.
        showCoinOrCommerceAd();
    }

    /**
     * The coin view is shown only when DalneTro is enabled, coins are enabled and the coin ad is
     * ready. If both are enabled but the ad is not ready, it reports reason 1 when offline and
     * reason 2 otherwise. In every other case it falls back to a commerce ad with id "3".
     */
    private void showCoinOrCommerceAd() {
        boolean dalneTroEnabled = DalneTroManager.isEnabled();
        boolean coinEnabled = CoinConfig.isCoinEnabled();
        boolean coinAdReady = DalneTroManager.isAdReady();
        boolean isCoinAdShouldShow = dalneTroEnabled && coinEnabled && coinAdReady;
        if (!isCoinAdShouldShow) {
            if (dalneTroEnabled) {
                if (coinEnabled) {
                    if (!NetUtil.isNetWorkAvailable(SecureApplication.getAppContext())) {
                        Statistic103.uploadCoinAdNotShow(2, 1);
                    } else {
                        Statistic103.uploadCoinAdNotShow(2, 2);
                    }
                }
            }
            CommerceAd.showCommerceAd(this, "3");
        } else {
            boolean adLoadSuccess = false;
            LayoutInflater inflater = LayoutInflater.from(this);
            coinAdView = (CoinAdContainerView) inflater.inflate(R.layout.layout_coin_ad_full_view, adContainer, false);
            coinAdView.setDoubleClickFrom(2);
            adContainer.addView(coinAdView);
            // If the activity is finishing, the view is still added, but no ad is loaded and
            // reason 3 is reported.
            if (!isFinishing()) {
                adLoadSuccess = coinAdView.loadAd(this, "9");
                Statistic103.uploadCoinAdShow(2);
            } else {
                //这个是activity已经finish, 不能调用ad的onStart, onStop了
                Statistic103.uploadCoinAdNotShow(2, 3);
            }

            if (CoinConfig.isCoinEnabled()) {
                // Points are requested on the io scheduler and the result is delivered on the main
                // thread to showCoinReward.
                DalneTroManager.requestPoints(this, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> showCoinReward(o));

                if (adLoadSuccess) {
                    //展示广告成功
                    Statistic103.uploadCoinAdShowSuccess();
                }
            }
        }
    }

    /**
     * Adds the points only when they are positive and the coin view has not already been removed
     * by a back press.
     */
    private void showCoinReward(Object o) throws Exception {
        int points = DalneTroManager.getPoints(o);
        // 金币视图可能已被返回键移除
        if (points > 0 && coinAdView != null) {
            coinAdView.addPoint(points);
        }
    }

    /**
     * The first title back press closes a visible coin view, and a later press finishes the
     * activity.
     */
    @Override
    public void onBackClick() {
        if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            adContainer.removeView(coinAdView);
            coinAdView = null;
        } else {
            finish();
        }
    }

    /**
     * Hardware back closes the commerce ad overlay first, then a visible coin view, and only then
     * leaves the activity.
     */
    @Override
    public void onBackPressed() {
        if (CommerceAdBridge.isShowing()) {
            CommerceAdBridge.dismiss();
        } else if (coinAdView != null && coinAdView.getVisibility() == View.VISIBLE) {
            coinAdView.removeAllViews();
            adContainer.removeView(coinAdView);
            coinAdView = null;
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters a listener that never fired, so a later load cannot call into this destroyed
        // activity.
        if (adListener != null) {
            CommerceAd.getAdLoader().getRequester().removeListener(adListener);
        }
        super.onDestroy();
    }

    /**
     * Registers a listener that, on the next ad load, shows the ad and unregisters itself. The
     * returned value is results[0], which stays 0 unless the listener has already run before this
     * method returns.
     */
    private int loadCommerceAd() {
        LogUtils.i("广告监听", "8495正在监听");
        final FrameLayout topAdFrameLayout = (FrameLayout) findViewById(R.id.boost_done_ad_container);
        final int[] results = new int[1];
        CommerceAdLoader loader = CommerceAd.getAdLoader();

        loader.getRequester().addListener(adListener = new AdRequester.Listener() {
            @Override
            public void onAdLoaded(AdRequester adRequester, AdLoadResult adResult) {
                // This path passes an empty event description, unlike the direct path in
                // loadAdView.
                results[0] = CommerceAd.getAdLoader().showAd(AlreadyBoostDoneActivity.this, topAdFrameLayout,
                        "3", "");
                if (results[0] == 2) {
                    AlreadyBoostDoneActivity.this.findViewById(R.id.memory_boosting_done_layout).setVisibility(View.INVISIBLE);
                }
                CommerceAd.getAdLoader().getRequester().removeListener(this);
            }
        });
        return results[0];
    }
}
