/*
 * Moves one large circle upward through chained ValueAnimators; each end callback advances state
 * and calls startStage again, and the last stage posts a LuckyResultEvent through the application
 * object. setWidthHeight must come before startStage because x depends on width. A listener must
 * be set before stage 0 ends, since it is called without a check. cancelCurrentAnimator cuts the
 * running stage short so its end callback moves straight on, whereas cancelAll sets cancelled so
 * those callbacks stop the chain.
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

import com.garvira.application.SecureApplication;

import d.g.e.BezierInterpolator;
import d.g.f0.a1.DensityUtil;
import app.util.Logger;
import d.g.q.q.i.BallInfo;
import d.g.q.q.k.LuckyResultEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 底色缩放动画分三个阶段：
 * 阶段0 小球快速上行，结束后通知监听器进入慢速阶段；
 * 阶段1 匀速缓慢上行；
 * 阶段2 加速上行，结束后发送结果事件。
 */
public class LuckyMaskAnimView extends View {
    public List<ValueAnimator> animators = new ArrayList<>();

    public int state = 0;//0：第一阶段 1：第二阶段 2：第三阶段
    public int width = 0;
    public int height = 0;
    public ChangeSlowStateListener listener;
    public BallInfo ball = new BallInfo();
    public Random random = new Random();
    public boolean cancelled = false;

    public Paint paint = new Paint();

    public LuckyMaskAnimView(Context context) {
        this(context, null);
    }

    public LuckyMaskAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyMaskAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public void cancelCurrentAnimator() {
        if (!animators.isEmpty()) {
            animators.get(0).cancel();
        }
    }

    public void cancelAll() {
        // Set first so that the end callbacks fired by each cancel return before touching
        // animators, which this loop is iterating; nothing in this class clears it.
        cancelled = true;
        if (!animators.isEmpty()) {
            for (ValueAnimator valueAnimator : animators) {
                valueAnimator.cancel();
            }
            animators.clear();
        }
    }

    public void startStage() {
        Logger.debug("LuckyMaskAnimView", "inside initBall");
        if (state == 0) {
            ball.setMaxSize(DensityUtil.dpToPx(360.0f));
            // x falls in the middle half of the width, and nextInt needs a width of at least 2.
            ball.setX(width / 4 + random.nextInt(width / 2));
            ball.setY(ball.getSize() + height);
            ball.setColor(-13387779);
            ball.setAlpha(230.0f);
            ball.setTime(800.0f);
        } else if (state == 1) {
            ball.setTime(140000.0f);
        } else {
            ball.setTime(500.0f);
        }
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);

        if (state == 0) {
            valueAnimator.setInterpolator(new BezierInterpolator(0.0f, 0.58f, 0.19f, 1f));
        } else if (state == 1) {
            valueAnimator.setInterpolator(new LinearInterpolator());
        } else {
            valueAnimator.setInterpolator(new AccelerateInterpolator(2f));
        }
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        if (state == 0) {
                            // A value of 1 gives y = height + size, below the bottom, and a value
                            // of 0 gives y = height / 5 + size.
                            ball.setY(height / 5 + ball.getSize() + height * 4 * value / 5.0f);
                        } else if (state == 1) {
                            // A value of 1 gives y = maxSize and a value of 0 gives y = -size, so
                            // each of the last two stages rises from maxSize to one size above the
                            // top.
                            ball.setY((ball.getSize() + ball.getMaxSize()) * (value - 1) + ball.getMaxSize());
                        } else if (state == 2) {
                            ball.setY((ball.getSize() + ball.getMaxSize()) * (value - 1) + ball.getMaxSize());
                        }
                        invalidate();
                    }
                }
        );

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (cancelled) {
                    return;
                }
                if (!animators.isEmpty()) {
                    animators.remove(0);
                }
                // A cancel through cancelCurrentAnimator lands here too, so cutting stage 1 short
                // starts stage 2 at once.
                if (state == 0) {
                    state = 1;
                    // baseY records where stage 0 stopped before the listener is told the slow
                    // stage begins.
                    ball.setBaseY(ball.getY());
                    listener.onChangeSlowState();
                    startStage();
                } else if (state == 1) {
                    state = 2;
                    ball.setBaseY(ball.getY());
                    startStage();
                } else if (state == 2) {
                    SecureApplication.getInstance().post(new LuckyResultEvent());
                }
            }
        });

        // The duration comes from the time set above: 800, 140000 or 500 ms by stage.
        valueAnimator.setDuration((long) (ball.getTime()));
        valueAnimator.start();
        animators.add(valueAnimator);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Alpha is set after colour because setColor also replaces the paint's alpha.
        paint.setColor(ball.getColor());
        paint.setAlpha((int) ball.getAlpha());
        canvas.drawCircle(ball.getX(), ball.getY(), ball.getSize(), paint);
    }

    public void setChangeSlowStateListener(ChangeSlowStateListener listener) {
        this.listener = listener;
    }

    /**
     * Only stores the values, with no redraw or restart, so call it before startStage.
     */
    public void setWidthHeight(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public interface ChangeSlowStateListener {
        void onChangeSlowState();
    }
}
