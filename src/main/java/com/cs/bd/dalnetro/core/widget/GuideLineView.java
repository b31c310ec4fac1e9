/*
 * Draws a dashed white guide line along a Path that callers extend point by point with lineTo and
 * wipe with clear, and each change triggers a redraw.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class GuideLineView extends View {

    public Path path;
    public Paint paint;

    public GuideLineView(Context context) {
        this(context, null);
    }

    public GuideLineView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideLineView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(5);
        // Dashes are 20 px long with 10 px gaps, drawn 5 px thick.
        paint.setPathEffect(new DashPathEffect(new float[]{20, 10}, 0));
        path = new Path();
    }

    /**
     * The path has no moveTo, so the first segment starts at the view's top-left corner (0, 0),
     * again after clear, and each later segment starts at the previous end point.
     */
    public void lineTo(float endX, float endY) {
        path.lineTo(endX, endY);
        invalidate();
    }

    public void clear() {
        path.reset();
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }
}
