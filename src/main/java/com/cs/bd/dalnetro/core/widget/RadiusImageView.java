/*
 * Rounds an ImageView's corners using per-corner radii read from XML attributes. If no radius is
 * positive, cornerRadii is null and drawing falls back to the plain ImageView path. Otherwise
 * onDraw turns the drawable into a bitmap and, by scale type, either clips the canvas and lets
 * ImageView draw, or fills the rounded outline with a BitmapShader. That shader uses the image
 * matrix, or a stretch matrix for FIT_XY. createClipPath builds the outline from the canvas size
 * and caps each radius at half the width or half the height.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

public class RadiusImageView extends ImageView {

    public Paint paint;
    public BitmapShader shader;
    /**
     * Null means no rounding. When set, at least one of its corners is positive, and all values
     * are in pixels.
     */
    public CornerRadii cornerRadii;

    public RadiusImageView(Context context) {
        this(context, null);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RadiusImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.RadiusImageView);
        int r = a.getDimensionPixelOffset(R.styleable.RadiusImageView_radius, 0);
        // The shared radius is applied to all four corners, and a negative value is clamped to 0.
        r = r > 0 ? r : 0;
        cornerRadii = new CornerRadii(r, r, r, r);

        // A per-corner attribute replaces the shared radius only when it is positive. For example,
        // a shared radius of 8 and a topLeft of 16 give a top-left of 16 and 8 for the other three
        // corners.
        int tl = a.getDimensionPixelOffset(R.styleable.RadiusImageView_topLeftRadius, 0);
        if (tl > 0) cornerRadii.topLeft = tl;
        int tr = a.getDimensionPixelOffset(R.styleable.RadiusImageView_topRightRadius, 0);
        if (tr > 0) cornerRadii.topRight = tr;
        int br = a.getDimensionPixelOffset(R.styleable.RadiusImageView_bottomRightRadius, 0);
        if (br > 0) cornerRadii.bottomRight = br;
        int bl = a.getDimensionPixelOffset(R.styleable.RadiusImageView_bottomLeftRadius, 0);
        if (bl > 0) cornerRadii.bottomLeft = bl;

        // 所有圆角都无效时，不做圆角处理
        if (cornerRadii.topLeft <= 0 && cornerRadii.topRight <= 0 && cornerRadii.bottomRight <= 0 && cornerRadii.bottomLeft <= 0) {
            cornerRadii = null;
        }
        // The TypedArray is recycled only after every attribute has been read.
        a.recycle();

        initPaint();
    }

    public final void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Each fallback below draws the image unrounded: no radii, no drawable, or no bitmap (for
        // example after an OutOfMemoryError during conversion).
        if (cornerRadii == null) {
            super.onDraw(canvas);
            return;
        }

        Drawable drawable = getDrawable();
        if (drawable == null) {
            super.onDraw(canvas);
            return;
        }

        Bitmap bitmap = drawableToBitmap(drawable);
        if (bitmap == null) {
            super.onDraw(canvas);
            return;
        }

        drawByScaleType(canvas, bitmap);
    }

    public final void drawByScaleType(Canvas canvas, Bitmap bitmap) {
        // CENTER_INSIDE, FIT_START and FIT_END keep ImageView's own drawing under a clip. Every
        // other scale type, including FIT_XY through default, is painted through the shader.
        switch (getScaleType()) {
            case CENTER_INSIDE:
            case FIT_START:
            case FIT_END:
                // 这里简化只裁剪图片，而不进行bitmap缩放
                drawClipped(canvas);
                break;
            case CENTER_CROP:
            case FIT_CENTER:
            case CENTER:
            case MATRIX:
            default:
                drawBitmapShader(canvas, bitmap);
        }
    }

    public final Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }

        // A BitmapDrawable hands back its own bitmap, so nothing is drawn or allocated.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }

        try {
            Bitmap bitmap;

            // Drawables without an intrinsic size report a value of 0 or less; for those, the
            // view's current width and height are used instead.
            int width = drawable.getIntrinsicWidth();
            if (width <= 0) {
                width = getWidth();
            }
            int height = drawable.getIntrinsicHeight();
            if (height <= 0) {
                height = getHeight();
            }

            int opacity = drawable.getOpacity();
            // Opaque drawables get RGB_565, which uses half the memory. Anything that may have
            // transparency keeps its alpha with ARGB_8888.
            Bitmap.Config config = opacity != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);

            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    public final Path createClipPath(Canvas canvas) {
        // Sizes come from the canvas, not the view, and are capped at the half-width and
        // half-height so opposite corners can never overlap.
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        int wh = width / 2;
        int hh = height / 2;

        // The outline starts on the top edge just after the top-left curve and goes clockwise.
        // Horizontal radii are capped by wh and vertical ones by hh separately, so an oversized
        // radius becomes an elliptical corner: on a 100x40 canvas, a radius of 30 gives arcs in a
        // 60x40 box.
        Path path = new Path();
        /*
         * start | ... | ...
         * ...---+-----+-----
         * ...   |  a  |  b
         * ...---+-----+-----
         * ...   |  d  |  c
         * ...---+-----+-----
         */

        // 初始点
        path.moveTo(Math.min(cornerRadii.topLeft, wh), 0);
        // a -> b
        path.lineTo(width - Math.min(cornerRadii.topRight, wh), 0);
        // b 转角
        path.arcTo(new RectF(width - Math.min(cornerRadii.topRight, wh) * 2, 0, width, Math.min(cornerRadii.topRight, hh) * 2),
                270,
                90);
        // c 转角
        path.lineTo(width, height - Math.min(cornerRadii.bottomRight, hh));
        // Bottom-right arc: it starts at 0 degrees (the right edge) and sweeps 90 degrees down to
        // the bottom edge.
        path.arcTo(new RectF(width - Math.min(cornerRadii.bottomRight, wh) * 2, height - Math.min(cornerRadii.bottomRight, hh) * 2, width, height),
                0,
                90);
        // d 转角
        path.lineTo(Math.min(cornerRadii.bottomLeft, wh), height);
        // Bottom-left arc: it starts at 90 degrees (the bottom) and sweeps to the left edge.
        path.arcTo(new RectF(0, height - Math.min(cornerRadii.bottomLeft, hh) * 2, Math.min(cornerRadii.bottomLeft, wh) * 2, height),
                90,
                90);
        // a 转角
        path.lineTo(0, Math.min(cornerRadii.topLeft, hh));
        // Top-left arc: it starts at 180 degrees and sweeps to 270 degrees, closing back at the
        // starting point on the top edge.
        path.arcTo(new RectF(0, 0, Math.min(cornerRadii.topLeft, wh) * 2, Math.min(cornerRadii.topLeft, hh) * 2),
                180,
                90);

        return path;
    }

    // 通过 BitmapShader 按图片矩阵绘制带圆角的图片
    public final void drawBitmapShader(Canvas canvas, Bitmap bitmap) {
        if (canvas == null || bitmap == null) {
            return;
        }

        Matrix matrix;
        switch (getScaleType()) {
            case FIT_XY:
                matrix = new Matrix();
                // Stretches the bitmap to fill the view: a 400x400 bitmap in a 200x100 view gives
                // scales of 0.5 and 0.25.
                matrix.setScale(getWidth() * 1f / bitmap.getWidth(), getHeight() * 1f / bitmap.getHeight());
                break;
            default:
                // For every other scale type, the matrix ImageView computed for its scale type
                // places the bitmap.
                matrix = getImageMatrix();
        }

        // CLAMP repeats the bitmap's edge pixels, so any part of the path the bitmap does not
        // reach is filled with edge colors.
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        // Filling the rounded path with the shader paints the image and its rounded corners in a
        // single draw call.
        canvas.drawPath(createClipPath(canvas), paint);
    }

    @SuppressLint("WrongCall")
    public final void drawClipped(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        // The clip is not restored, so ImageView's own onDraw, called directly here, draws only
        // inside the rounded outline.
        canvas.clipPath(createClipPath(canvas));
        super.onDraw(canvas);
    }

    /**
     * Per-corner radii in pixels; corners are mutated in place while the constructor reads the
     * attributes.
     */
    public class CornerRadii {
        public int topLeft;
        public int topRight;
        public int bottomRight;
        public int bottomLeft;

        public CornerRadii(int topLeft, int topRight, int bottomRight, int bottomLeft) {
            this.topLeft = topLeft;
            this.topRight = topRight;
            this.bottomRight = bottomRight;
            this.bottomLeft = bottomLeft;
        }
    }
}
