/*
 * A TextView whose typeface can be loaded from an asset file, either through the txtFont attribute
 * at inflation or by calling setFont. Each view owns its own fontLoader, which is given a factory
 * that reads the typeface from the assets folder by path. setFont hands that path to fontLoader
 * and applies the typeface it returns.
 */
package com.cs.bd.dalnetro.core.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cs.bd.dalnetro.core.R;

import lib.util.InstanceCache;
import lib.util.func.Factory;

@SuppressLint("AppCompatCustomView")
public class FontTextView extends TextView {
    public final InstanceCache<Typeface, String> fontLoader;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        fontLoader = new InstanceCache<>();
        // Typefaces are loaded from the assets folder by path
        fontLoader.setFactory(new Factory<Class<? extends Typeface>, String, Typeface>() {
            @Override
            public Typeface create(Class<? extends Typeface> type, String path) {
                return Typeface.createFromAsset(getContext().getAssets(), path);
            }
        });
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontTextView);
        // An absent or empty attribute leaves the default typeface untouched.
        String fontStyle = typedArray.getString(R.styleable.FontTextView_txtFont);
        typedArray.recycle();
        if (!TextUtils.isEmpty(fontStyle)) setFont(fontStyle);
    }

    public void setFont(String fontStyle) {
        setFont(fontStyle, false);
    }

    /**
     * fontStyle is an asset path such as the one LuckyFontTextView passes;
     * Typeface.createFromAsset throws a RuntimeException when no such asset exists.
     */
    public void setFont(String fontStyle, boolean bgImage) {
        Typeface typeface = fontLoader.get(Typeface.class, fontStyle);
        setTypeface(typeface);
    }
}
