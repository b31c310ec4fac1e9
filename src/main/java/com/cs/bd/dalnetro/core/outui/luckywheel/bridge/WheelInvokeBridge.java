/*
 * Drives the wheel itself. It fills the LuckyWheel view from the helper's item list, asks the
 * helper to spin when the lottery button is tapped, and turns each RewardResult into wheel motion.
 * A type 1 result starts rotation. A type 2 result carries a PlayRecord, and the wheel stops on a
 * randomly picked slot: code 4 then opens a red-packet tip dialog, and any other code opens the
 * helper's bonus dialog. A finger guide animation is inflated only while the wheel config says the
 * wheel has never been played.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.bridge;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import app.lifecycle.CommonLifecycle;
import androidx.lifecycle.Observer;

import com.airbnb.lottie.LottieAnimationView;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.outui.luckywheel.model.WheelItem;
import com.cs.bd.dalnetro.core.outui.luckywheel.view.LuckyWheel;

import dalnetro.sdk.ActionInterceptor;
import dalnetro.sdk.DalneTroCore;
import app.reward.data.PlayRecord;
import dalnetro.sdk.internal.game.core.fragment.AdViewBase;
import app.wheel.daily.WheelDailyHelper;
import app.luckywheel.ad.redpacket.RedPackageTipDialog;
import app.reward.model.LuckyWheelHelper;
import app.reward.model.RewardResult;
import app.helper.config.ConfigManager;

import frame.base.util.AngleUtil;
import frame.base.util.RandomUtils;
import frame.base.util.ToastUtil;
import app.util.callback.ClickListener;

import java.util.List;

public class WheelInvokeBridge extends AdViewBase {

    public LuckyWheel wheel;

    public LuckyWheelHelper viewModel = LuckyWheelHelper.getInstance();

    /**
     * 指引动画
     */
    public LottieAnimationView fingerAnimation;

    public WheelInvokeBridge(Fragment fragment) {
        super(fragment);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assigned here, so the wheel is null until the view has been created.
        wheel = view.findViewById(R.id.lucky_wheel_wheel);

        // 奖励值
        viewModel.getWheelItems().observe(getFragment(), new Observer<List<WheelItem>>() {
            @Override
            public void onChanged(@Nullable List<WheelItem> awardDatas) {
                wheel.setItems(awardDatas);
            }
        });

        // 动画

        viewModel.getResultData().observe(getFragment(), new Observer<RewardResult>() {
            @Override
            public void onChanged(RewardResult result) {
                // Result types other than 1 and 2 are ignored.
                switch (result.getType()) {
                    case 1: {
                        wheel.startRotate();
                        break;
                    }
                    case 2: {
                        PlayRecord record = result.getPayload();
                        // A type 2 result without a record shows an error toast and stops the
                        // wheel at 0 instead of picking a slot.
                        if (record == null) {
                            ToastUtil.showRes(getFragment().getContext(), R.string.raffle_err);
                            wheel.stopAt(0);
                            break;
                        }
                        if (result.getCode() == 4) {
                            // 直接兑换
                            redeemSpin(record);
                        } else {
                            // 正常抽奖
                            reportSpin(record);
                        }
                        break;
                    }
                }
            }
        });

        // The guide exists only while the config flag is unset, so fingerAnimation stays null once
        // the wheel has been played.
        if (ConfigManager.getInstance(getFragment().getContext()).getWheelConfig().hasPlayedWheelOnce()) {
            // 已看过指引，不创建
        } else {
            ViewStub vsFinger = view.findViewById(R.id.vs_lucky_wheel_finger);
            // A ViewStub can be inflated only once; inflating it only in this branch keeps the
            // animation view out of the layout when it is not needed.
            fingerAnimation = (LottieAnimationView) vsFinger.inflate();
            fingerAnimation.playAnimation();

            // Pauses the guide with the fragment and restarts it on resume.
            getFragment().getLifecycle().addObserver(new CommonLifecycle() {
                @Override
                public void onPause() {
                    super.onPause();
                    fingerAnimation.cancelAnimation();
                }

                @Override
                public void onResume() {
                    super.onResume();
                    fingerAnimation.playAnimation();
                }
            });
        }

        view.findViewById(R.id.lucky_wheel_lottery).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startLottery();
            }
        });
    }

    /**
     * 执行抽奖动画
     */
    private void startLottery() {
        // Checks run in this order: wheel readiness, guide dismissal, remaining spins, busy state,
        // then spin(true, 0). Because the guide is retired before the spin count is checked, a tap
        // with no spins left still marks the wheel as played.
        if (!wheel.isReady()) {
            // 动画进行中
            return;
        }
        if (fingerAnimation != null) {
            ConfigManager.getInstance(getFragment().getContext()).getWheelConfig().markOncePlayedWheel();
            fingerAnimation.cancelAnimation();
            fingerAnimation.setVisibility(View.GONE);
            // 指示器只显示一次
        }
        Integer spins = viewModel.getRemainingSpinsData().getValue();
        // A null or non-positive remaining count shows the "used up today" toast and requests no
        // spin.
        if (spins == null || spins <= 0) {
            ToastUtil.show(getFragment().getContext(), "今日次数已经用完.");
            return;
        }
        if (wheel.isBusy()) {
            return;
        }
        viewModel.spin(true, 0);
    }

    /**
     * 动画
     */
    private void redeemSpin(final PlayRecord record) {
        // Picks one position at random from those WheelItem.getIdx returns for 4, converts it to
        // an angle, and opens the dialog only after the rotation ends.
        int pos = RandomUtils.pick(WheelItem.getIdx(4));
        int degree = AngleUtil.toDegree(pos);
        wheel.rotateTo(degree, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                RedPackageTipDialog.newInstance(record, 1, null)
                        .setClaimedCallback(new ClickListener<Integer>() {
                            @Override
                            public void onClick(Integer type) {
                                // Only claim type 1 resets today's data; other types are ignored.
                                switch (type) {
                                    case 1: {
                                        LuckyWheelHelper.getInstance().resetTodayData();
                                        break;
                                    }
                                }
                            }
                        })
                        .setCloseCallback(new ClickListener<Integer>() {
                            @Override
                            public void onClick(Integer type) {
                                switch (type) {
                                    case 1: {
                                        // On close with type 1, the daily reward is tried with 3
                                        // and 0, today's data is reset, and then spin(false, 4)
                                        // follows, either through the SDK interceptor or directly.
                                        WheelDailyHelper.getInstance().tryClaimDailyReward(3, 0);
                                        LuckyWheelHelper.getInstance().resetTodayData();

                                        ActionInterceptor interceptor = DalneTroCore.getInstance().getInterceptor();
                                        ClickListener<Void> callback = new ClickListener<Void>() {
                                            @Override
                                            public void onClick(Void aVoid) {
                                                LuckyWheelHelper.getInstance().spin(false, 4);
                                            }
                                        };
                                        // The callback runs here when there is no interceptor or
                                        // interceptAction returns false; when it returns true, it
                                        // is not called here.
                                        if (interceptor == null || !interceptor.interceptAction(getFragment().getActivity(),
                                                getFragment(), 1, callback)) {
                                            // invoke callback directly
                                            callback.onClick(null);
                                        }
                                        break;
                                    }
                                }
                            }
                        })
                        .show(getFragment().getFragmentManager());
            }
        });
    }

    /**
     * 动画
     */
    private void reportSpin(final PlayRecord record) {
        // Same pattern as redeemSpin, but the target slot is drawn from the positions
        // WheelItem.getIdx returns for 1.
        int pos = RandomUtils.pick(WheelItem.getIdx(1));
        int degree = AngleUtil.toDegree(pos);
        wheel.rotateTo(degree, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The award dialog is shown only after the rotation animation ends, so the award
                // appears once the wheel stops.
                viewModel.showBonusDialog(record);
            }
        });
    }
}
