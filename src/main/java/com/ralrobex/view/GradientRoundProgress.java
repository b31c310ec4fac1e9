/*
 * Draws a faint full ring and, over it, a rounded arc that sweeps progress/max of 360° from 12
 * o'clock. setMax and setProgress clamp their values and redraw. onSizeChanged sizes the arc
 * bounds and builds the sweep gradient that colors the arc.
 */
package com.ralrobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top with a gradient as the progress grows.
 */
public class GradientRoundProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int max = 100;
    private int progress;

    public GradientRoundProgress(Context context) {
        this(context, null);
    }

    public GradientRoundProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 4 dp converted to pixels, shared by both paints so the arc lies exactly on the track.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        // White with alpha 0x33, about 20% opacity.
        trackPaint.setColor(0x33FFFFFF);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setMax(int max) {
        // The floor of 1 keeps onDraw from dividing by zero.
        this.max = Math.max(1, max);
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setProgress(int progress) {
        // Clamped to 0..max; e.g. 150 with a max of 100 stores 100, which draws a full ring.
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Inset by a full stroke width, so the half of the stroke that lies outside the path stays
        // inside the view.
        float inset = trackPaint.getStrokeWidth();
        bounds.set(inset, inset, w - inset, h - inset);
        // The gradient starts at 3 o'clock, where angle 0 lies, and its two ends share a color so
        // the seam does not show.
        progressPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.parseColor("#3DDC84"), Color.parseColor("#00B0FF"), Color.parseColor("#3DDC84")}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // -90 starts the arc at 12 o'clock; e.g. progress 25 of 100 sweeps 90°, ending at 3
        // o'clock.
        canvas.drawArc(bounds, -90, 360f * progress / max, false, progressPaint);
    }
}
