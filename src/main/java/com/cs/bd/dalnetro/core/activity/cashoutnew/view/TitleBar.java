/*
 * Inflates its layout into itself with attachToRoot true, so the back button is a child of this
 * view and setBackClickListener can find it by id.
 */
package com.cs.bd.dalnetro.core.activity.cashoutnew.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cs.bd.dalnetro.core.R;

/**
 * The cash-out pages' title bar: a back button and the title.
 */
public class TitleBar extends FrameLayout {
    /**
     * The only constructor is the two-argument form used when the bar is declared in XML.
     */
    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_title_bar, this, true);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        findViewById(R.id.title_bar_back).setOnClickListener(listener);
    }
}
