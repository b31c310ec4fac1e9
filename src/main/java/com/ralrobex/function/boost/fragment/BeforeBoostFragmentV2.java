/*
 * Same counting screen as the mode-less path of BeforeBoostFragment, without any ad loading. A
 * looping Lottie animation plays while a ValueAnimator counts from 1 to 100 into the hint text
 * over a random duration. When the count reaches 100, the animator is cancelled and the listener
 * set through setListener is told, so the host decides what comes next.
 */
package com.ralrobex.function.boost.fragment;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.ralrobex.activity.base.BaseFragment;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;

import java.util.Random;

/**
 * 一键加速扫描前
 *
 */
public class BeforeBoostFragmentV2 extends BaseFragment {

    LottieAnimationView animationView;

    TextView mHint;

    ValueAnimator animator;

    BoostFinishListener listener;

    /**
     * Must be set before the count reaches 100, because the listener is read only at that moment.
     */
    public void setListener(BoostFinishListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_boost_before, container, false);
        ButterKnife.bind(this, root);
        animationView = root.findViewById(R.id.boost_before_anim_view);
        mHint = root.findViewById(R.id.boost_before_hint);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        animationView.setRepeatCount(-1);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.playAnimation();
        animator = ValueAnimator.ofInt(1, 100);
        // nextInt(100) yields 0 to 99, giving 2000 to 4970 ms; for example, 10 gives 10*30+2000 =
        // 2300 ms.
        long duration = new Random().nextInt(100)*30+2000;
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        LogUtils.i("dev_BeforeBoostFragment", "PROGRESS:" + progress);
        mHint.setText(getString(R.string.game_accel_anim_boost_before, String.valueOf(progress)));
        if (progress == 100) {
            animator.cancel();
            // Without a listener the count stops at 100 and the page stays as it is.
            if (listener != null) {
                listener.onFinish();
            }
        }
    }

    @Override
    protected boolean onBackPressed() {
        return true;
    }

    @Override
    public void onDestroy() {
        // Stops further update callbacks so that mHint is not written after destruction.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        super.onDestroy();
    }

    public interface BoostFinishListener {
        void onFinish();
    }
}
