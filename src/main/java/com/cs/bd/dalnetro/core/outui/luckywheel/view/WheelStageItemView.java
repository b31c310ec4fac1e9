/*
 * Shows one reward stage as an icon and a text, switches both between three states, and wobbles
 * the view while the reward can be collected. Call setAmount before setState, because setState
 * builds the text from amount. setState also needs the child views found in onFinishInflate, so
 * the view must first be inflated from a layout that contains them. startRotation creates the
 * rotation animator lazily. cancelRotation stops it, and both detaching from the window and the
 * optional lifecycle observer call it.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.cs.bd.dalnetro.core.R;

public class WheelStageItemView extends FrameLayout {

    public int amount;
    /**
     * Holds 1, 2 or 3, as handled in setState; startRotation runs the wobble only while this is 2.
     */
    public int state;
    public ObjectAnimator rotateAnimator;

    public ImageView iconView;
    public TextView contentView;

    public WheelStageItemView(Context context) {
        this(context, null);
    }

    public WheelStageItemView(Context context,  AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelStageItemView(Context context,  AttributeSet attrs,  int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public int getState() {
        return state;
    }

    public WheelStageItemView setAmount(int amount) {
        this.amount = amount;
        return this;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelRotation();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        iconView = findViewById(R.id.iv_wheelItemStage_img);
        contentView = findViewById(R.id.tv_wheelItemStage_content);
    }

    /**
     * 为动画生命绑定生命周期，以使得App不在前台时动画能够暂停
     */
    public void setAnimLifeObserver(Lifecycle lifecycle) {
        // On resume the wobble restarts only if the state is still 2, because startRotation checks
        // it; on pause it is cancelled whatever the state.
        lifecycle.addObserver(new LifecycleObserver() {
            @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
            public void onPause() {
                pauseRotation(WheelStageItemView.this);
            }

            @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
            public void onResume() {
                resumeRotation(WheelStageItemView.this);
            }
        });
    }

    public void setState(int state) {
        this.state = state;

        // Any other value is stored but leaves the icon, the text and the animation unchanged.
        switch (state) {
            case 1:
                // 未来奖励
                iconView.setImageResource(R.drawable.ic_red_package_disable);
                contentView.setText(amount + getResources().getString(R.string.rmb_unit));
                // 取消旋转动画
                cancelRotation();
                break;
            case 2:
                // 可领取奖励
                iconView.setImageResource(R.drawable.ic_red_package_available);
                contentView.setText(amount + getResources().getString(R.string.rmb_unit));
                // 添加旋转动画
                startRotation();
                break;
            case 3:
                // 已领取奖励
                iconView.setImageResource(R.drawable.ic_red_package_disable);
                contentView.setText(getResources().getString(R.string.received));
                // 取消旋转动画
                cancelRotation();
                break;
        }
    }

    /**
     * 开始旋转动画
     */
    public final void startRotation() {

        if (state != 2) {
            return;
        }

        if (rotateAnimator == null) {
            // The seven rotation values are spread evenly over 1200 ms with a linear interpolator,
            // so each of the six steps takes 200 ms. The last two steps stay at 0, which leaves
            // the view still for 400 ms of each repeat.
            rotateAnimator = ObjectAnimator.ofFloat(this, "rotation",
                    10f, -20f, 20f, -10f, 0f, 0f, 0f);
            rotateAnimator.setDuration(1200);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
        }
        // Stops a repeated setState(2) or a resume from restarting a wobble that is already
        // running.
        if (!rotateAnimator.isRunning()) {
            rotateAnimator.start();
        }
    }

    /**
     * 取消旋转动画
     */
    public final void cancelRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
    }

    public static void resumeRotation(WheelStageItemView wheelStageItemView) {
        wheelStageItemView.startRotation();
    }

    public static void pauseRotation(WheelStageItemView wheelStageItemView) {
        wheelStageItemView.cancelRotation();
    }


}
