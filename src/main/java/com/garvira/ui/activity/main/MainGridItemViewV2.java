/*
 * Vertical, centred LinearLayout that builds its icon and label children in code and fills them
 * from the gridIcon and gridText XML attributes. The setters let a holder change them later.
 */
package com.garvira.ui.activity.main;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvira.R;

/**
 * A cell of the home's function grid: an icon over a label, from the layout or set by its holder.
 */
public class MainGridItemViewV2 extends LinearLayout {
    private final ImageView icon;
    private final TextView label;

    public MainGridItemViewV2(Context context) {
        this(context, null);
    }

    public MainGridItemViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The icon is a 40 dp square; at density 3.0 that is 120 by 120 pixels.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        icon = new ImageView(context);
        addView(icon, new LayoutParams(size, size));
        label = new TextView(context);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // With null attrs, as from the one-argument constructor, both attributes come back null,
        // so the icon and label start empty.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainGridItemViewV2);
        icon.setImageDrawable(a.getDrawable(R.styleable.MainGridItemViewV2_gridIcon));
        label.setText(a.getText(R.styleable.MainGridItemViewV2_gridText));
        // Recycled only after both reads, because a TypedArray must not be read after recycle.
        a.recycle();
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }

    /**
     * Takes a string resource id, not the text itself.
     */
    public void setText(int resId) {
        label.setText(resId);
    }

    public void setTextColor(int color) {
        label.setTextColor(color);
    }
}
