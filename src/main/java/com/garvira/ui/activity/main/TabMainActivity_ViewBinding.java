/*
 * ButterKnife binding that finds the bottom navigation view by R.id.ly_tab in the given root, the
 * window's decor view by default, and stores it in the activity's field. unbind clears that field
 * and the target.
 */
package com.garvira.ui.activity.main;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.R;

public class TabMainActivity_ViewBinding implements Unbinder {
    private TabMainActivity target;

    @UiThread
    public TabMainActivity_ViewBinding(TabMainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TabMainActivity_ViewBinding(TabMainActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type, and its
        // message names the field.
        target.mBottomNavigationView = Utils.findRequiredViewAsType(source, R.id.ly_tab, "field 'mBottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TabMainActivity target = this.target;
        // A second unbind throws, because the first one already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBottomNavigationView = null;
    }
}
