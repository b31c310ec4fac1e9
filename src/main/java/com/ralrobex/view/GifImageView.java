/*
 * Adds nothing to AppCompatImageView. The two constructors allow creation from code and inflation
 * from XML, so any drawable set on it is shown as a static image.
 */
package com.ralrobex.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An image view of the home's floating entry; its picture is a plain drawable in this build.
 */
public class GifImageView extends AppCompatImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
