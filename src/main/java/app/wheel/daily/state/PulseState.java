/*
 * Idle state of the daily reward, in which the icon bobs up and down. A new claim result or a tap
 * on the container moves to TranslateState with that result. The pulse animator is built once, and
 * it pauses or resumes with the page only while this state is active.
 */
package app.wheel.daily.state;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.cs.bd.commerce.util.DrawUtils;

import app.tracking.ad.AdEventReporter;
import app.util.CashValidator;
import app.wheel.daily.RewardResult;
import app.wheel.daily.WheelDailyBridge;
import app.wheel.daily.WheelDailyHelper;
import app.reward.model.LuckyWheelHelper;
import app.reward.model.RewardItemLocator;

/**
 * 每日奖励的静止状态，图标上下跳动
 */
public class PulseState extends WheelState implements View.OnClickListener {

    public ObjectAnimator animator;

    @Override
    public void setBridge(WheelDailyBridge bridge) {
        super.setBridge(bridge);
        // super.setBridge must run first because getFragment reads the bridge. LiveData also hands
        // an already-held result to this new observer once the view starts, which can trigger the
        // float at once.
        WheelDailyHelper.getInstance().getRewardData().observe(getFragment().getViewLifecycleOwner(), new Observer<RewardResult>() {
            @Override
            public void onChanged(RewardResult rewardResult) {
                // Inactive instances ignore results.
                if (PulseState.this.isActive()) {
                    switchTo(TranslateState.class, rewardResult);
                }
            }
        });
    }

    @Override
    public void onStart(@Nullable Object data) {
        super.onStart(data);
        bridge.container.setVisibility(View.VISIBLE);
        bridge.container.setOnClickListener(this);
        startPulse();
    }

    @Override
    public void onStop() {
        super.onStop();
        bridge.container.setVisibility(View.INVISIBLE);
        stopPulse();
    }


    @Override
    public void onPause() {
        super.onPause();
        if (isActive()) {
            stopPulse();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isActive()) {
            startPulse();
        }
    }

    public final void startPulse() {
        if (this.animator == null) {
            int deltaY = DrawUtils.dip2px(10);
            // Five evenly spaced keyframes over 800 ms give four 200 ms steps: up 10 dp, back
            // down, then a 400 ms rest before repeating.
            this.animator = ObjectAnimator.ofFloat(bridge.dailyValueView, "translationY",
                    0, -deltaY, 0, 0, 0);
            this.animator.setRepeatCount(ValueAnimator.INFINITE);
            this.animator.setInterpolator(new LinearInterpolator());
            this.animator.setDuration(800);
        }
        // The running check stops a second onStart or onResume from restarting a bob already in
        // progress.
        if (!this.animator.isRunning()) {
            this.animator.start();
        }
    }

    public final void stopPulse() {
        if (this.animator != null && this.animator.isRunning()) {
            this.animator.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        AdEventReporter.reportSpinToday();
        RewardItemLocator rewardItemLocator = LuckyWheelHelper.getInstance().getWheelData().getValue();
        // Taps do nothing when CashValidator blocks or the wheel data has not arrived yet.
        if (CashValidator.shouldBlock() || rewardItemLocator == null) {
            return;
        }
        RewardResult result = WheelDailyHelper.getInstance().getRewardData().getValue();
        // A tap only replays the last claimed result; it never starts a claim.
        if (result != null) {
            switchTo(TranslateState.class, result);
        }
    }
}
