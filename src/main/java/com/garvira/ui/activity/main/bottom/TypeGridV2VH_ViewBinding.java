/*
 * Binds the V2 grid layout to a TypeGridV2VH. The constructor looks up each required view under
 * source and stores it in the holder's field. For the four grid items it also installs a
 * debouncing click listener that forwards to the matching holder method. unbind reverses every
 * step and may run only once.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canglong.security.master.R;
import com.garvira.ui.activity.main.MainGridItemViewV2;

public class TypeGridV2VH_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; the null check in unbind depends on this.
     */
    public TypeGridV2VH target;

    /**
     * Kept so unbind can still detach the listeners after the holder's own fields have been set to
     * null.
     */
    public View boostClickView;
    public View cpuClickView;
    public View cleanClickView;
    public View superBoostClickView;

    @UiThread
    public TypeGridV2VH_ViewBinding(final TypeGridV2VH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent from source, and this string names the field
        // and method in that error. The layout must therefore contain every id used here.
        view = Utils.findRequiredView(source, R.id.fun_boost, "field 'mBoostItem' and method 'onBoostClick'");
        target.mBoostItem = Utils.castView(view, R.id.fun_boost, "field 'mBoostItem'", MainGridItemViewV2.class);
        boostClickView = view;
        // The debouncing listener ignores clicks until the main thread re-enables it, so a fast
        // double tap reaches onBoostClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoostClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fun_cpu, "field 'mCpuItem' and method 'onCPUClick'");
        target.mCpuItem = Utils.castView(view, R.id.fun_cpu, "field 'mCpuItem'", MainGridItemViewV2.class);
        cpuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCPUClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fun_clean, "field 'mCleanItem' and method 'onCleanClick'");
        target.mCleanItem = Utils.castView(view, R.id.fun_clean, "field 'mCleanItem'", MainGridItemViewV2.class);
        cleanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanClick(p0);
            }
        });
        // The fun_wifi view is bound as the super-boost item.
        view = Utils.findRequiredView(source, R.id.fun_wifi, "field 'mSuperBoost' and method 'onSuperBoostClick'");
        target.mSuperBoost = Utils.castView(view, R.id.fun_wifi, "field 'mSuperBoost'", MainGridItemViewV2.class);
        superBoostClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSuperBoostClick(p0);
            }
        });

        // The hints get no listener, since the holder only sets their text and visibility.
        target.mBoostHint = Utils.findRequiredViewAsType(source, R.id.fun_boost_hint, "field 'mBoostHint'", TextView.class);
        target.mCPUHint = Utils.findRequiredViewAsType(source, R.id.fun_cpu_hint, "field 'mCPUHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeGridV2VH target = this.target;
        // Clearing target first makes a second unbind fail with this exception instead of touching
        // the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBoostItem = null;
        target.mCpuItem = null;
        target.mCleanItem = null;
        target.mSuperBoost = null;
        target.mBoostHint = null;
        target.mCPUHint = null;

        // Each listener captures the holder, so removing it drops the view's reference back to the
        // holder.
        boostClickView.setOnClickListener(null);
        boostClickView = null;
        cpuClickView.setOnClickListener(null);
        cpuClickView = null;
        cleanClickView.setOnClickListener(null);
        cleanClickView = null;
        superBoostClickView.setOnClickListener(null);
        superBoostClickView = null;
    }
}
