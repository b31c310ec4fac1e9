/*
 * Fades itself to half alpha while pressed and back to full alpha on release.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A clickable layout that turns half transparent while it is pressed.
 */
public class ClickTransparentLayout extends RelativeLayout {

    public ClickTransparentLayout(Context context) {
        this(context, null);
    }

    public ClickTransparentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Touches set the pressed state only on clickable views, so without this the fade would
        // never happen.
        setClickable(true);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.5f : 1f);
    }
}
