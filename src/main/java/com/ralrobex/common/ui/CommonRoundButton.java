/*
 * Builds a full-size, centred, white TextView in code and dims the whole button while it is
 * disabled.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A round button whose label the page sets through textView.
 */
public class CommonRoundButton extends FrameLayout {

    public final TextView textView;

    public CommonRoundButton(Context context) {
        this(context, null);
    }

    public CommonRoundButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The label is disabled with the frame so its state-based styles follow. Alpha 0.5 dims
        // the button, and enabling it sets alpha back to 1, overriding any alpha set elsewhere.
        textView.setEnabled(enabled);
        setAlpha(enabled ? 1f : 0.5f);
    }
}
