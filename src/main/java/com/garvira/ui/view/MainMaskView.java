/*
 * FrameLayout that paints a translucent dark fill over itself and then erases a fully transparent
 * rectangle for each highlight added. Children such as tips are drawn on top of the mask.
 */
package com.garvira.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home guide's mask: a dim layer over the page with a clear hole at each highlighted view
 * (rects in window coordinates); the guide's tips are its children.
 */
public class MainMaskView extends FrameLayout {
    private final List<Rect> highlights = new ArrayList<>();
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MainMaskView(Context context) {
        this(context, null);
    }

    public MainMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FrameLayout skips onDraw by default; this turns drawing on.
        setWillNotDraw(false);
        // A software layer gives the view its own buffer, so CLEAR erases only the mask's pixels
        // and not the page underneath.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void addHighlight(Rect rect) {
        // A copy is stored, so later changes to the caller's Rect do not move the hole. Nothing
        // here removes a highlight.
        highlights.add(new Rect(rect));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.parseColor("#B3000000"));
        // Highlights are in window coordinates, and subtracting this view's window position
        // converts them: a rect at left 100 with the mask at x 20 is drawn at 80.
        int[] origin = new int[2];
        getLocationInWindow(origin);
        for (Rect rect : highlights) {
            canvas.drawRect(rect.left - origin[0], rect.top - origin[1], rect.right - origin[0], rect.bottom - origin[1], clearPaint);
        }
    }
}
