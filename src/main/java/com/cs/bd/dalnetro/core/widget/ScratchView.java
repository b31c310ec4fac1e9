/*
 * A scratch-card view: it draws an offscreen mask bitmap (an image resource or a solid color) on
 * top, and finger strokes erase the mask with a DST_OUT paint. Touches build scratchPath and grow
 * dirtyRect. On lift, a delayed message lets ScratchHandler pass this view to
 * CustomThreadExecutorProxy, which runs run(). run() counts sampled transparent pixels; once the
 * ratio reaches threshold, it sets finished and posts completeRunnable to notify the listener. The
 * mask is rebuilt whenever the canvas size changes, and reset clears the strokes, the dirty area
 * and the finished state.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cs.bd.commerce.util.DrawUtils;
import com.cs.bd.commerce.util.thread.CustomThreadExecutorProxy;
import com.cs.bd.dalnetro.core.R;

import app.util.Logger;

import framework.app.ui.WeakHandler;

public class ScratchView extends View implements Runnable {

    /**
     * Default scratch radius, 32dp converted to pixels by DrawUtils.
     */
    public static final int DEFAULT_SCRATCH_RADIUS = DrawUtils.dip2px(32);
    /**
     * Records the size of the current mask; onDraw compares it with the canvas to detect a resize.
     */
    public final RectF maskBounds = new RectF();
    public final Paint scratchPaint = new Paint();

    /**
     * Holds only the current stroke, since ACTION_DOWN resets it. Earlier strokes stay erased
     * because they were already drawn into maskBitmap.
     */
    public final Path scratchPath;
    /**
     * Bounding box of every touch point since the last reset, in view coordinates.
     */
    public final Rect dirtyRect;
    public final Rect sampleRect;
    /**
     * Used both as the eraser's stroke width and as the padding added around dirtyRect when
     * sampling.
     */
    public int scratchRadius;
    /**
     * Step in pixels between sampled positions in both directions; 1 samples every pixel.
     */
    public int sampleCount;
    /**
     * Fraction of transparent sample positions needed to finish; 0.5 unless the attribute sets
     * another value.
     */
    public float threshold;

    @ColorInt
    public int maskColor;
    public int maskImg;
    public final Runnable completeRunnable;
    public final ScratchHandler handler;
    public ScratchListener listener;
    /**
     * Reusable buffer for the whole mask, reallocated only when width * height changes.
     */
    public int[] pixels;

    public Bitmap maskBitmap;
    public Canvas maskCanvas;
    public boolean hasTouched;
    /**
     * Written by run() and reset() and read by onTouchEvent; volatile makes a write from one
     * thread visible to the others.
     */
    public volatile boolean finished;

    public ScratchView(Context context) {
        this(context, null);
    }

    public ScratchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScratchView(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scratchPaint.setColor(0xffffffff);
        scratchPaint.setAntiAlias(true);
        scratchPaint.setDither(true);
        scratchPaint.setStrokeJoin(Paint.Join.ROUND);
        scratchPaint.setStrokeCap(Paint.Cap.ROUND);
        scratchPaint.setStyle(Paint.Style.STROKE);
        // DST_OUT removes destination alpha wherever the stroke paints, so the mask becomes
        // transparent; only the paint's alpha matters, not its color.
        scratchPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));

        scratchPath = new Path();
        dirtyRect = new Rect();
        sampleRect = new Rect();
        completeRunnable = new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onScratchComplete(ScratchView.this);
                }
            }
        };
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ScratchView);
        sampleCount = ta.getInt(R.styleable.ScratchView_samplePixelCount, 1);
        maskColor = ta.getColor(R.styleable.ScratchView_maskColor, 0xff000000);
        maskImg = ta.getResourceId(R.styleable.ScratchView_maskImg, 0);
        scratchRadius = ta.getDimensionPixelSize(R.styleable.ScratchView_scratchRadius,
                DEFAULT_SCRATCH_RADIUS);
        threshold = ta.getFloat(R.styleable.ScratchView_scratchThreshold, 0.5f);
        ta.recycle();

        // Copies the radius into the paint's stroke width.
        setScratchRadius(scratchRadius);
        handler = new ScratchHandler(this);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.clear();
    }

    @SuppressLint({"CanvasSize", "DrawAllocation"})
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // 矫正尺寸
        if (maskBitmap != null && (maskBounds.width() != width || maskBounds.height() != height)) {
            reset();
        }

        if (maskBitmap == null) {
            // 创建遮罩
            maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            maskCanvas = new Canvas(maskBitmap);
            maskBounds.set(0, 0, width, height);
            if (maskImg != 0) {
                // The mask image is stretched to the full canvas size.
                Drawable drawable = getResources().getDrawable(maskImg);
                drawable.setBounds(0, 0, width, height);
                drawable.draw(maskCanvas);
            } else {
                maskCanvas.drawColor(maskColor);
            }
        }

        // 遮罩 画出刮开的路径
        maskCanvas.drawPath(scratchPath, scratchPaint);

        // 画出遮罩
        canvas.drawBitmap(maskBitmap, null, maskBounds, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored until the first onDraw has created the mask, or while the view is
        // disabled.
        if (maskBitmap == null || maskCanvas == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }

        int action = event.getAction();
        float x = event.getX();
        float y = event.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops parents such as scrolling containers from taking over the gesture while
                // scratching.
                getParent().requestDisallowInterceptTouchEvent(true);
                scratchPath.reset();
                // moveTo followed by lineTo to the same point makes a tap without movement still
                // erase a round dot, because of the ROUND cap.
                scratchPath.moveTo(x, y);
                scratchPath.lineTo(x, y);

                if (listener != null) {
                    listener.onScratchStart(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                scratchPath.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // A check is scheduled only on ACTION_UP and only while not finished, so a
                // cancelled gesture schedules no check.
                if (!finished) {
                    handler.sendDelayed(200L);
                }
                break;
        }

        // 脏矩形
        expandDirtyRect((int) x, (int) y);

        invalidate();
        return true;
    }

    public final void expandDirtyRect(int x, int y) {
        // The first point sets all four edges; later points only widen them.
        if (!hasTouched) {
            hasTouched = true;
            dirtyRect.left = x;
            dirtyRect.top = y;
            dirtyRect.right = x;
            dirtyRect.bottom = y;
        } else {
            dirtyRect.left = Math.min(dirtyRect.left, x);
            dirtyRect.top = Math.min(dirtyRect.top, y);
            dirtyRect.right = Math.max(dirtyRect.right, x);
            dirtyRect.bottom = Math.max(dirtyRect.bottom, y);
        }
    }

    public static class ScratchHandler extends WeakHandler<ScratchView> {

        public ScratchHandler(ScratchView owner) {
            super(owner);
        }

        @Override
        public void handleMessage(@NonNull ScratchView owner, Message msg) {
            CustomThreadExecutorProxy.getInstance().execute(owner);
        }
    }

    @Override
    public void run() {
        Logger.log("ScratchView", "run: 采样检查");
        // sampleRect doubles as the lock, since the check mutates it and the shared pixels buffer.
        synchronized (sampleRect) {
            Bitmap bitmap = maskBitmap;
            // Reads the mask into a local so a concurrent reset() cannot null it mid-check.
            if (bitmap == null || finished) {
                return;
            }
            // 计算脏区域
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // The ratio divides counted samples by the number of sample positions over the whole
            // bitmap. Example: 100x100 with step 1 and 3000 cleared pixels gives 0.3. A larger
            // step counts fewer pixels against proportionally fewer positions.
            int size = width * height;
            if (pixels == null || pixels.length != size) {
                pixels = new int[size];
            }
            // Grows the dirty area by scratchRadius, since strokes reach past the touch points,
            // and clamps it to the bitmap. For example, (50,60)-(120,90) with a radius of 32 on a
            // 150x100 bitmap becomes (18,28)-(150,100).
            sampleRect.set(dirtyRect);
            sampleRect.left = Math.max(0, sampleRect.left - scratchRadius);
            sampleRect.top = Math.max(0, sampleRect.top - scratchRadius);
            sampleRect.right = Math.min(width, sampleRect.right + scratchRadius);
            sampleRect.bottom = Math.min(height, sampleRect.bottom + scratchRadius);

            // 按采样间隔统计透明像素
            int transparentPixelCount = 0;
            int sampleCount = this.sampleCount;
            // Copies the whole bitmap each check, but only positions inside sampleRect are
            // counted.
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int i = sampleRect.left; i < sampleRect.right; i += sampleCount) {
                for (int j = sampleRect.top; j < sampleRect.bottom; j += sampleCount) {
                    if (pixels[j * width + i] == Color.TRANSPARENT) {
                        transparentPixelCount++;
                    }
                }
            }

            // 采样阈值检测
            float userThreshold = threshold;
            // The denominator is ceil(width / step) * ceil(height / step). For example, 100x100
            // with a step of 3 gives 34 * 34 = 1156 positions, so 578 transparent samples reach
            // 0.5.
            float scratchedThreshold = transparentPixelCount * 1.0f
                    / (((width + sampleCount - 1) / sampleCount)
                    * ((height + sampleCount - 1) / sampleCount));
            Logger.log("ScratchView", "run: 刮开了", scratchedThreshold, "/", userThreshold);

            if (scratchedThreshold >= userThreshold) {
                // finished is set before posting, so later lifts schedule no further checks; the
                // listener is called on the UI thread through View.post.
                finished = true;
                post(completeRunnable);
            }
        }
    }

    /**
     * The stroke width equals the radius value itself.
     */
    public ScratchView setScratchRadius(int radius) {
        scratchRadius = radius;
        scratchPaint.setStrokeWidth(radius);
        return this;
    }

    public ScratchView setScratchListener(ScratchListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isFinished() {
        return finished;
    }

    @ColorInt
    public int getMaskColor() {
        return maskColor;
    }

    public int getMaskImg() {
        return maskImg;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public int getScratchRadius() {
        return scratchRadius;
    }

    public float getThreshold() {
        return threshold;
    }

    /**
     * Clears all scratch state without invalidating; the mask is rebuilt at the next onDraw
     * because maskBitmap is null.
     */
    public final void reset() {
        Logger.log("ScratchView", "clear: ");
        if (maskBitmap != null) {
            maskBitmap = null;
            maskCanvas = null;
        }
        maskBounds.setEmpty();
        dirtyRect.setEmpty();
        scratchPath.reset();
        hasTouched = false;
        finished = false;
    }

    /**
     * onScratchStart fires from onTouchEvent on ACTION_DOWN; onScratchComplete fires through
     * completeRunnable.
     */
    public interface ScratchListener {

        void onScratchStart(ScratchView view);

        void onScratchComplete(ScratchView view);
    }
}
