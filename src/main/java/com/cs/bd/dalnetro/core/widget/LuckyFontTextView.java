/*
 * Fills its text with a gradient and swaps star characters in a message for images. The
 * constructor reads up to three gradient colours from attributes and sets a fixed asset font.
 * onDraw builds a vertical LinearGradient on the first draw and keeps it on the paint. The three
 * set overloads find the star character in msg and place an ImageSpan over it, using either a
 * drawable resource or a ready Drawable.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

public class LuckyFontTextView extends FontTextView {

    public int startColor;
    /**
     * White also serves as the unset value, and while it is white the gradient has only start and
     * end stops.
     */
    public int middleColor = Color.WHITE;
    public int endColor;

    public LuckyFontTextView(Context context) {
        this(context, null);
    }

    public LuckyFontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyFontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LuckyFontTextView);
        startColor = typedArray.getColor(R.styleable.LuckyFontTextView_start_gradient_color, 0xfffffaeb);
        middleColor = typedArray.getColor(R.styleable.LuckyFontTextView_middle_gradient_color, middleColor);
        endColor = typedArray.getColor(R.styleable.LuckyFontTextView_end_gradient_color, 0xfff8d757);
        setFont("lilitaone-regular.ttf", true);
    }

    @Override
    @SuppressLint({"CanvasSize", "DrawAllocation"})
    public void onDraw(Canvas canvas) {
        Shader shader = getPaint().getShader();
        // The shader is created once, using the canvas height of the first draw, and reused after
        // that.
        if (shader == null) {
            int height = canvas.getHeight();
            // White middle color means no middle color was set
            LinearGradient linearGradient = new LinearGradient(
                    0, 0, 0, height,
                    middleColor != Color.WHITE ? new int[]{startColor, middleColor, endColor} : new int[]{startColor, endColor},
                    null,
                    Shader.TileMode.CLAMP);
            getPaint().setShader(linearGradient);
        }
        super.onDraw(canvas);
    }

    /**
     * With a prize, the first star becomes the prize text; the next star then takes the star image
     * when starDrawableId is set, and the star after that takes the prize icon. For example, "★
     * won ★ ★" with both needs all three stars, and with fewer stars substring or setSpan throws.
     */
    public void set(String msg, @DrawableRes Integer starDrawableId, @Nullable String prize, @DrawableRes int prizeIconId) {
        if (prize != null) {
            int index = msg.indexOf("★");
            msg = msg.substring(0, index) + prize + msg.substring(index + 1);
        }

        int index = msg.indexOf("★");
        if (index < 0) throw new IllegalArgumentException();

        SpannableString spannableString = new SpannableString(msg);

        if (starDrawableId != null) {
            ImageSpan imageSpan = new ImageSpan(getContext(), starDrawableId);
            spannableString.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = msg.indexOf("★", index + 1);
        }

        ImageSpan prizeImageSpan = new ImageSpan(getContext(), prizeIconId);
        spannableString.setSpan(prizeImageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    public void set(String msg, Drawable prizeIcon) {

        int index = msg.indexOf("★");
        if (index < 0) throw new IllegalArgumentException();

        // Only the first star is replaced, and the icon is drawn at its intrinsic size, aligned to
        // the text bottom.
        prizeIcon.setBounds(0, 0, prizeIcon.getIntrinsicWidth(), prizeIcon.getIntrinsicHeight());
        ImageSpan prizeImageSpan = new ImageSpan(prizeIcon, DynamicDrawableSpan.ALIGN_BOTTOM);
        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(prizeImageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

    public void set(String msg, @DrawableRes int starDrawable) {
        // A msg with no star throws IllegalArgumentException, as in the other overloads.
        int index = msg.indexOf("★");
        if (index < 0) throw new IllegalArgumentException();

        ImageSpan imageSpan = new ImageSpan(getContext(), starDrawable);

        SpannableString spannableString = new SpannableString(msg);
        spannableString.setSpan(imageSpan, index, index + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(spannableString);
    }

}
