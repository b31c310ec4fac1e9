/*
 * Offers a red packet that the user opens by watching a pooled ad, then claims the reward and
 * hands off to RedPackageRewardDialog. newInstance puts the play record, source type and stage
 * item number into the arguments, and onCreate restores them. onViewCreated warms the AdPool,
 * starts two 3-second timers and the button pulse. A button click either shows a ready ad at once,
 * or shows a loading dialog and waits for the pool's ready LiveData, with a 5-second timeout. When
 * the ad closes, loadRewardAndShow calls the claim action, dismisses this dialog and opens the
 * reward dialog. The close view fires the close callback, reports and dismisses.
 */
package app.luckywheel.ad.redpacket;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.cs.bd.dalnetro.core.R;

import app.reward.data.PlayRecord;

import app.reward.data.ClaimResult;

import app.net.action.ActionBase;

import app.ad.pool.AdPool;

import app.ad.pool.AdEventLogger;

import app.ads.pool.PoolAd;

import app.ad.request.AdRequester;

import app.tracking.ad.AdEventReporter;

import app.util.Logger;

import app.lucky.dog.sdk.core.util.timer.CountdownTimer;

import app.lucky.dog.sdk.core.base.BaseDialog;

import frame.base.util.ToastUtil;

import app.util.callback.ClickListener;

import app.ad.util.func.AdSlotConfigurer;

import app.lucky.dog.sdk.core.util.MoneyFormatter;
import common.util.CollectionUtils;

import app.core.task.AsyncTask;

/**
 * 红包提示弹窗
 */
@SuppressWarnings("ConstantConditions")
public class RedPackageTipDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = "RedPackageTipDialog";
    private static final String BUNDLE_KEY_RESPONSE = "resp";
    private static final String BUNDLE_KEY_FROM = "from";
    /**
     * When newInstance gets no stage item, -1 is stored here, and onCreate reads it back with the
     * same -1 default.
     */
    private static final String BUNDLE_KEY_STAGE_ITEM_NO = "stage_item_no";

    public View closeView;
    public ImageView buttonView;
    public LottieAnimationView fingerView;

    @SuppressWarnings("FieldCanBeLocal")
    public AnimatorSet pulseAnimator;

    /**
     * Passed to both callbacks and every report. mapStageCode maps it to the ad logger code, and
     * it becomes RewardParams.stage.
     */
    public int fromType;
    public int stageItemNo;
    public PlayRecord response;
    public ClickListener<Integer> closeCallback;
    public ClickListener<Integer> claimedCallback;
    /**
     * 作为最后的超时，也是最后的手段
     */
    public CountdownTimer timeoutTimer;
    public CountdownTimer showTimer;
    public CountdownTimer hideTimer;
    public LoadingDialogFragment loadingDialog;

    /**
     * The timers and loadingDialog are built before any view exists. Their callbacks touch
     * closeView and fingerView, so the timers are only started in onViewCreated, after those
     * fields are set.
     */
    public RedPackageTipDialog() {
        // After 3 seconds the close view is made visible.
        showTimer = new CountdownTimer(3 * DateUtils.SECOND_IN_MILLIS);
        showTimer.setOnTimeUp(new ClickListener<CountdownTimer>() {
            @Override
            public void onClick(CountdownTimer countdownTimer) {
                closeView.setVisibility(View.VISIBLE);
            }
        });
        // After 3 seconds the finger animation is stopped and hidden. From then on, startPulse and
        // stopPulse skip it because it is no longer VISIBLE.
        hideTimer = new CountdownTimer(3 * DateUtils.SECOND_IN_MILLIS);
        hideTimer.setOnTimeUp(new ClickListener<CountdownTimer>() {
            @Override
            public void onClick(CountdownTimer countdownTimer) {
                fingerView.cancelAnimation();
                fingerView.setVisibility(View.GONE);
            }
        });
        loadingDialog = new LoadingDialogFragment();
        // Five-second limit on waiting for the pool. On expiry it shows a toast, dismisses the
        // loading dialog and removes this view owner's observers from the ready LiveData, so a
        // later ready signal does not show an ad.
        timeoutTimer = new CountdownTimer(5 * DateUtils.SECOND_IN_MILLIS) {
            @Override
            public void onTimeUp() {
                super.onTimeUp();
                ToastUtil.show(getContext(), R.string.reward_not_ready);
                loadingDialog.dismissAllowingStateLoss();
                AdPool.getInstance().getReadyLiveData().removeObservers(getViewLifecycleOwner());
            }

            @Override
            public void onStop(boolean isInvoked) {
                super.onStop(isInvoked);
                // 在没有回调的情况下才进行关闭
                if (!isInvoked && loadingDialog.isAdded()) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        };
    }

    public static RedPackageTipDialog newInstance(PlayRecord response, int from, @Nullable Integer stageItemNo) {
        RedPackageTipDialog dialog = new RedPackageTipDialog();
        Bundle data = dialog.obtainArguments();
        data.putString(BUNDLE_KEY_RESPONSE, response.toString());
        data.putInt(BUNDLE_KEY_FROM, from);
        // A null stage item is stored as -1.
        data.putInt(BUNDLE_KEY_STAGE_ITEM_NO, stageItemNo == null ? -1 : stageItemNo);
        dialog.setArguments(data);
        return dialog;
    }

    @Override
    public void onClick(View view) {
        // The close callback gets fromType before the dialog is dismissed.
        if (view == closeView) {
            AdSlotConfigurer.dispatch(closeCallback, fromType);
            dismiss();
            AdEventReporter.reportSpinHbPopClose(fromType, stageItemNo);
        } else if (view == buttonView) {
            // A ready ad is used only if it also has a holder; otherwise the click waits for the
            // pool to load.
            AdEventReporter.reportSpinHbPopAd(fromType, stageItemNo);
            final AdPool pool = AdPool.getInstance();
            final PoolAd poolAd = pool.getReadyAd();
            if (poolAd != null && poolAd.getHolder() != null) {
                showAd(poolAd);
            } else {
                // 展示转圈圈
                FragmentManager fm = getHostFragmentManager();
                // Without a host FragmentManager, the click does nothing beyond the report.
                if (fm != null) {
                    // The timeout starts before the loading dialog is shown and before the pool is
                    // asked to load, so a stalled load is still cut off.
                    timeoutTimer.start();
                    loadingDialog.showNow(fm, LoadingDialogFragment.class.getCanonicalName());
                    pool.prepareAll();
                    // 当完成之后通知转圈圈，同时自行处理当前逻辑
                    pool.getReadyLiveData().observe(getViewLifecycleOwner(), new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean ok) {
                            Logger.log(TAG, "onChanged: 广告加载结果：" + ok);
                            pool.getReadyLiveData().removeObserver(this);
                            timeoutTimer.stop();
                            PoolAd poolAd = pool.getReadyAd();
                            if (ok && poolAd != null) {
                                showAd(poolAd);
                            } else {
                                ToastUtil.show(getContext(), R.string.reward_not_ready);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle data = obtainArguments();
        // If PlayRecord.fromJson returns null, the dialog is dismissed and the pop report below is
        // skipped.
        response = PlayRecord.fromJson(data.getString(BUNDLE_KEY_RESPONSE));
        fromType = data.getInt(BUNDLE_KEY_FROM);
        stageItemNo = data.getInt(BUNDLE_KEY_STAGE_ITEM_NO, -1);
        // 参数校验
        if (response == null) {
            Logger.log(TAG, "onCreate: 数据异常，关闭弹窗");
            dismiss();
            return;
        }
        AdEventReporter.reportSpinHbPop(fromType, stageItemNo);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops all three timers so none of their callbacks touch views after the dialog is gone.
        timeoutTimer.stop();
        showTimer.stop();
        hideTimer.stop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The pulse is paused and resumed with the lifecycle.
        stopPulse();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onViewCreated, which also calls startPulse; the isRunning check in
        // startPulse keeps the animation from restarting.
        startPulse();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AdPool pool = AdPool.getInstance();
        // Asks the pool to load as soon as the view exists, so an ad is more likely to be ready by
        // the time of the click.
        pool.prepareAll();
        closeView = view.findViewById(R.id.imageView_redPackageTip_close);
        buttonView = view.findViewById(R.id.iv_redPackageTip_btn);
        fingerView = view.findViewById(R.id.view_redPackageTip_finger);
        buttonView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        showTimer.start();
        hideTimer.start();
        startPulse();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_red_packeg_tip;
    }


    /**
     * Needs a host FragmentManager, otherwise it only shows a toast. It claims the reward for
     * response through ActionBase and shows progress through a new LoadingDialogFragment.
     */
    public final void loadRewardAndShow() {
        final FragmentManager fm = getHostFragmentManager();
        if (fm == null) {
            ToastUtil.show(getContext(), R.string.reward_not_ready);
            return;
        }
        AsyncTask<Void, Void, ClaimResult> task = new ActionBase(response).newCall().asTask();
        task.setProgressCallback(new LoadingDialogFragment().createController(fm));
        task.onSuccess(new ClickListener<ClaimResult>() {
            @Override
            public void onClick(ClaimResult result) {
                // On success it acts only if the activity is alive and this fragment is still
                // added. The order is: dismiss this dialog, open the reward dialog, then fire
                // claimedCallback with fromType.
                if (getActivity() != null &&
                        !getActivity().isFinishing() && isAdded()) {
                    dismissAllowingStateLoss();
                    showReward(response, result);
                    // 调用弹窗成功后的回调
                    AdSlotConfigurer.dispatch(claimedCallback, fromType);
                }
            }
        });
        task.onError(new ClickListener<Throwable>() {
            @Override
            public void onClick(Throwable throwable) {
                // On a failed claim, only a toast is shown; this dialog stays open.
                ToastUtil.show(getContext(), R.string.reward_not_ready);
            }
        });
        task.execute();
    }

    /**
     * 给按钮添加动画，按钮做缩放动画
     */
    public final void startPulse() {
        if (fingerView.getVisibility() == View.VISIBLE) {
            fingerView.playAnimation();
        }
        // The animator is built once and reused. Both scales go 1 → 1.1 → 1 over 640 ms, linearly,
        // and repeat without end.
        if (pulseAnimator == null) {
            float minScale = 1;
            float midScale = 1.1f;
            long duration = 320 * 2;
            ObjectAnimator animatorX = ObjectAnimator.ofFloat(buttonView, "scaleX", minScale, midScale, minScale);
            animatorX.setRepeatCount(ValueAnimator.INFINITE);

            ObjectAnimator animatorY = ObjectAnimator.ofFloat(buttonView, "scaleY", minScale, midScale, minScale);
            animatorY.setRepeatCount(ValueAnimator.INFINITE);

            pulseAnimator = new AnimatorSet();
            pulseAnimator.playTogether(animatorX, animatorY);
            pulseAnimator.setDuration(duration);
            pulseAnimator.setInterpolator(new LinearInterpolator());
        }

        if (!pulseAnimator.isRunning()) {
            pulseAnimator.start();
        }
    }

    /**
     * 停掉动画
     */
    public final void stopPulse() {
        // The finger is cancelled only while it is visible; once hideTimer has hidden it, it is
        // left alone.
        if (fingerView.getVisibility() == View.VISIBLE) {
            fingerView.cancelAnimation();
        }
        if (pulseAnimator != null && pulseAnimator.isRunning()) {
            pulseAnimator.cancel();
        }
    }

    public RedPackageTipDialog setCloseCallback(ClickListener<Integer> closeCallback) {
        this.closeCallback = closeCallback;
        return this;
    }

    @SuppressLint("WrongConstant")
    public final int mapStageCode(int fromType) {
        switch (fromType) {
            case 1: {
                return 6;
            }
            case 2: {
                return 7;
            }
        }
        return -1;
    }

    public final void showAd(PoolAd poolAd) {
        // For fromType 2 the logger gets 7, for fromType 1 it gets 6.
        poolAd.setListener(new AdEventLogger(mapStageCode(fromType)));
        poolAd.setListener(new AdRequester.AdRequesterListener() {
            @Override
            public void onClosed(AdRequester adRequester) {
                // 广告关闭之后需要发放红包
                loadRewardAndShow();
                adRequester.reset();
            }
        });
        // 展示广告
        poolAd.show2(getActivity(), getActivity());
    }

    public final void showReward(PlayRecord response, ClaimResult result) {
        FragmentManager fm = getHostFragmentManager();
        if (fm != null) {
            // Coins come from the reward amount in the play record. Money is what the claim
            // credited: its points, or its cash in fen.
            int coins = CollectionUtils.toInt(response.getRewardInfo().getAmount());
            // For example, a record amount of 50 with 100 points and cash that converts to 0 fen
            // gives coins 50 and money 100.
            int money = result.getPoint() + MoneyFormatter.toFen(result.cash);
            RedPackageRewardDialog.newInstance(new RedPackageRewardDialog.RewardParams(coins, money, fromType))
                    .setCallback(new ClickListener<Void>() {
                        @Override
                        public void onClick(Void v) {
                            // Reports when the user leaves the reward dialog; the report on the
                            // next line fires when the reward dialog is shown.
                            AdEventReporter.reportSpinHbRewardClose(fromType, stageItemNo);
                        }
                    })
                    .show(fm);
            AdEventReporter.reportSpinHbReward(fromType, stageItemNo);
        }
    }

    /**
     * Called with fromType after a successful claim; returns this so the call can be chained.
     */
    public RedPackageTipDialog setClaimedCallback(ClickListener<Integer> claimedCallback) {
        this.claimedCallback = claimedCallback;
        return this;
    }
}
