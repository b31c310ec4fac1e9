/*
 * Assigns the single title view of a TypeTextVH from source, throwing if tv_title is missing or is
 * not a TextView.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.canglong.security.master.R;

public class TypeTextVH_ViewBinding implements Unbinder {
    public TypeTextVH target;

    @UiThread
    public TypeTextVH_ViewBinding(TypeTextVH target, View source) {
        this.target = target;

        target.mText = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeTextVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Target is cleared before the field, so a repeated unbind throws above instead of running
        // twice.
        this.target = null;

        target.mText = null;
    }
}
