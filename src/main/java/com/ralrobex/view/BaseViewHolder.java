/*
 * Stores one root view and searches its subtree; findViewById throws a NullPointerException if it
 * is called before setContentView.
 */
package com.ralrobex.view;

import android.view.View;

/**
 * Holds a page part's root view and finds the views under it.
 */
public class BaseViewHolder {
    private View contentView;

    public void setContentView(View view) {
        contentView = view;
    }

    public View getContentView() {
        return contentView;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }
}
