/*
 * An ImageView that installs a NoTouchListener as its touch listener at construction; every
 * constructor does this, since the shorter ones chain to the three-argument one.
 */
package com.cs.bd.dalnetro.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import sdk.lucky.game.reward.core.view.NoTouchListener;

public class NoTouchImageView extends ImageView {
    public NoTouchImageView(Context context) {
        this(context, null);
    }

    public NoTouchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoTouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnTouchListener(new NoTouchListener());
    }
}
