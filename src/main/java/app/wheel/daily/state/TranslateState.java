/*
 * Floating-text state that shows the reward and credited coins from a RewardResult. It slides the
 * panel in and back out, then returns to PulseState when the animation ends. A missing result
 * sends it straight back to PulseState.
 */
package app.wheel.daily.state;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import app.util.Logger;
import app.wheel.daily.RewardResult;

/**
 * 每日奖励的飘字状态：飘出奖励文字，动画持续四秒后回到静止状态
 */
public class TranslateState extends WheelState {

    public ObjectAnimator animator;
    public RewardResult currentData;

    @Override
    public void onStart(@Nullable Object data) {
        super.onStart(data);
        this.currentData = (RewardResult) data;
        // Without a result there is nothing to show, so it returns before touching the views.
        if (currentData == null) {
            switchTo(PulseState.class, null);
            Logger.debug("TranslationAnimState", "onStart: 状态异常，回滚状态");
            return;
        }
        bridge.floatView.setVisibility(View.VISIBLE);
        // 更新 文字数据
        bridge.floatRewardText.setText(String.valueOf(this.currentData.reward));
        bridge.extraText.setText(String.valueOf(this.currentData.gainCoin));

        if (animator == null) {
            // The width is read once, when the animator is first built; later starts reuse the
            // same offsets.
            int width = bridge.floatView.getWidth();
            bridge.floatView.setTranslationX(width);
            // Over 4000 ms the five keyframes make four 1000 ms steps: slide in from one panel
            // width, hold for two seconds, then slide back out.
            animator = ObjectAnimator.ofFloat(bridge.floatView, "translationX",
                    width, 0, 0, 0, width);
            animator.setInterpolator(new LinearInterpolator());
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    switchTo(PulseState.class, null);
                }
            });
            animator.setDuration(400 * 10);
        }
        animator.start();

    }

    @Override
    public void onStop() {
        super.onStop();
        bridge.floatView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.animator != null && this.animator.isRunning()) {
            // Android's cancel() also calls onAnimationEnd, so the listener above requests
            // PulseState here too.
            this.animator.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.animator != null && !this.animator.isRunning()) {
            this.animator.start();
        }
    }
}
