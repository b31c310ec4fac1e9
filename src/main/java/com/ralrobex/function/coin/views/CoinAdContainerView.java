/*
 * Shows a coin-reward panel with the points just earned, the running coin total and a banner ad,
 * plus a button that plays a rewarded video to switch the panel into a doubled state. After
 * inflation it reads the stored coin count, adds the current Status point, then saves and shows
 * the new total. Callers then pick a status or point and call showAd or loadAd, which keep the
 * activity, position and pool for later refills. When the video closes, applyDoubleStatus adds the
 * doubled point on top and swaps the banner. Status points are enum state, so a point set here
 * stays in force for every later panel in the process.
 */
package com.ralrobex.function.coin.views;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrobex.ad.commerce.BaseBannerAdPool;
import com.ralrobex.ad.commerce.AdManager;
import com.ralrobex.ad.commerce.CommerceAdHelper;
import com.ralrobex.function.coin.CoinConfig;
import com.ralrobex.function.coin.DalneTroManager;
import com.ralrobex.function.coin.activity.CoinMyActivity;
import app.util.NetworkUtil;
import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;
import com.garvira.statistic.Statistic103;

import flow.frame.ad.requester.AdRequester;
import flow.frame.ad.requester.AdLoadResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class CoinAdContainerView extends ConstraintLayout implements View.OnClickListener {

    /**
     * 翻倍按钮点击的来源
     */
    @IntDef({DoubleClickFrom.fromClean, DoubleClickFrom.fromCleanHongBao, DoubleClickFrom.fromRewardVideo, DoubleClickFrom.fromTopPanelCoin})
    @Retention(RetentionPolicy.SOURCE)
    public @interface DoubleClickFrom {
        // These values go unchanged to the double-click and double-fail statistic uploads in
        // onBtnClick; fromClean is the default set in onFinishInflate.
        int fromClean = 2;
        int fromCleanHongBao = 5;
        int fromRewardVideo = 4;
        int fromTopPanelCoin = 6;
    }

    /**
     * Each constant carries a point amount. mPoint can be replaced at run time through
     * setNewPoint, while mLocalPoint keeps the value given here, so getLocalPoint returns the
     * built-in amount. An enum constant exists once per process, so a replaced point is seen by
     * every user of that constant until it is replaced again.
     */
    public static enum Status {
        /**
         * 初始为10领取10
         */
        normal(10),
        /**
         * 翻倍
         */
        doublePoint(10),
        /**
         * 清理总结页：1000
         */
        firstClean(1000),
        /**
         * 奖励
         */
        reward(20),
        /**
         * 首页顶部领取：红包 2个
         */
        topPanelHongBao(2),

        ;

        private int mPoint;
        private int mLocalPoint;

        Status(int point) {
            mPoint = point;
            mLocalPoint = point;
        }

        public int getPoint() {
            return mPoint;
        }

        /**
         * No range check is done here: addPoint passes its argument straight in, while
         * setRewardPoint and the double-point request pass only positive values.
         */
        public void setNewPoint(int point) {
            mPoint = point;
        }

        public int getLocalPoint() {
            return mLocalPoint;
        }
    }

    private View btnGet;
    private View closeView;
    private ImageView doubleImage;
    private ViewGroup adContainer;
    private ImageView topImage;

    /**
     * Picks which point is shown and added; it starts as normal (10 unless replaced) and becomes
     * doublePoint once the rewarded video closes.
     */
    private Status status = Status.normal;

    /**
     * When false the button is hidden and onBtnClick ignores clicks; applyDoubleStatus sets it
     * false, so a second click does nothing unless setRewardEnable(true) is called again.
     */
    private boolean rewardEnabled = true;

    private PopupWindow.OnDismissListener dismissListener;

    private CoinCountDownTimer countdown;
    private TextView coinCount;
    private TextView coinTip;
    private TextView myCoin;
    private ImageView drawImage;
    private FragmentActivity activity;
    private String adPosition;
    private BaseBannerAdPool adPool;

    private ObjectAnimator animator;

    /**
     * Total shown and saved by refreshCoinDisplay; -1 means there is no stored count.
     */
    private int coinBase; //当前金币数
    /**
     * Total before any point of this panel. addPoint and setPointByStatus start from it, so
     * repeated calls replace the added point rather than stack it; a value of -1 hides the coin
     * row.
     */
    private int rewardBase;//奖励的基础值
    private TextView ratioText;
    @DoubleClickFrom
    private int doubleClickFrom;//翻倍点击来源

    /**
     * Registered on the pool's requester only when a fill finds nothing and the pool is still
     * loading; on load it fills the saved container again.
     */
    private AdRequester.Listener adListener;

    public CoinAdContainerView(Context context) {
        this(context, null);
    }

    public CoinAdContainerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoinAdContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // In the layout editor setup stops here, so countdown and adListener stay null.
        if (isInEditMode()) {
            return;
        }
        this.doubleClickFrom = DoubleClickFrom.fromClean;
        adContainer = findViewById(R.id.fl_ad_container);
        btnGet = findViewById(R.id.tv_btn);
        doubleImage = findViewById(R.id.iv_coinDouble);
        coinCount = findViewById(R.id.tv_coin_count);
        coinTip = findViewById(R.id.tv_coin_tip);
        myCoin = findViewById(R.id.tv_my_coin);
        topImage = findViewById(R.id.iv_top);
        drawImage = findViewById(R.id.iv_draw);
        closeView = findViewById(R.id.iv_close);
        // Pushes the top image down by the status bar height; the cast relies on children of this
        // view having ConstraintLayout parameters.
        LayoutParams layoutParams = (LayoutParams) topImage.getLayoutParams();
        layoutParams.topMargin = DrawUtils.sStatusHeight;
        topImage.setLayoutParams(layoutParams);
        ratioText = findViewById(R.id.tv_ratio);
        closeView.setOnClickListener(this);
        findViewById(R.id.v_coin_mask).setOnClickListener(this);
        btnGet.setOnClickListener(this);
        // Example: a stored count of 500 with the normal point of 10 shows 10, and updateMyCoin
        // then raises coinBase to 510 and saves 510.
        coinBase = DalneTroManager.getCoinCount();
        rewardBase = coinBase;
        updatePointText();
        updateMyCoin();

        // Two-second timer with no tick work; when it ends the close button becomes visible. The
        // call to super.onFinish sets the finished flag that release and isCountdownFinished read.
        countdown = new CoinCountDownTimer(2000, 1000) {
            @Override
            public void onFinish() {
                super.onFinish();
                closeView.setVisibility(VISIBLE);
            }
        };
        countdown.start();
        adListener = new AdRequester.Listener() {

            @Override
            public void onAdLoaded(AdRequester requester, AdLoadResult result) {
                // Clearing first means a later load event will not fill the container a second
                // time.
                adPool.getRequester().clearListeners();
                fillBannerAd(adPool, activity, adContainer, adPosition, "");
            }
        };
    }

    public void setDoubleClickFrom(@DoubleClickFrom int doubleClickFrom) {
        this.doubleClickFrom = doubleClickFrom;
    }

    private void updatePointText() {
        coinCount.setText(
                getResources().getString(R.string.coin_ad_view_count,
                        status.getPoint())
        );
    }

    /**
     * Adds the current status point to coinBase and shows the result, so each call adds the point
     * again. When coinBase is -1 it only writes a zero count and ratio and leaves coinBase
     * unchanged.
     */
    private void updateMyCoin(){
        if(coinBase == -1){
            ratioText.setText(getResources().getString(
                    R.string.coin_ad_view_my_coin,
                    0, (float)0));
        }else{
            coinBase += status.getPoint();
            refreshCoinDisplay();
        }

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Ends the animator if one is set, stops the countdown unless it already finished, and clears
     * the requester's listeners so a later ad load does not fill this view. Both closeView and
     * onDetachedFromWindow call it.
     */
    public void release() {
        if (animator != null) {
            animator.end();
        }
        if (!countdown.finished) {
            countdown.cancel();
        }
        if (adPool != null) {
            adPool.getRequester().clearListeners();
        }
    }


    /**
     * 加载广告
     */
    public boolean loadAd(FragmentActivity activity, String position) {
        // Uses the pool from AdManager; requestAd and the two-argument showAd also lead here.
        return showAd(AdManager.getBannerAdPool(), activity, position);
    }

    /**
     * Stores activity, position and pool because adListener, onBtnClick and applyDoubleStatus use
     * them later, so this must run before the reward button or the doubling can succeed. It
     * returns true only if an ad was placed now, so false can still mean a fill is pending.
     */
    public boolean showAd(BaseBannerAdPool adPool, FragmentActivity activity, String position) {
        this.activity = activity;
        this.adPosition = position;
        this.adPool = adPool;
        return fillBannerAd(adPool, activity, getAdContainer(), position, null);
    }


    private boolean fillBannerAd(BaseBannerAdPool adPool, FragmentActivity activity, ViewGroup containerView, String position, String layoutType) {
        LogUtils.i("dev", "fillBannerAd");
        // A missing or finishing activity gives false without touching the pool or registering a
        // listener.
        if (activity == null || activity.isFinishing()) {
            LogUtils.i("dev", "fillBannerAd return owner == null " + (activity == null) + ", owner.isFinishing() :" + (activity != null && activity.isFinishing()));
            return false;
        }
        int result = adPool.fillAd(activity, containerView, position, layoutType);
        LogUtils.i("dev", "fillDoneBanner result " + result);
        // 0 表示未填充；广告仍在加载时，加载完成后再填充
        if (result == 0) {
            if(adPool.isLoading()){
                adPool.getRequester().addListener(adListener);
            }
        }
        // Any non-zero pool result counts as filled.
        return result != 0;
    }


    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_close) {
            closeView();
        } else if (id == R.id.tv_btn) {
            onBtnClick();
        } else if(id == R.id.v_coin_mask){
            //跳转去“我的金币”
            openMyCoin();
        }
    }

    /**
     * Switches to the reward status and sets both totals to coinBase as given, without adding
     * point to it. A point of zero or less keeps the reward point already held (20 unless
     * replaced). Example: setRewardPoint(300, 50) shows 50 and saves and shows a total of 300; a
     * coinBase of -1 hides the coin row.
     */
    public void setRewardPoint(int coinBase, int point) {
        this.status = Status.reward;
        if (point > 0) {
            status.setNewPoint(point);
        }
        this.coinBase = this.rewardBase = coinBase;
        updatePointText();
        refreshCoinDisplay();
    }

    /**
     * These three methods differ only by name, and all call addPoint.
     */
    public void showCoins(int point) {
        addPoint(point);
    }

    public void showCoin(int point) {
        addPoint(point);
    }

    public void showReward(int point) {
        addPoint(point);
    }

    public boolean requestAd(FragmentActivity activity, String position) {
        return loadAd(activity, position);
    }

    public boolean showAd(FragmentActivity activity, String position) {
        return loadAd(activity, position);
    }

    /**
     * Replaces the point of the current status constant, then sets the total to rewardBase plus
     * that point, reading -1 as zero. Example: rewardBase 500 and point 30 give 530. With
     * rewardBase -1 the total is 30, but refreshCoinDisplay hides the row and saves nothing.
     */
    public void addPoint(int point) {
        status.setNewPoint(point);
        updatePointText();
        int coinBase = rewardBase;
        if(coinBase == -1){
            coinBase = 0;
        }
        this.coinBase = coinBase + status.getPoint();
        refreshCoinDisplay();
    }

    /**
     * Saves coinBase as the stored count and shows it along with the count divided by 10000; for
     * 530 the ratio is 0.053. Only rewardBase decides whether the row is shown.
     */
    private void refreshCoinDisplay(){
        if(rewardBase == -1){
            setCoinVisible(false);
        }else{
            int realPoint = coinBase;
            DalneTroManager.saveCoinCount(realPoint);

            /**************更新显示-start*********************/
            float ratio = (float) realPoint / 10000.0F;
            ratioText.setText(
                    this.getResources().getString(
                            R.string.coin_ad_view_my_coin,
                            realPoint, ratio)
            );
            setCoinVisible(true);
            /**************更新显示-end*********************/
        }
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden views' space, so the layout does not shift.
     */
    private void setCoinVisible(boolean visible){
        int visibility = visible? View.VISIBLE:View.INVISIBLE;
        myCoin.setVisibility(visibility);
        drawImage.setVisibility(visibility);
        ratioText.setVisibility(visibility);
    }

    /**
     * Resets coinBase to rewardBase before updateMyCoin adds the new status point, so switching
     * status several times does not pile up points; for example, rewardBase 500 with firstClean at
     * 1000 shows 1500.
     */
    public void setPointByStatus(Status status) {
        this.coinBase = this.rewardBase;
        this.status = status;
        updatePointText();
        updateMyCoin();
    }

    public void setRewardEnable(boolean enabled) {
        setRewardEnable(enabled, false);
    }

    /**
     * hideByInVisible picks INVISIBLE to keep the space, otherwise GONE; the double image always
     * follows the button.
     */
    public void setRewardEnable(boolean enabled, boolean hideByInVisible) {
        this.rewardEnabled = enabled;
        int hType = hideByInVisible ? View.INVISIBLE : View.GONE;
        btnGet.setVisibility(rewardEnabled ? View.VISIBLE : hType);
        doubleImage.setVisibility(rewardEnabled ? View.VISIBLE : hType);
        btnGet.setClickable(enabled);
    }

    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Each click that passes the enabled check is reported with its source. With no network it
     * reports a failure and shows a toast. Otherwise it tries to show a rewarded video, and
     * applyDoubleStatus runs when that video closes.
     */
    private void onBtnClick() {
        if(!rewardEnabled){
            return;
        }
        Statistic103.uploadDoubleClick(doubleClickFrom);
        boolean net = NetworkUtil.isConnected(getContext());
        if(!net){
            Statistic103.uploadRewardVideoState(3, 1);
            Statistic103.uploadRewardVideoFailReason(1, "1");
            Statistic103.uploadDoubleFail(1, doubleClickFrom);
            Toast.makeText(getContext(), R.string.cash_no_net, Toast.LENGTH_SHORT).show();
            return;
        }
        // The video is shown with this view's context, so a context that is not an Activity ends
        // the click with nothing shown.
        if (getContext() == null || !(getContext() instanceof Activity)) {
            return;
        }
        boolean success = AdManager.showRewardVideo(((Activity) getContext()), new AdRequester.Listener() {

            @Override
            public void onAdShowed(AdRequester adRequester) {
                Statistic103.uploadRewardVideoShow(1);
            }

            @Override
            public void onAdClosed(AdRequester requester) {
                super.onAdClosed(requester);
                applyDoubleStatus();
            }

            @Override
            public void onAdClicked(AdRequester requester) {
                Statistic103.uploadRewardVideoClick(1);
            }
        });
        // The failure reason sent depends on whether a video ad is still loading.
        if (!success) { //没有加载成功
            Toast.makeText(getContext(), R.string.reward_video_loading, Toast.LENGTH_SHORT).show();

            Statistic103.uploadRewardVideoState(3, 3);
            if (CommerceAdHelper.getInstance().isVideoAdLoading()) {
                Statistic103.uploadRewardVideoFailReason(1, "2");
            } else {
                Statistic103.uploadRewardVideoFailReason(1, "3");
            }
            Statistic103.uploadDoubleFail(3, doubleClickFrom);
        } else {
            // Relies on adPool having been set by showAd; clearing its listeners drops any banner
            // fill still waiting.
            adPool.getRequester().clearListeners();
            Statistic103.uploadRewardVideoStart(3);
            // The point request runs on an io thread and is delivered on the main thread, where a
            // positive value replaces doublePoint's point. Nothing waits for it, so
            // applyDoubleStatus uses the new value only if it arrives before the video closes.
            // markDoublePointRequested is called at once, before any reply.
            if(CoinConfig.canRequestDoublePoint()){
                DalneTroManager.requestRewardPoint(getContext(), 3).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Object>(){
                            @Override
                            public void accept(Object o) throws Exception {
                                int point = DalneTroManager.parsePoint(o);
                                if(point > 0){
                                    Status.doublePoint.setNewPoint(point);
                                }
                            }
                        });
                CoinConfig.markDoublePointRequested();
                Statistic103.uploadDoubleReward();
            }
            DalneTroManager.recordRewardVideoShow(getContext());
        }
    }

    private void openMyCoin() {
        CoinMyActivity.start(getContext());
    }

    /**
     * 翻倍的状态
     */
    private void applyDoubleStatus() {
        // Hides and disables the button, switches to doublePoint and adds its point on top of the
        // current total: from 510 with a doublePoint of 10, the total becomes 520 and is saved.
        setRewardEnable(false);
        status = Status.doublePoint;
        updatePointText();
        updateMyCoin();
        // Restyles the panel's texts with one fixed colour and moves the tip text down by a
        // dimension resource.
        topImage.setImageResource(R.drawable.packet_bottom);
        coinTip.setTextColor(Color.parseColor("#924420"));
        coinCount.setTextColor(Color.parseColor("#924420"));
        myCoin.setTextColor(Color.parseColor("#924420"));
        ratioText.setTextColor(Color.parseColor("#924420"));
        LayoutParams layoutParams = (LayoutParams) coinTip.getLayoutParams();
        layoutParams.topMargin = getResources().getDimensionPixelOffset(R.dimen.hong_bao_double_text_margin_top);
        coinTip.setLayoutParams(layoutParams);
        // Keeps the first banner child so it can be put back if the refill does not place a new ad
        // right away; a successful refill is reported as a double reward.
        View saved = null;
        if (adContainer.getChildCount() > 0) {
            saved = adContainer.getChildAt(0);
        }
        adContainer.removeAllViews();
        boolean success = fillBannerAd(adPool, activity, adContainer, adPosition, null);
        if (!success && saved != null) {
            adContainer.addView(saved);
        } else if (success) {
            Statistic103.uploadDoubleReward();
        }
    }

    /**
     * Empties and hides this view, calls the dismiss listener at most once by clearing it after
     * use, then releases the timer and listeners.
     */
    private void closeView() {
        removeAllViews();
        setVisibility(View.GONE);
        if (dismissListener != null) {
            dismissListener.onDismiss();
            dismissListener = null;
        }
        release();
    }

    /**
     * The finished flag records whether onFinish has run; an override of onFinish must call super,
     * or the flag stays false.
     */
    private static class CoinCountDownTimer extends CountDownTimer {
        private boolean finished = false;

        private CoinCountDownTimer(long million, long interval) {
            super(million, interval);

        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Reads the timer made in onFinishInflate; false until two seconds after inflation, and it
     * stays false if the timer was cancelled first.
     */
    public boolean isCountdownFinished() {
        return countdown.finished;
    }
}
