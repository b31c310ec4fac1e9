/*
 * Shows its bitmap drawable clipped to a circle inside a white ring. onMeasure stores the view
 * size and a radius of half the shorter side. onDraw builds a shader over the bitmap and paints
 * two concentric circles from those stored values, so it relies on measurement having run first.
 * The drawable must be a BitmapDrawable, because both the null check and the shader cast to it.
 */
package com.cs.bd.dalnetro.core.outui.luckywheel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.cs.bd.commerce.util.DrawUtils;

/**
 * 圆角ImageView, 没考虑圆角半径之间的比例, 当前适配于满圆角的情况, 其他情况需要适配
 */
public class CircleImageView extends AppCompatImageView {

    public Paint bitmapPaint;
    public Matrix shaderMatrix;

    public float viewWidth;
    public float viewHeight;
    public float radius;
    public Paint borderPaint;

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        bitmapPaint = new Paint();
        bitmapPaint.setAntiAlias(true);
        shaderMatrix = new Matrix();


        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(Color.WHITE);

        DrawUtils.resetDensity(context);
    }

    public final BitmapShader createShader() {
        Bitmap bitmap = ((BitmapDrawable)getDrawable()).getBitmap();
        BitmapShader shader = new BitmapShader(bitmap, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        //使BitmapShader和画笔密切配合，通过将Shader设置给bitmapPaint，做到使用此画笔画出图片形状的效果。
        float scale = Math.max(viewWidth / bitmap.getWidth(), viewHeight / bitmap.getHeight());
        shaderMatrix.setScale(scale, scale);
        shader.setLocalMatrix(shaderMatrix);
        return shader;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() != null && ((BitmapDrawable) getDrawable()).getBitmap() != null) {
            // 画外框
            bitmapPaint.setShader(createShader());
            // The white circle fills the full radius and the bitmap circle sits 2dp smaller on
            // top, leaving a 2dp white ring. super.onDraw is not called, so these circles replace
            // the normal image drawing.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius, borderPaint);
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, radius - DrawUtils.dip2px(2), bitmapPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
        // A 120x80 view gets radius 40.
        radius = Math.min(viewWidth, viewHeight) / 2f;

    }
}
