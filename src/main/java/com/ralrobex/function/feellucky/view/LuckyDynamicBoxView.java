/*
 * Draws five small circles that rise from the box image in the bottom-right corner, each moving up
 * 26 dp while shrinking and fading, and then replaced by a new one. onSizeChanged fills balls.
 * initBall sets a ball's x, colour and size and starts a 1.5 s animator whose updates write time
 * and y and whose end swaps the ball for a fresh one. The detached flag stops that swap while
 * animators are cancelled, and onAttachedToWindow re-animates the kept balls.
 */
package com.ralrobex.function.feellucky.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.canglong.security.master.R;

import d.g.f0.SharedRandom;
import d.g.f0.a1.DensityUtil;
import app.util.Logger;

import d.g.q.q.i.BallInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class LuckyDynamicBoxView extends View {

    public static final int[] radiiDp = {
            DensityUtil.dpToPx(2.0f),
            DensityUtil.dpToPx(4.0f),
            DensityUtil.dpToPx(6.0f)};
    public static final int[] colors = {-369816, -90768, -12003219, -13387779};

    public int width = 0;
    public int height = 0;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    public List<BallInfo> balls = new ArrayList<>();
    public Random random = new Random();

    public Bitmap bitmap;
    public Paint paint;

    private final List<ValueAnimator> animators = new ArrayList<>();
    private boolean detached = false;

    public LuckyDynamicBoxView(Context context) {
        this(context, null);
    }

    public LuckyDynamicBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDynamicBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shuffle_dynamic_icon);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Reads exactly five entries, so it relies on onSizeChanged having added them before the
        // first draw.
        for (int i = 0; i < 5; i++) {
            BallInfo ballInfo = balls.get(i);
            paint.setColor(ballInfo.getColor());

            // time runs from 1 down to 0, and in its last third alpha fades linearly; for example,
            // time 0.1667 gives about 127.
            if (ballInfo.getTime() < 0.3333) {
                //alpha
                paint.setAlpha((int) ((ballInfo.getTime() / 0.3333) * 255.0));
            } else {
                paint.setAlpha(255);
            }
            // The radius shrinks from full size at time 1 to half size at time 0.
            canvas.drawCircle(ballInfo.getX(), ballInfo.getY(), ballInfo.getSize() / 2f + (ballInfo.getSize() / 2f) * ballInfo.getTime(), paint);
        }

        // Resets the alpha left over from the last circle so the box image draws opaque, with its
        // top-left at width - bitmapWidth, height - bitmapHeight.
        paint.setAlpha(255);
        canvas.drawBitmap(bitmap, width - bitmapWidth, height - bitmapHeight, paint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = getWidth();
        height = getHeight();
        for (int i = 0; i < 5; i++) {
            addBall();
        }
    }

    public void addBall() {
        BallInfo ballInfo = new BallInfo();
        initBall(ballInfo);
        balls.add(ballInfo);
    }

    public void initBall(final BallInfo ballInfo) {
        Logger.debug("LuckyDynamicBoxView", "initBallInfo: zoomWidth: " + width + " zoomHeight: " + height + " bitmapWidth: " + bitmapWidth + " bitmapHeight:" + bitmapHeight);
        // Places x within the middle half of the bitmap's width, whose left edge is drawn at width
        // - bitmapWidth. bitmapWidth must be at least 2 for nextInt.
        ballInfo.setX(width - (SharedRandom.random.nextInt(bitmapWidth / 2) + bitmapWidth / 4));
        ballInfo.setColor(colors[random.nextInt(4)]);
        ballInfo.setMaxSize(radiiDp[random.nextInt(3)]);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animators.add(valueAnimator);
        valueAnimator.setDuration(1500);
        valueAnimator.setInterpolator(new DecelerateInterpolator());
        valueAnimator.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float value = (float) animation.getAnimatedValue();
                        ballInfo.setTime(value);
                        // A value of 1 puts the ball three quarters of the bitmap height above the
                        // bottom, and a value of 0 lifts it a further 26 dp.
                        ballInfo.setY((float) (height - bitmapHeight * 0.75 - (1.0f - value) * DensityUtil.dpToPx(26.0f)));
                        invalidate();
                    }
                }
        );

        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A cancel also ends here. After detach the ball is kept, so onAttachedToWindow
                // can restart it instead of creating a new one.
                animators.remove(animation);
                if (detached) {
                    return;
                }
                // Removing and then adding keeps the list the same size, while the new ball gets
                // its own animator.
                balls.remove(ballInfo);
                addBall();
            }
        });
        // Delays each start by 0 to 800 ms in 200 ms steps.
        valueAnimator.setStartDelay(random.nextInt(5) * 200);
        Logger.debug("LuckyDynamicBoxView", "balltostring:" + ballInfo.toString());
        valueAnimator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detached) {
            detached = false;
            for (BallInfo ballInfo : new ArrayList<>(balls)) {
                initBall(ballInfo);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        detached = true;
        // Cancelling over a copy lets each end callback remove itself from animators during the
        // loop.
        for (ValueAnimator animator : new ArrayList<>(animators)) {
            animator.cancel();
        }
        animators.clear();
        super.onDetachedFromWindow();
    }

}
