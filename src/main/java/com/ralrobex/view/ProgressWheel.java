/*
 * Draws a fixed 90° arc. While spinning, onDraw advances the arc's start by 10° per frame and asks
 * for the next animation frame itself, so the loop runs for as long as the view keeps drawing.
 * stopSpinning ends the loop and hides the view.
 */
package com.ralrobex.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A wheel that spins while work is in flight.
 */
public class ProgressWheel extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private boolean spinning;
    private float angle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#3DDC84"));
    }

    public boolean isSpinning() {
        return spinning;
    }

    public void spin() {
        spinning = true;
        invalidate();
    }

    public void stopSpinning() {
        spinning = false;
        // spin() does not change visibility, so a wheel that was hidden here stays GONE until its
        // visibility is set again.
        setVisibility(GONE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = paint.getStrokeWidth();
        // Recomputed on every draw from the current size, inset by the stroke width.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 90, false, paint);
        if (spinning) {
            // The modulo keeps the angle below 360; e.g. 350 advances to 0.
            angle = (angle + 10) % 360;
            postInvalidateOnAnimation();
        }
    }
}
