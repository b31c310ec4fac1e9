/*
 * Shows a looping Lottie animation while a ValueAnimator counts from 1 to 100 and writes each
 * value into the hint text. When the count reaches 100, what happens depends on mode: mode 1 opens
 * BoostActivity and closes this page, and any other mode notifies the listener instead. The
 * commerce banner ads are requested when the view is created, so they load while the animation
 * runs.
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
import com.ralrobex.ad.commerce.CommerceAd;
import com.ralrobex.activity.base.BaseFragment;
import com.ralrobex.function.boost.activity.BoostActivity;
import com.ralrobex.function.clean.config.CleanFeatureSwitch;
import com.cs.bd.commerce.util.LogUtils;
import com.garvira.R;

import java.util.Random;

/**
 *
 * @Description:游戏加速清理中页面
 * 
 */
public class BeforeBoostFragment extends BaseFragment {

    LottieAnimationView animationView;

    TextView mHint;

    // 1: fixed 3 s animation, then open the result page; otherwise random duration, then notify the listener
    private int mode = 1;

    /**
     * Duration is read from mode only once, in onViewCreated, so a later call changes only the
     * action taken at 100, not the timing.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    ValueAnimator animator;

    /**
     * Used only when mode is not 1; while it is null, reaching 100 just cancels the animator.
     */
    BoostFinishListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_boost_before, container, false);
        ButterKnife.bind(this, root);
        animationView = root.findViewById(R.id.boost_before_anim_view);
        mHint = root.findViewById(R.id.boost_before_hint);
        // Ad loading runs alongside the animation and only when the commerce switch is on.
        if (CleanFeatureSwitch.isCommerceEnabled()) {
            CommerceAd.getBannerDisplayer().getRequester().load();
            CommerceAd.getFirstCleanBannerRequester(getActivity()).load();
        }
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // -1 is ValueAnimator.INFINITE, so the Lottie view loops until the page goes away; the
        // progress counter decides when the page ends.
        animationView.setRepeatCount(-1);
        animationView.setRepeatMode(ValueAnimator.RESTART);
        animationView.playAnimation();
        animator = ValueAnimator.ofInt(1, 100);
        // Mode 1 lasts a fixed 3000 ms. Otherwise nextInt(100) gives 0 to 99, so the duration is
        // 2000 to 4970 ms; for example, 50 gives 50*30+2000 = 3500 ms.
        long duration = mode == 1?3000:(new Random().nextInt(100)*30+2000);
        animator.setDuration(duration);
        animator.addUpdateListener(animation -> updateProgress(animation));
        animator.start();
    }

    private void updateProgress(ValueAnimator animation) {
        int progress = (int) animation.getAnimatedValue();
        LogUtils.i("dev_BeforeBoostFragment", "PROGRESS:" + progress);
        mHint.setText(getString(R.string.game_accel_anim_boost_before,String.valueOf(progress)));
        // The int animator ends on 100, so this branch runs on its final frame.
        if (progress == 100) {
            animator.cancel();
            if(mode==1){
                BoostActivity.start(getActivity(), false);
                closePage();
            }else if(listener!=null){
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
        // Cancelling here stops update callbacks from touching mHint or the activity after the
        // fragment is destroyed.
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
