/*
 * A ViewController for one part of a page: it shares its parent's fragment and uses the view it
 * was given as both its view and its root view.
 */
package com.garvira.arch;

import android.view.View;

/**
 * A part of a page inside another, on its own view.
 */
public class SubViewController extends ViewController {
    private final ViewController parent;
    private final View view;

    public SubViewController(ViewController parent, View view) {
        super(parent.getFragment());
        this.parent = parent;
        this.view = view;
    }

    public ViewController getParent() {
        return parent;
    }

    public View getView() {
        return view;
    }

    public View getRootView() {
        return view;
    }
}
