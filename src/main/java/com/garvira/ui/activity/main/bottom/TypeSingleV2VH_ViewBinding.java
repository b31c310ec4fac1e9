/*
 * Binds the five entry layouts of a TypeSingleV2VH. Each required view is found under source, cast
 * to ConstraintLayout into the matching holder field, and given its own debouncing listener. All
 * five listeners call the same onViewClicked, which tells them apart by view id. unbind undoes
 * this and can run only once.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.canglong.security.master.R;

public class TypeSingleV2VH_ViewBinding implements Unbinder {
    /**
     * Holds the holder until unbind sets it to null.
     */
    public TypeSingleV2VH target;

    /**
     * These references are kept only so unbind can remove the listeners after the holder fields
     * are set to null.
     */
    public View wechatClickView;
    public View powerClickView;
    public View appClickView;
    public View superBoostClickView;
    public View autoBoostClickView;

    @UiThread
    public TypeSingleV2VH_ViewBinding(final TypeSingleV2VH target, View source) {
        this.target = target;

        View view;
        // Throws if tv_wechat is missing from source, and castView throws if it is not a
        // ConstraintLayout. The string names the field in those errors.
        view = Utils.findRequiredView(source, R.id.tv_wechat, "field 'tv_wechat' and method 'onViewClicked'");
        target.tv_wechat = Utils.castView(view, R.id.tv_wechat, "field 'tv_wechat'", ConstraintLayout.class);
        wechatClickView = view;
        // Passes the clicked view on, so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Same pattern for tv_power: the listener captures target, the final constructor
        // parameter.
        view = Utils.findRequiredView(source, R.id.tv_power, "field 'tv_power' and method 'onViewClicked'");
        target.tv_power = Utils.castView(view, R.id.tv_power, "field 'tv_power'", ConstraintLayout.class);
        powerClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_app, "field 'tv_app' and method 'onViewClicked'");
        target.tv_app = Utils.castView(view, R.id.tv_app, "field 'tv_app'", ConstraintLayout.class);
        appClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_superboost, "field 'tv_superboost' and method 'onViewClicked'");
        target.tv_superboost = Utils.castView(view, R.id.tv_superboost, "field 'tv_superboost'", ConstraintLayout.class);
        superBoostClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // This is the last of the five; a debounced click here navigates to 13 through the holder.
        view = Utils.findRequiredView(source, R.id.tv_autoboost, "field 'tv_autoboost' and method 'onViewClicked'");
        target.tv_autoboost = Utils.castView(view, R.id.tv_autoboost, "field 'tv_autoboost'", ConstraintLayout.class);
        autoBoostClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeSingleV2VH target = this.target;
        // A second unbind throws here, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_wechat = null;
        target.tv_power = null;
        target.tv_app = null;
        target.tv_superboost = null;
        target.tv_autoboost = null;

        // Detaching each listener removes the view's captured reference to the holder.
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        powerClickView.setOnClickListener(null);
        powerClickView = null;
        appClickView.setOnClickListener(null);
        appClickView = null;
        superBoostClickView.setOnClickListener(null);
        superBoostClickView = null;
        autoBoostClickView.setOnClickListener(null);
        autoBoostClickView = null;
    }
}
