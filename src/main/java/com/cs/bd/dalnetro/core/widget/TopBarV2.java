/*
 * Lays out a horizontal bar in code: a square back button, a weighted spacer and the token text,
 * all of the same height. Callers attach the two click listeners and feed the balance in through
 * setTokenInfo.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import app.reward.data.UserAccount;
import app.util.callback.ClickListener;

/**
 * The scratch-card list's top bar: a back button and the token balance, which opens the
 * exchange when clicked. The balance shows "..." until it is known.
 */
public class TopBarV2 extends LinearLayout {
    private final ImageView returnButton;
    private final TextView tokenView;

    public TopBarV2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // 48 dp converted to pixels (144 px at density 3); it sets the back button's size and the
        // bar's height.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        returnButton = new ImageView(context);
        returnButton.setImageDrawable(new ColorDrawable(0xFF333333));
        addView(returnButton, new LayoutParams(size, size));
        View space = new View(context);
        // Width 0 with weight 1 takes all leftover width, pushing the token text to the end of the
        // bar.
        addView(space, new LayoutParams(0, 1, 1f));
        tokenView = new TextView(context);
        tokenView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.img_coin_v2, 0, 0, 0);
        tokenView.setText("...");
        addView(tokenView, new LayoutParams(LayoutParams.WRAP_CONTENT, size));
        tokenView.setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setReturnBtnClickListener(View.OnClickListener listener) {
        returnButton.setOnClickListener(listener);
    }

    public void setOnTokenClick(@Nullable final ClickListener<TopBarV2> listener) {
        // A null listener clears the click handler rather than wrapping null.
        tokenView.setOnClickListener(listener == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(TopBarV2.this);
            }
        });
    }

    public void setTokenInfo(@Nullable UserAccount account) {
        // A null account returns the bar to the unknown "..." state.
        tokenView.setText(account == null ? "..." : account.getFormattedPoint());
    }
}
