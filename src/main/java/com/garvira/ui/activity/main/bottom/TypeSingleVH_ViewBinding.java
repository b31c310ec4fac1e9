/*
 * Assigns the icon and two title views of a TypeSingleVH from source. It installs no listeners, so
 * unbind only clears the target and the three fields.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;

import butterknife.internal.Utils;

public class TypeSingleVH_ViewBinding implements Unbinder {
    public TypeSingleVH target;

    @UiThread
    public TypeSingleVH_ViewBinding(TypeSingleVH target, View source) {
        this.target = target;

        // The icon id comes from the imported butterknife.R, while both title ids name the app's R
        // class in full.
        target.mIconView = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mIconView'", ImageView.class);
        target.mTitleMainTxtView = Utils.findRequiredViewAsType(source, com.canglong.security.master.R.id.title_main, "field 'mTitleMainTxtView'", TextView.class);
        target.mTitleSubTxtView = Utils.findRequiredViewAsType(source, com.canglong.security.master.R.id.title_sub, "field 'mTitleSubTxtView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeSingleVH target = this.target;
        // Throws on a second unbind, because target was cleared the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIconView = null;
        target.mTitleMainTxtView = null;
        target.mTitleSubTxtView = null;
    }
}
