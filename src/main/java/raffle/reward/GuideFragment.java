/*
 * Shows a scratch-guide overlay at most once per stored flag, with an animated finger tracing a
 * curve. onCreate skips everything when the config says the guide was already shown. Otherwise it
 * inflates the stub, makes any touch on the overlay dismiss it, and shows it. Showing sets that
 * flag. The animation moves the finger image along a cubic curve and extends a guide line behind
 * it, looping every second. Pause stops it, resume restarts it while the overlay is visible, and
 * back hides the overlay before the base handling runs.
 */
package raffle.reward;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.helper.config.ConfigManager;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;
import com.cs.bd.dalnetro.core.widget.GuideLineView;

public class GuideFragment extends BaseGuideFragment {

    public FrameLayout guideLayout;
    public ImageView fingerView;
    public GuideLineView guideLine;
    public ValueAnimator animator;

    @Override
    public boolean onBackPressed() {
        // guideLayout stays null when onCreate skipped the guide, so back then goes straight to
        // the base class.
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            hideGuide();
            return true;
        }
        return super.onBackPressed();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this returns early the stub is never inflated and all view fields stay null;
        // onBackPressed and onResume check guideLayout for this case.
        if (ConfigManager.getInstance(getAppContext()).getCtrlConfig().isOnceShowScratchGuide()) {
            return;
        }

        ViewStub stub = findView(R.id.stub_guide);
        stub.inflate();
        guideLayout = findView(R.id.fl_guide);
        fingerView = findView(R.id.guide_finger);
        guideLine = findView(R.id.guide_line);

        // Returning true consumes every touch, so nothing under the overlay receives it, and the
        // first touch of any kind hides the guide.
        guideLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideGuide();
                return true;
            }
        });
        showGuide();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (guideLayout != null && guideLayout.getVisibility() == View.VISIBLE) {
            startAnimation();
        }
    }

    public final void showGuide() {
        guideLayout.setVisibility(View.VISIBLE);
        startAnimation();
        // The flag is set when the guide is shown, not when it is dismissed, so the check in
        // onCreate skips it afterwards even if the user never touched it.
        ConfigManager.getInstance(getAppContext()).getCtrlConfig().markOnceScratchGuideShown();
    }

    public final void hideGuide() {
        stopAnimation();
        guideLayout.setVisibility(View.GONE);
    }

    public final void startAnimation() {
        // Built lazily, and rebuilt here after stopAnimation has dropped the previous instance.
        if (animator == null) {
            final float[] pos = new float[2];
            Path path = new Path();
            // The path starts at (0,0), so the finger's translations are offsets from its laid-out
            // position: it curves toward control points (50,200) and (100,50) dp and ends at
            // (200,200) dp.
            path.cubicTo(DrawUtils.dip2px(50), DrawUtils.dip2px(200),
                    DrawUtils.dip2px(100), DrawUtils.dip2px(50),
                    DrawUtils.dip2px(200), DrawUtils.dip2px(200));

            final PathMeasure measure = new PathMeasure(path, false);
            // The animated value is a distance along the path, from 0 to its full length. With the
            // linear interpolator the finger moves at constant speed and covers the whole curve in
            // 1000 ms.
            animator = ValueAnimator.ofFloat(0f, measure.getLength());
            animator.setDuration(1000);
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.RESTART);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float value = (float) animator.getAnimatedValue();
                    // Turns the distance into an x,y point written into the shared pos array. The
                    // tangent is not needed, so null is passed.
                    measure.getPosTan(value, pos, null);
                    fingerView.setTranslationX(pos[0]);
                    fingerView.setTranslationY(pos[1]);
                    // Each frame extends the line to the finger's new point, so the trace builds
                    // up behind it.
                    guideLine.lineTo(pos[0], pos[1]);
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override public void onAnimationStart(Animator animation) {
                    // Clearing at start and on every repeat wipes the previous pass, so each loop
                    // draws the trace from the beginning of the curve.
                    guideLine.clear();
                }

                @Override public void onAnimationEnd(Animator animation) { }

                @Override public void onAnimationCancel(Animator animation) { }

                @Override public void onAnimationRepeat(Animator animation) {
                    guideLine.clear();
                }
            });
        }
        // Skipping start on a running animator keeps the finger from jumping back to the start of
        // the path.
        if (animator.isRunning()) {
            return;
        }
        animator.start();
    }

    public final void stopAnimation() {
        if (animator != null && animator.isRunning()) {
            // end() moves the animation to its final value. Discarding the instance makes the next
            // startAnimation build a fresh one.
            animator.end();
            animator = null;
        }
    }

}
