/*
 * Animates one circle rising through the view, rerolled each time with a random x, colour and size
 * tier, and drawn by onDraw from the shared BallInfo. animateBall runs a ValueAnimator from 1 to 0
 * and maps the value to y; when it ends in state 0 or 2 it calls restart, which chains the next
 * rise. The phase methods cancel the running animator while state is 1, so that end does not
 * restart, and then continue from the current y.
 */
package com.ralrobex.function.feellucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import d.g.f0.a1.DensityUtil;

import d.g.q.q.i.BallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyBallAnimView extends View {

    /**
     * Index-aligned with durations and alphas through the single index initBall draws, so bigger
     * balls rise slower and fainter: 70 dp pairs with 2600 ms and alpha 84.
     */
    public static final int[] ballSizesDp = {
            DensityUtil.dpToPx(10.0f),
            DensityUtil.dpToPx(39.0f),
            DensityUtil.dpToPx(52.0f),
            DensityUtil.dpToPx(70.0f)};
    public static final int[] durations = {2000, 2200, 2400, 2600};
    public static final int[] alphas = {204, 179, 128, 84};
    public static final int[] colors = {-369816, -12003219, -13387779};

    public BallInfo ballInfo = new BallInfo();
    public List<ValueAnimator> animators = new ArrayList<>();

    public int state = 0;//0：循环上升 1：切换中 2：第二阶段 3：第三阶段

    public int width = 0;
    public int height = 0;
    public Paint paint = new Paint();

    public Random random;

    public LuckyBallAnimView(Context context) {
        this(context, null);
    }

    public LuckyBallAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyBallAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        random = new Random();
    }

    public void restart() {
        initBall();
        animateBall();
    }

    public final void animateBall() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);

        if (state == 0) {
            valueAnimator.setDuration((long) (ballInfo.getTime()));
            valueAnimator.setInterpolator(new AccelerateInterpolator(2f));
            // Staggers each rise by 0 to 2100 ms in 150 ms steps.
            valueAnimator.setStartDelay(random.nextInt(15) * 150);
        } else if (state == 2) {
            // Scales five times the tier time by the share of the path left, from baseY to one
            // size above the top; when baseY + size is half of height + size, the climb takes 2.5
            // times the base time.
            valueAnimator.setDuration((long) ((ballInfo.getBaseY() + ballInfo.getSize()) / (height + ballInfo.getSize()) * ballInfo.getTime() * 5.0f));
            valueAnimator.setInterpolator(new LinearInterpolator());
            if (ballInfo.getY() > height) {
                valueAnimator.setStartDelay(random.nextInt(15) * 150);
            }
        } else {
            valueAnimator.setDuration(500);
            valueAnimator.setInterpolator(new AccelerateInterpolator(2f));
        }

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (state == 0) {
                    // A value of 1 gives y = height + size, below the bottom, and a value of 0
                    // gives y = -size, above the top.
                    ballInfo.setY(-ballInfo.getSize() + (ballInfo.getSize() * 2.0f + height) * value);
                } else if (state == 2) {
                    // Moves from baseY down to one radius above the top.
                    ballInfo.setY(-ballInfo.getSize() + (ballInfo.getBaseY() + ballInfo.getSize()) * value);
                } else {
                    ballInfo.setY(-ballInfo.getSize() + (ballInfo.getBaseY() + ballInfo.getSize()) * value);
                }
                invalidate();
            }
        });

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel also ends here, so this guard stops remove(0) from throwing on an empty
                // list.
                if (!animators.isEmpty()) {
                    animators.remove(0);
                }
                // State 1 marks a deliberate cancel and state 3 the last phase, so neither chains
                // a new ball.
                if (state != 1 && state != 3) {
                    restart();
                }
            }
        });

        valueAnimator.start();

        animators.add(valueAnimator);
    }

    public void startPhaseTwo() {
        state = 1;
        if (!animators.isEmpty()) {
            animators.get(0).cancel();
        }
        state = 2;
        ballInfo.setBaseY(ballInfo.getY());
        animateBall();
    }

    public void startPhaseThree() {
        state = 1;
        if (!animators.isEmpty()) {
            animators.get(0).cancel();
        }
        state = 3;
        ballInfo.setBaseY(ballInfo.getY());
        animateBall();
    }

    //初始化小球数据
    public void initBall() {
        // Keeps x in the middle half of the width; for example, width 400 gives 100 to 299. The
        // width must be at least 2, because nextInt rejects a zero bound.
        ballInfo.setX(width / 4 + random.nextInt(width / 2));
        ballInfo.setColor(colors[random.nextInt(3)]);
        int index = random.nextInt(4);
        ballInfo.setMaxSize(ballSizesDp[index]);
        ballInfo.setAlpha((float) alphas[index]);
        ballInfo.setTime(durations[index]);
        ballInfo.setY(ballInfo.getSize() + height);
        ballInfo.setBaseY(ballInfo.getSize() + height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        paint.setColor(ballInfo.getColor());
        paint.setAlpha((int) ballInfo.getAlpha());
        canvas.drawCircle(ballInfo.getX(), ballInfo.getY(), ballInfo.getSize(), paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Each size change rerolls the ball and starts a rise.
        width = getWidth();
        height = getHeight();
        restart();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only when the view is sized, idle and not in phase three.
        if (width > 0 && animators.isEmpty() && state != 3) {
            restart();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        int previousState = state;
        state = 1;
        // Iterating a copy lets each end callback remove its entry from animators. Meanwhile state
        // 1 blocks restart, and the old state is put back for onAttachedToWindow.
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        state = previousState;
        super.onDetachedFromWindow();
    }
}
