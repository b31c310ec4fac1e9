/*
 * Gives all corners one radius by filling the radii array of the inherited corner helper.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.cs.bd.dalnetro.core.outui.luckywheel.view.RoundCornerFrameLayout;

import java.util.Arrays;

/**
 * A frame whose four corners share one radius that code sets.
 */
public class RoundFrameLayout extends RoundCornerFrameLayout {

    public RoundFrameLayout(Context context) {
        super(context);
    }

    public RoundFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRoundRadius(int radius) {
        float[] radii = new float[8];
        // Eight equal values go in, then invalidate makes the next draw use them.
        Arrays.fill(radii, radius);
        cornerHelper.radii = radii;
        invalidate();
    }
}
