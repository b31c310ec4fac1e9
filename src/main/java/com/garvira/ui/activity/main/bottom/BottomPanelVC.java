/*
 * Adds nothing of its own; it builds exactly the same bottom panel through the parent constructor.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;

import com.garvira.arch.ViewController;

/**
 * The bottom panel under the name the home page uses.
 */
public class BottomPanelVC extends BottomPanelV2VC {

    public BottomPanelVC(ViewController parent, View view) {
        super(parent, view);
    }
}
