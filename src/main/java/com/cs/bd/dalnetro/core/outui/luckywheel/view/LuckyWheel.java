/*
 * Draws the items as equal sectors on a canvas turned by rotation, in degrees, and animates that
 * rotation. startRotate spins the wheel endlessly, while rotateTo (and stopAt through it) slows to
 * a target angle and then calls its listener. Each start cancels the running animator first, so
 * only one animator ever drives rotation. Call setItems first: onDraw draws nothing for an empty
 * list, and isReady stays false.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.outui.luckywheel.model.WheelItem;

import java.util.ArrayList;
import java.util.List;

import frame.base.util.AngleUtil;

/**
 * The lucky wheel: its sectors, one per item, clockwise from the pointer at the top. It spins
 * freely while a draw runs and then turns to the drawn sector.
 */
public class LuckyWheel extends View {
    /**
     * Sector fills alternate between these two colours by index.
     */
    private static final int[] SECTOR_COLORS = {0xFFFFE082, 0xFFFFF8E1};

    private final List<WheelItem> items = new ArrayList<>();
    /**
     * Parallel to items: icons.get(i) is the bitmap for item i, and a null bitmap leaves that
     * sector without an icon.
     */
    private final List<Bitmap> icons = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final RectF iconRect = new RectF();
    /**
     * Null when idle; a finished rotateTo and cancel both clear it, and isBusy tests it.
     */
    private ValueAnimator animator;
    private float rotation;

    public LuckyWheel(Context context) {
        this(context, null);
    }

    public LuckyWheel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setItems(@Nullable List<WheelItem> items) {
        this.items.clear();
        icons.clear();
        if (items != null) {
            this.items.addAll(items);
            for (WheelItem item : items) {
                icons.add(item.getBitmap(getContext()));
            }
        }
        invalidate();
    }

    public boolean isBusy() {
        return animator != null && animator.isRunning();
    }

    public boolean isReady() {
        return !items.isEmpty() && !isBusy();
    }

    /**
     * Spins until {@link #rotateTo} or {@link #stopAt} is called.
     */
    public void startRotate() {
        cancel();
        // Starts from the current rotation so the wheel does not jump; each 600 ms loop adds 360
        // degrees, so rotation keeps growing while the wheel spins.
        animator = ValueAnimator.ofFloat(rotation, rotation + 360);
        animator.setDuration(600);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWheelRotation((float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    public void stopAt(int index) {
        rotateTo(AngleUtil.toDegree(index), null);
    }

    /**
     * Turns on by at least two rounds and stops at the given rotation, then tells the listener.
     */
    public void rotateTo(int degree, @Nullable final Animator.AnimatorListener listener) {
        cancel();
        // Reduced mod 360 so the wheel looks the same at the start while the target stays close to
        // it. From rotation 1000 and degree 90, start is 280 and end is 810, so the wheel turns
        // 530 degrees clockwise and rests at 810, the same angle as 90.
        float start = rotation % 360;
        float end = 720 + degree;
        animator = ValueAnimator.ofFloat(start, end);
        animator.setDuration(2000);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setWheelRotation((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so that isBusy is false before the listener runs, which lets the
                // listener start another draw.
                animator = null;
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });
        animator.start();
    }

    private void cancel() {
        if (animator != null) {
            // Listeners are removed before cancel because cancel reports the end to them;
            // otherwise a replaced rotateTo would still call its caller's listener.
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }

    private void setWheelRotation(float value) {
        rotation = value;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops an endless spin when the view leaves the window, so the animator does not keep
        // updating a detached view.
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = items.size();
        if (count == 0) {
            return;
        }
        float size = Math.min(getWidth(), getHeight());
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = size / 2f;
        // With 4 items each sector spans 90 degrees. Canvas angle 0 points right, so subtracting
        // 90 puts sector 0 at the top and sector 1 at the right, and a positive rotation turns the
        // sectors clockwise.
        float sweep = 360f / count;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        for (int i = 0; i < count; i++) {
            // Sector i is centred on i * sweep, clockwise from the top.
            float centre = i * sweep - 90;
            paint.setColor(SECTOR_COLORS[i % SECTOR_COLORS.length]);
            canvas.drawArc(oval, centre - sweep / 2, sweep, true, paint);
            Bitmap icon = icons.get(i);
            if (icon != null) {
                double rad = Math.toRadians(centre);
                // Each icon sits at 60% of the radius along its sector's centre line, as a square
                // 0.3 radius wide.
                float ix = (float) (cx + Math.cos(rad) * radius * 0.6);
                float iy = (float) (cy + Math.sin(rad) * radius * 0.6);
                float half = radius * 0.15f;
                iconRect.set(ix - half, iy - half, ix + half, iy + half);
                canvas.drawBitmap(icon, null, iconRect, null);
            }
        }
        canvas.restore();
    }
}
