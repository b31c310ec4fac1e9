/*
 * Draws a static box bitmap, decoded once in the constructor, anchored to the bottom-right corner
 * using the size cached in onSizeChanged.
 */
package com.ralrobex.function.feellucky.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.canglong.security.master.R;

public class LuckyStaticBoxView extends View {

    public int width = 0;
    public int height = 0;

    public int bitmapWidth = 0;
    public int bitmapHeight = 0;
    //盒子静态图片
    public Bitmap bitmap;

    public Paint paint;

    public LuckyStaticBoxView(Context context) {
        this(context, null);
    }

    public LuckyStaticBoxView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyStaticBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.shuffle_static_icon);
        bitmapWidth = bitmap.getWidth();
        bitmapHeight = bitmap.getHeight();
        paint = new Paint();
        paint.setColor(Color.BLACK);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The top-left sits at width - bitmapWidth, height - bitmapHeight; for example, a 300 by
        // 200 view and a 100 by 80 bitmap give 200, 120. Before onSizeChanged both fields are 0,
        // which puts the image off the top-left.
        canvas.drawBitmap(bitmap, width - bitmapWidth, height - bitmapHeight, paint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw positions the image from these fields, so it is placed correctly only after the
        // first size change.
        width = getWidth();
        height = getHeight();
    }


}
