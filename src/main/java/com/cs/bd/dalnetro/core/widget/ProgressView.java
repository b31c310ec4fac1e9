/*
 * Draws a horizontal bar barHeight pixels tall, clipped to a rounded rectangle, with a white
 * background and a gradient-filled part whose width is the measured width scaled by progress /
 * max. setProgress stores both values and invalidates, and onDraw then rebuilds the clip path and
 * the gradient for that frame. onMeasure fills in width and the text-position fields, so the bar
 * can only draw at its real size after a measure pass. The text paint and the "$000" bounds are
 * prepared, but onDraw draws only the two rectangles.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * 自定义可以显示当前进度的 ProgressView
 */
public class ProgressView extends View {
    // 进度条颜色渐变
    public int[] gradientColors = {Color.parseColor("#ff5b0c"), Color.parseColor("#ffb006")};

    /**
     * The filled fraction is progress / max: with a width of 300, a progress of 25 and a max of
     * 100, the filled part is 75 pixels wide.
     */
    public float progress;// 已经运动过的进度
    public float max;// 最大进度
    public Paint progressPaint = new Paint();
    public Paint backgroundPaint = new Paint();
    public Paint textPaint = new Paint();
    /**
     * Set to the pixel value of 26dp in every constructor, and used both as the bar height and as
     * the stroke width of both bar paints.
     */
    public int barHeight;// 进度条高度
    public float cornerRadius;// 圆角
    /**
     * Eight values, an x and a y radius for each of the four corners, in the layout
     * Path.addRoundRect expects.
     */
    public float[] cornerRadii;

    /**
     * centerY, textX, width and textWidth are all written by measureTextPosition during onMeasure.
     */
    public int centerY;
    public int textX;
    public int width;
    public int textWidth;
    public Rect textBounds = new Rect();

    public ProgressView(Context context) {
        super(context);
        barHeight = dpToPx(26);
        // barHeight / 2 is integer division done before widening to float, so an odd height rounds
        // down: 79 gives 39, not 39.5.
        cornerRadius = barHeight / 2;
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        initPaints();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        barHeight = dpToPx(26);
        cornerRadius = barHeight / 2;
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        initPaints();
    }

    public ProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        barHeight = dpToPx(26);
        cornerRadius = barHeight / 2;
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        initPaints();
    }

    //把dp转为像素
    public final int dpToPx(float dp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // Adds or subtracts 0.5 so the cast rounds half away from zero: at a density of 2.75, 26dp
        // is 71.5 + 0.5 = 72 pixels.
        return (int) (displayMetrics.density * dp + (dp >= 0 ? 0.5f : -0.5f));
    }

    //把sp转为像素
    public int spToPx(float sp) {
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // scaledDensity also includes the user's font scale, so text sized this way follows the
        // system font-size setting.
        return (int) (displayMetrics.scaledDensity * sp + 0.5f);
    }

    private void measureTextPosition() {
        // Measures a fixed four-character sample, so textX leaves room for that sample at the
        // right edge whatever the value shown.
        textPaint.getTextBounds("$000", 0, 4, textBounds);
        textWidth = textBounds.width();
        int height = getMeasuredHeight();
        width = getMeasuredWidth();

        centerY = height / 2;
        textX = width - textWidth;
    }

    public final void initPaints() {
        progressPaint.setStrokeWidth(barHeight);
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.FILL);

        // 进度条的背景色
        backgroundPaint.setColor(Color.parseColor("#ffffff"));
        backgroundPaint.setStrokeWidth(barHeight);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);

        textPaint.setColor(Color.parseColor("#ff4800"));
        textPaint.setTextSize(spToPx(14));
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);// 字体加粗

        // Makes this view render through a software layer, so the path clip and the shader in
        // onDraw go through the software canvas.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Path clipPath = new Path();
        // The clip covers only the top barHeight pixels across the full width, so any extra view
        // height stays empty, and both rectangles get the same rounded ends.
        clipPath.addRoundRect(new RectF(0, 0, width, barHeight), cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        // Recomputed on every draw from the latest setProgress values.
        float currentWidth = (width * progress / max);
        // 进度条的渐变
        Shader gradientShader = new LinearGradient(0, 0, currentWidth, barHeight, gradientColors, null, Shader.TileMode.CLAMP);
        progressPaint.setShader(gradientShader);

        // 绘制背景(矩形)
        canvas.drawRect(0, 0, width, barHeight, backgroundPaint);
        // 绘制进度(矩形)
        canvas.drawRect(0, 0, currentWidth, barHeight, progressPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // measureTextPosition reads the measured size, so it must run after super.onMeasure.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 获取宽高
        measureTextPosition();
    }

    /**
     * Stores both values and requests a redraw; the fill width is computed only when onDraw runs.
     */
    public void setProgress(float currentProgress, float maxProgress) {
        this.progress = currentProgress;
        this.max = maxProgress;
        invalidate();
    }
}
