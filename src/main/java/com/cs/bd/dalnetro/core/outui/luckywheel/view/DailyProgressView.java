/*
 * Draws a rounded horizontal progress bar along the bottom edge and places child views above a
 * white dot that marks where the progress ends. Colours, bar thickness and side margins come from
 * the DailyProgressView XML attributes. getMarkerPoint holds the shared geometry: onDraw paints
 * the dot there and onLayout positions each child over it. Because setPercentage triggers both a
 * relayout and a redraw, the dot and the children move together. setMarkerView swaps in a new
 * child on the next message-loop pass.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.dalnetro.core.R;

public class DailyProgressView extends FrameLayout {

    public int barColor = Color.parseColor("#43414E");
    public int progressColor = Color.parseColor("#FD433E");
    /**
     * This value is in dp until the constructor replaces it with pixels.
     */
    public int barHeight = 20;
    public int barMarginLeft;
    public int barMarginRight;
    public Paint barPaint;

    public int markerColor;
    public int markerSize;
    public Paint markerPaint;

    public float percentage = 0.3f;

    public DailyProgressView(Context context) {
        this(context, null);
    }

    public DailyProgressView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DailyProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // FrameLayout skips onDraw by default; without this call the bar and dot would never
        // appear.
        setWillNotDraw(false);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DailyProgressView);
        barColor = typedArray.getColor(R.styleable.DailyProgressView_bar_color, barColor);
        progressColor = typedArray.getColor(R.styleable.DailyProgressView_progress_color, progressColor);
        barHeight = typedArray.getDimensionPixelOffset(R.styleable.DailyProgressView_bar_height, dpToPx(getContext(), barHeight));
        barMarginLeft = typedArray.getDimensionPixelOffset(R.styleable.DailyProgressView_bar_marginLeft, 0);
        barMarginRight = typedArray.getDimensionPixelOffset(R.styleable.DailyProgressView_bar_marginRight, 0);
        typedArray.recycle();

        markerSize = DrawUtils.dip2px(5f);
        markerColor = Color.WHITE;

        barPaint = new Paint();
        barPaint.setDither(true);
        barPaint.setAntiAlias(true);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        // With round caps the stroke extends barHeight/2 past each line end. That is why drawing
        // starts and stops barHeight/2 inside the available width.
        barPaint.setStrokeWidth(barHeight);

        markerPaint = new Paint();
        markerPaint.setDither(true);
        markerPaint.setAntiAlias(true);
        markerPaint.setStyle(Paint.Style.FILL);
        markerPaint.setStrokeCap(Paint.Cap.ROUND);
        markerPaint.setColor(markerColor);
    }

    public final PointF getMarkerPoint() {
        // Example: width 300, no padding or margins, barHeight 20 and markerSize 10. Then bgLen is
        // 280, marginX is 5 and x starts at 10. At 0.5, x becomes 150 - 5 = 145; at 0 it becomes
        // 10 + 5 = 15. The dot is nudged right at zero and left otherwise.
        float bgLen = getWidth() - getPaddingRight() - getPaddingLeft() - barHeight - barMarginLeft - barMarginRight;
        float marginX = (barHeight - markerSize) / 2f;
        float x = getPaddingLeft() + barMarginLeft + barHeight / 2f;
        float y = getHeight() - getPaddingBottom() - barHeight / 2f;
        x += bgLen * percentage;
        if (percentage == 0) {
            x += marginX;
        } else {
            x -= marginX;
        }
        return new PointF(x, y);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getPaddingLeft() + barMarginLeft + barHeight / 2f;
        float y = getHeight() - getPaddingBottom() - barHeight / 2f;
        float len = getWidth() - getPaddingRight() - getPaddingLeft() - barHeight - barMarginLeft - barMarginRight;
        barPaint.setColor(barColor);
        canvas.drawLine(x, y, x + len, y, barPaint);
        barPaint.setColor(progressColor);
        // Progress is drawn over the track from the same start; at percentage 1 it covers the
        // track exactly.
        canvas.drawLine(x, y, x + len * percentage, y, barPaint);

        PointF pointF = getMarkerPoint();
        canvas.drawCircle(pointF.x, pointF.y, markerSize / 2f, markerPaint);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        for (int index = 0; index < getChildCount(); index++) {
            PointF pointF = getMarkerPoint();
            View child = getChildAt(index);
            MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            // The horizontal centre uses the declared layout width halved with integer division.
            // The top is set so the child's declared height plus both vertical margins end at the
            // bar's centre line.
            int l = (int) (pointF.x - layoutParams.width / 2) - layoutParams.leftMargin;
            int t = (int) (pointF.y - layoutParams.height - layoutParams.bottomMargin - layoutParams.topMargin);
            child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
        }
    }

    public void setMarkerView(final View markerView) {
        post(new Runnable() {
            @Override
            public void run() {
                // Clearing first keeps a single marker child.
                removeAllViews();
                addView(markerView);
                invalidate();
            }
        });
    }

    public void setPercentage(float percentage) {
        // Only the upper bound is applied: 1.4 becomes 1, while a negative value is kept.
        this.percentage = Math.min(1, percentage);
        // The marker child is placed in onLayout, so it moves only with a new layout.
        requestLayout();
        invalidate();
    }

    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Truncates toward zero: 5dp at density 1.5 gives 7.5, returned as 7.
        return (int) (dp * displayMetrics.density);
    }
}
