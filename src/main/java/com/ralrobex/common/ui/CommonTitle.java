/*
 * Builds its three children in code at a 48dp size: the back button at the start, the title just
 * after it and the extra button at the end. The page wires back taps through one of the
 * setOnBackListener overloads.
 */
package com.ralrobex.common.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.canglong.security.master.R;

/**
 * The title bar of the app's pages: a back button, the title, and an extra button on the right.
 */
public class CommonTitle extends FrameLayout {

    /**
     * Told when the back button is pressed.
     */
    public interface BackListener {
        void onBack();
    }

    /**
     * Told when the back button is pressed; its implementors use either name.
     */
    public interface OnBackListener {
        default void onBack() {
        }

        default void onBackClick() {
        }
    }

    /**
     * Told when the back button is pressed (the result pages).
     */
    public interface OnBackClickListener {
        void onBackClick();
    }

    /**
     * Told when the title's back is used.
     */
    public interface OnTitleClickListener {
        void onTitleBack();
    }

    private final ImageView backButton;
    private final TextView titleText;
    private final ImageView extraButton;

    public CommonTitle(Context context) {
        this(context, null);
    }

    public CommonTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.common_title_bg);
        // 48dp converted to pixels. At density 3 this is 144, so pad is 36 and each icon draws in
        // the middle 72 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, getResources().getDisplayMetrics());
        setMinimumHeight(size);

        backButton = new ImageView(context);
        backButton.setImageResource(R.drawable.common_title_back);
        int pad = size / 4;
        backButton.setPadding(pad, pad, pad, pad);
        addView(backButton, new LayoutParams(size, size, Gravity.START | Gravity.CENTER_VERTICAL));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleText.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size, Gravity.START | Gravity.CENTER_VERTICAL);
        // The start margin equals the back button's width, so the title begins right after it.
        titleParams.setMarginStart(size);
        addView(titleText, titleParams);

        extraButton = new ImageView(context);
        extraButton.setImageResource(R.drawable.common_title_extra);
        extraButton.setPadding(pad, pad, pad, pad);
        addView(extraButton, new LayoutParams(size, size, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public void setTitleName(String title) {
        titleText.setText(title);
    }

    public void setTitleName(int resId) {
        titleText.setText(resId);
    }

    public void setBackGroundTransparent() {
        setBackgroundColor(Color.TRANSPARENT);
        // Only the title text changes colour; the back and extra icons keep their images.
        titleText.setTextColor(getResources().getColor(R.color.common_title_text_dark));
    }

    public void setExtraBtnEnabled(boolean enabled) {
        extraButton.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    public void hideBackButton() {
        backButton.setVisibility(View.GONE);
        ((LayoutParams) titleText.getLayoutParams()).setMarginStart(backButton.getLayoutParams().width / 3);
        titleText.requestLayout();
    }

    /**
     * A lambda or method reference, such as this::finish, always picks this overload:
     * OnBackListener has no abstract method, so it cannot take one.
     */
    public void setOnBackListener(BackListener listener) {
        backButton.setOnClickListener(v -> listener.onBack());
    }

    public void setOnBackListener(OnBackListener listener) {
        // Each setOnBackListener call replaces the previous click handler. This one calls onBack
        // and then onBackClick, so an implementor overrides whichever one it uses.
        backButton.setOnClickListener(v -> {
            listener.onBack();
            listener.onBackClick();
        });
    }

    /** Lays the title out again after its texts or colours changed. */
    public void refresh() {
        requestLayout();
        invalidate();
    }
}
