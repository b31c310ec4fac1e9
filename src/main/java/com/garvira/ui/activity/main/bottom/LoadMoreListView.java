/*
 * ListView whose height spec is replaced by a very large AT_MOST bound, so it measures every row
 * and reports its full height instead of scrolling by itself.
 */
package com.garvira.ui.activity.main.bottom;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside a scroll view: it measures all its rows, and the scroll view loads more at the end.
 */
public class LoadMoreListView extends ListView {

    public LoadMoreListView(Context context) {
        super(context);
    }

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 fits within the 30 bits that a MeasureSpec size can hold; the
        // unshifted value would overlap the mode bits.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
