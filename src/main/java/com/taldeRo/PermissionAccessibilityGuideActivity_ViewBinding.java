/*
 * Links the activity's public view fields to views in a given root view. The constructor looks up
 * each view by id and casts it to the field's type. unbind nulls the fields again and may run only
 * once.
 */
package com.taldeRo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.canglong.security.master.R;

public class PermissionAccessibilityGuideActivity_ViewBinding implements Unbinder {
    /**
     * A null target marks bindings that were already cleared.
     */
    public PermissionAccessibilityGuideActivity target;

    @UiThread
    public PermissionAccessibilityGuideActivity_ViewBinding(PermissionAccessibilityGuideActivity target, View source) {
        this.target = target;

        // The quoted field name labels the error raised if the id is missing or the view has
        // another type.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
        target.mBtnContainer = Utils.findRequiredView(source, R.id.btn_enable_container, "field 'mBtnContainer'");
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
        target.super_boost_bg = Utils.findRequiredViewAsType(source, R.id.super_boost_bg, "field 'super_boost_bg'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermissionAccessibilityGuideActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before the fields, so a second call finds null and throws instead
        // of clearing twice.
        this.target = null;

        // Nulling each field drops the activity's references to the bound views.
        target.mProgressBar = null;
        target.mBtnContainer = null;
        target.tvTitle = null;
        target.tvText = null;
        target.super_boost_bg = null;
    }
}
