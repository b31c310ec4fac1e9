/*
 * Grid cell that maps an integer type onto the view's selected state: type 1 selects it and any
 * other value clears it, so state-list drawables and colours follow.
 */
package com.garvira.ui.activity.main;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A cell of the V1 home grid: the V2 cell that its holder highlights (type 1) or resets (type 0).
 */
public class MainGridItemView extends MainGridItemViewV2 {

    public MainGridItemView(Context context) {
        super(context);
    }

    public MainGridItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        setSelected(type == 1);
    }
}
