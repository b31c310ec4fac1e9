/*
 * Wraps the progress part of a cleaning page: its size text is found once at construction, and its
 * visibility is set on the whole layout.
 */
package com.ralrobex.function.boost.accessibility.cache;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;

/**
 * The progress part of a cleaning page: the size counted so far.
 */
public class ProgressLayout {
    public final TextView sizeText;
    private final View layout;

    public ProgressLayout(View layout) {
        this.layout = layout;
        // Looked up only once, so the layout must already contain the view at construction.
        sizeText = (TextView) layout.findViewById(R.id.progress_size_text);
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }
}
