/*
 * Shows the coin wallet as a main-tab page: the balance with a yuan estimate, daily task buttons
 * that open cleaning, boost, cooling and WeChat features, a red-packet page, cash-out and a
 * rewarded video. Each resume reloads the balance off the main thread and relabels the buttons
 * from CoinConfig's task flags. Starting a video fires a server reward request whose result sets
 * rewardReady. Closing the video adds a full-screen ad overlay to the root view only when that
 * flag is true. isBackHandled removes that overlay and reports true, so a back press closes the
 * overlay first.
 */
package com.ralrobex.function.coin.fragments;

import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralrobex.ad.commerce.AdManager;
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.ad.commerce.tuia.InnerWebActivity;
import com.ralrobex.common.ui.CommonTitle;
import com.ralrobex.function.clean.activity.CleanDoneV2Activity;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.views.CoinAdContainerView;
import com.ralrobex.function.cpu.activity.CpuCoolerLauncher;
import com.garvira.ui.activity.main.EntranceActions;
import com.ralrobex.function.wechatclean.utils.WeChatUtils;
import app.util.NetworkUtil;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.statistic.Statistic103;
import com.garvira.ui.activity.main.BackPressHandler;
import com.garvira.ui.activity.main.MainNavigator;

import flow.frame.ad.requester.AdRequester;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 钱包
 */
public class CoinMyFragmentInMainTab extends Fragment implements View.OnClickListener, BackPressHandler {
    /***
     * 余额
     */
    @BindView(R.id.tv_coin_amount)
    TextView tv_coin_amount;
    /**
     * 约xx元
     */
    @BindView(R.id.tv_money_amount)
    TextView tv_money_amount;
    /**
     * 提现
     */
    @BindView(R.id.textView_cash_out)
    TextView tv_cash_out;
    /**
     * 清理缓存
     */
    @BindView(R.id.textView_go_clean_cache)
    TextView textView_go_clean_cache;
    /***
     * 手机加速
     */
    @BindView(R.id.textView_go_speed_up)
    TextView textView_go_speed_up;
    /***
     *  冷却手机
     */
    @BindView(R.id.textView_go_cold_phone)
    TextView textView_go_cold_phone;
    /**
     * 清理微信
     */
    @BindView(R.id.textView_go_clean_wechat)
    TextView textView_go_clean_wechat;
    /**
     * 打开红包获金币
     */
    @BindView(R.id.textView_go_red_packet)
    TextView tvBtnHongBao;
    /***
     * 去做领取金币
     */
    @BindView(R.id.textView_go_watch_vedio)
    TextView mTvVideoBtn;
    /***
     * 广告
     */
    @BindView(R.id.fragment_more_ad_fl_container)
    FrameLayout mAdContainer;

    CommonTitle mCommonTitle;

    @BindView(R.id.root_view)
    FrameLayout mRoot;
    Unbinder unbinder;

    /**
     * Balance last shown; reused as the current balance when the full-screen overlay is built.
     */
    int coinAmount;
    /**
     * Set only by a non-null reply to the reward request for the current video; the full-screen ad
     * depends on it.
     */
    private boolean rewardReady;
    /**
     * Points given to the overlay next to the balance; cleared to 0 after every full-screen ad
     * attempt.
     */
    private int pendingReward;
    /**
     * The overlay added to mRoot, or null while none is shown.
     */
    private CoinAdContainerView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.rewardReady = false;
        this.pendingReward = 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_coin_my, container, false);
        // After this bind call the annotated views can be used; listeners are attached in
        // onViewCreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindListeners(view);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloaded on every resume so the tab reflects changes made on the screens the tasks open.
        loadCoinAmount();
        // A done label appears when CoinConfig reports the task unavailable; the four daily
        // buttons share one flag.
        updateTaskButtons(!CoinConfig.isDailyTaskAvailable());
        updateVideoButton(!CoinConfig.isVideoTaskAvailable());
    }

    private void updateVideoButton(boolean isTaskCompleted) {
        int msg = isTaskCompleted ? R.string.my_coin_btn_done : R.string.my_coin_btn_to_do;
        mTvVideoBtn.setText(msg);
    }

    private void updateTaskButtons(boolean isTaskCompleted) {
        int msg = isTaskCompleted ? R.string.my_coin_btn_done : R.string.my_coin_btn_to_do;
        textView_go_clean_cache.setText(msg);
        textView_go_speed_up.setText(msg);
        textView_go_cold_phone.setText(msg);
        textView_go_clean_wechat.setText(msg);
    }

    private void bindListeners(View rootView) {
        tv_cash_out.setOnClickListener(this);
        textView_go_clean_cache.setOnClickListener(this);
        textView_go_speed_up.setOnClickListener(this);
        textView_go_cold_phone.setOnClickListener(this);
        textView_go_clean_wechat.setOnClickListener(this);
        tvBtnHongBao.setOnClickListener(this);
        mTvVideoBtn.setOnClickListener(this);
        // A return of 0 from fillAdView hides the container so no empty gap is left.
        if (CommerceAd.getInstance().fillAdView(getActivity(), mAdContainer, "10", "")
                == 0) {
            mAdContainer.setVisibility(View.GONE);
        }

        mCommonTitle.setTitleName(R.string.mine_my_coin);
        mCommonTitle.setBackGroundTransparent();
        mCommonTitle.setExtraBtnEnabled(false);
        mCommonTitle.hideBackButton();
    }

    @Override
    public void onClick(View v) {
        // Each task case opens its feature and uploads a click statistic carrying the task code, 1
        // to 6.
        switch (v.getId()) {
            case R.id.textView_cash_out:
                DalneTroManager.openCashOut(getActivity());
                break;
            case R.id.textView_go_clean_cache:
                // Warns when the daily task is already unavailable; the clean screen is opened
                // regardless and the task is marked afterwards.
                showMissionDoneToast(CoinConfig.isDailyTaskAvailable());
                Intent intent1 = CleanDoneV2Activity.createIntent(getActivity(), 0, false);
                // With CLEAR_TOP, an existing clean-done screen in the task is reused and the
                // activities above it are finished.
                intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                getActivity().startActivity(intent1);

                Statistic103.uploadCoinTaskClick(5);
                //标记任务已经执行
                CoinConfig.setDailyTaskDone(true);
                break;
            case R.id.textView_go_speed_up:
                //标记任务已经执行
                CoinConfig.setDailyTaskDone(true);

                // Marked done just above, so this check sees the state after marking.
                showMissionDoneToast(CoinConfig.isDailyTaskAvailable());
                MainNavigator.openBoost(getActivity(), 0.5f, 0);
                Statistic103.uploadCoinTaskClick(1);
                break;
            case R.id.textView_go_cold_phone:
                showMissionDoneToast(CoinConfig.isDailyTaskAvailable());
                CpuCoolerLauncher.launch(getActivity());
                Statistic103.uploadCoinTaskClick(2);
                break;
            case R.id.textView_go_clean_wechat:
                showMissionDoneToast(CoinConfig.isDailyTaskAvailable());
                // An installed WeChat opens the detail screen; otherwise a missing-app toast is
                // shown. This case does not change the daily task flag, and the click is counted
                // either way.
                if (WeChatUtils.isWeChatInstalled(getActivity())) {
                    EntranceActions.launchDetail(getActivity());
                } else {
                    Toast.makeText(SecureApplication.getAppContext(), R.string.wechat_not_exit, Toast.LENGTH_SHORT).show();
                }
                Statistic103.uploadCoinTaskClick(6);
                break;
            case R.id.textView_go_watch_vedio:
                // The video button uses the video-task flag instead of the daily one.
                showMissionDoneToast(CoinConfig.isVideoTaskAvailable());
                watchRewardVideo();
                Statistic103.uploadCoinTaskClick(3);
                break;
            case R.id.textView_go_red_packet:
                openRedPacket();
                Statistic103.uploadCoinTaskClick(4);
                break;
        }

    }

    private void openRedPacket() {
        InnerWebActivity.start(getContext(), InnerWebActivity.TYPE_RED_PACKET);
    }

    private void loadCoinAmount() {
        // Fetched on an io thread and observed on the main thread, where the callbacks update
        // views and show toasts.
        DalneTroManager.queryCoins(getContext()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCoinLoaded, CoinMyFragmentInMainTab::onCoinLoadError);
    }

    private void onCoinLoaded(Integer amount) throws Exception {
        if (amount != null) {
            // A reply of -1 marks a server failure: a server-error toast is shown and CoinConfig
            // keeps its stored count.
            if (amount == -1) {
                coinAmount = 0;
                Toast.makeText(SecureApplication.getAppContext(), "服务器故障，请稍后重试", Toast.LENGTH_SHORT).show();
            } else {
                CoinConfig.setCoinAmount(amount);
            }
            // Reading back from CoinConfig means a -1 reply displays the cached balance, not 0;
            // with 800 stored, -1 still shows 800. A null reply changes nothing.
            coinAmount = CoinConfig.getCoinAmount();
            showCoinAmount(coinAmount);
        }
    }

    /**
     * Shows a network-failure toast and leaves the displayed balance alone.
     */
    private static void onCoinLoadError(Throwable throwable) throws Exception {
        Toast.makeText(SecureApplication.getAppContext(), "网络连接失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    private void showCoinAmount(int amount) {
        tv_coin_amount.setText("" + amount);
        // Divides by 10,000 with no rounding: 500 coins print ≈0.05元, 10000 print ≈1.0元.
        tv_money_amount.setText("≈" + (double) amount / 10000 + "元");
    }

    /**
     * Given an availability flag, so the toast appears when false is passed, meaning CoinConfig
     * reports the task unavailable.
     */
    private void showMissionDoneToast(boolean hasDone) {
        if (!hasDone) {
            Toast.makeText(SecureApplication.getAppContext(), R.string.my_coin_mission_done, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 观看激励视频
     */
    private void watchRewardVideo() {
        // Offline, no ad is tried: both failure statistics use reason 1 and a no-network toast
        // appears.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Statistic103.uploadRewardAdFail(4, 1);
            Statistic103.uploadRewardAdNotReady(2, "1");
            Toast.makeText(SecureApplication.getAppContext(), R.string.cash_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // Returns whether a video could be shown; the listener decides what happens after
        // playback.
        boolean hasVideo = AdManager.showRewardVideo(getActivity(), new AdRequester.Listener() {
            @Override
            public void onAdClosed(AdRequester requester) {
                // The overlay is offered only while the video task is still reported available at
                // close time.
                if (CoinConfig.isVideoTaskAvailable()) {
                    showFullScreenAd();
                }
            }

            @Override
            public void onVideoFinished(AdRequester requester) {
                CoinConfig.markVideoTaskDone();
                Statistic103.uploadRewardAdFinish(2);
            }

            @Override
            public void onAdClicked(AdRequester requester) {
                Statistic103.uploadRewardAdClick(2);
            }
        });
        if (!hasVideo) {
            Toast.makeText(SecureApplication.getAppContext(), R.string.my_coin_reward_ad_loading, Toast.LENGTH_SHORT).show();
            Statistic103.uploadRewardAdFail(4, 3);
            // Code 2 is sent when a video ad is still loading, code 3 when none is loading.
            if (CommerceAdHelper.getInstance().isVideoAdLoading()) {
                Statistic103.uploadRewardAdNotReady(2, "2");
            } else {
                Statistic103.uploadRewardAdNotReady(2, "3");
            }
            return;
        }
        // rewardReady is cleared before the async request so only this video's reply can enable
        // the overlay. A close that arrives before the reply makes showFullScreenAd log reason 2
        // and show nothing.
        if (CoinConfig.isVideoTaskAvailable()) {
            rewardReady = false;
            requestReward();
            Statistic103.uploadRewardAdShow();
        }
    }

    private boolean removeAdView() {
        // True whenever an overlay was held, even one already detached; the field is cleared so a
        // repeat call returns false.
        if (adView != null) {
            ViewGroup parent = (ViewGroup) adView.getParent();
            if (parent != null) {
                parent.removeView(adView);
            }
            adView = null;
            return true;
        }
        return false;
    }

    private void showFullScreenAd() {
        // No network logs reason 1, an unverified reward logs reason 2, and otherwise the overlay
        // is built and shown.
        if (!NetworkUtil.isNetworkAvailable(getContext())) {
            Statistic103.uploadRewardAdFail(4, 1);
        } else if (!rewardReady) {
            Statistic103.uploadRewardAdFail(4, 2);
        } else {
            // Inflated against mRoot for its layout params but not attached until the addView
            // below.
            adView = (CoinAdContainerView) LayoutInflater.from(getContext()).inflate(R.layout.layout_coin_ad_full_view, mRoot, false);
            adView.setDoubleClickFrom(CoinAdContainerView.DoubleClickFrom.fromRewardVideo);
            adView.setRewardEnable(false);
            adView.setRewardPoint(coinAmount, pendingReward);
            mRoot.addView(adView);
            adView.loadAd(getActivity(), "9");
            Statistic103.uploadFullAdShow(4);
        }
        // Cleared after every branch so a pending value never reaches the next video.
        pendingReward = 0;
    }

    private void requestReward() {
        // The request runs on an io thread, and its reply is handled on the main thread where
        // rewardReady is updated.
        DalneTroManager.requestReward(getContext(), 4, 8).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((o) -> onRewardVerified(o), this::onRewardError);
    }

    private void onRewardVerified(Object result) throws Exception {
        LogUtils.i("coinlog", " result : " + result);
        // Any non-null reply counts as verified; its content is only logged.
        if (result == null) {
            rewardReady = false;
        } else {
            rewardReady = true;
        }
    }

    private void onRewardError(Throwable throwable) throws Exception {
        // An errored request keeps the overlay off for this video.
        rewardReady = false;
    }

    @Override
    public boolean isBackHandled() {
        // A back press first closes a showing overlay; with none, false lets the host handle back
        // as usual.
        if (removeAdView()) {
            return true;
        }
        return false;
    }
}
