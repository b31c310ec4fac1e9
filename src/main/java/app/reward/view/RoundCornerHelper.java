/*
 * Clips a view's drawing to a rounded rectangle. readAttributes fills radii from the
 * RoundCornerView styleable, and clipCanvas then builds a path over the view's current size and
 * clips the canvas to it. So radii must be set, by readAttributes or directly, before clipCanvas
 * runs.
 */
package app.reward.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cs.bd.dalnetro.core.R;

public class RoundCornerHelper {

    public View view;

    /**
     * Eight values, an x and a y radius for each corner; both values of a pair are always equal,
     * so every corner is a circular arc.
     */
    public float[] radii;

    public RoundCornerHelper(View view) {
        this.view = view;
    }

    public void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerView);
        // A single cornerRadius overrides the four per-corner attributes; for example cornerRadius
        // of 8dp gives eight copies of its pixel size.
        if (array.hasValue(R.styleable.RoundCornerView_cornerRadius)) {
            float radius = array.getDimension(R.styleable.RoundCornerView_cornerRadius, 0);
            radii = new float[]{
                    radius, radius,
                    radius, radius,
                    radius, radius,
                    radius, radius
            };
        } else {
            // Any per-corner attribute left unset falls back to 0, which gives a square corner.
            float leftTopRadius = array.getDimension(R.styleable.RoundCornerView_leftTopRadius, 0);
            float rightTopRadius = array.getDimension(R.styleable.RoundCornerView_rightTopRadius, 0);
            float rightBottomRadius = array.getDimension(R.styleable.RoundCornerView_rightBottomRadius, 0);
            float leftBottomRadius = array.getDimension(R.styleable.RoundCornerView_leftBottomRadius, 0);

            // 每个角按 x、y 半径成对排列，顺序为左上、右上、右下、左下
            radii = new float[]{
                    leftTopRadius, leftTopRadius,
                    rightTopRadius, rightTopRadius,
                    rightBottomRadius, rightBottomRadius,
                    leftBottomRadius, leftBottomRadius
            };
        }
    }

    public void clipCanvas(Canvas canvas) {
        Path path = new Path();
        int width = view.getWidth();
        int height = view.getHeight();
        // The path is rebuilt on each call from getWidth and getHeight, so it follows size
        // changes; before layout both are 0 and the clip is empty.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.clipPath(path);
    }

}
