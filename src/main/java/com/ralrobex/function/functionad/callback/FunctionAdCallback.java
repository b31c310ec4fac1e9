/*
 * Carries a page number with a context and answers whether a function ad may show.
 */
package com.ralrobex.function.functionad.callback;

import android.content.Context;

import com.ralrobex.core.AppCore;

/**
 * When and for which page a function ad shows: page 1 boost, 2 CPU, 3 CPU (alternate), 4 clean.
 * It shows while the user has the function ad setting on.
 */
public class FunctionAdCallback {
    private final Context context;
    private final int page;

    public FunctionAdCallback(Context context, int page) {
        this.context = context;
        this.page = page;
    }

    public int getPage() {
        return page;
    }

    public boolean shouldShow() {
        // Read fresh on every call and the same for every page; the page number plays no part.
        return AppCore.getInstance().getSettingsManager().isFunctionAdEnabled();
    }
}
