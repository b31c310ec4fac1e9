/*
 * Binds the views of a WifiConnectOpenActivity layout to the activity's fields by id, and routes
 * close-button clicks to its onViewClicked. Each lookup throws when a view is missing or has
 * another type, so the layout must hold every id listed. unbind must run once; afterwards the
 * fields are null and the close button no longer reaches the activity.
 */
package com.ralrobex.function.newwifi;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.garvira.R;

public class WifiConnectOpenActivity_ViewBinding implements Unbinder {
    /**
     * Set until unbind and null afterwards, which is how a second unbind is detected.
     */
    private WifiConnectOpenActivity target;
    /**
     * Kept so unbind can take the click listener off the close button.
     */
    private View closeView;

    @UiThread
    public WifiConnectOpenActivity_ViewBinding(WifiConnectOpenActivity target) {
        // Uses the window's decor view as the root, so the activity's content must already be set
        // when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WifiConnectOpenActivity_ViewBinding(final WifiConnectOpenActivity target, View source) {
        this.target = target;
        // The quoted string names the field in the exception thrown when the view is missing.
        target.mWifiTopHint = Utils.findRequiredViewAsType(source, R.id.tv_wifi_top_hint, "field 'mWifiTopHint'", TextView.class);
        target.mTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTips'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", ViewGroup.class);
        target.mGroup = Utils.findRequiredViewAsType(source, R.id.group, "field 'mGroup'", Group.class);
        target.tvConnectNum = Utils.findRequiredViewAsType(source, R.id.tv_connect_num, "field 'tvConnectNum'", TextView.class);
        target.tvConnectDely = Utils.findRequiredViewAsType(source, R.id.tv_connect_dely, "field 'tvConnectDely'", TextView.class);
        target.tvConnectSignal = Utils.findRequiredViewAsType(source, R.id.tv_connect_signal, "field 'tvConnectSignal'", TextView.class);
        // Looked up as a plain view first and cast afterwards, because the same view also needs a
        // click listener.
        closeView = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(closeView, R.id.iv_close, "field 'ivClose'", ImageView.class);
        // The debouncing listener drops a repeat click that arrives before the previous one has
        // been handled, so a double tap calls onViewClicked once.
        closeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
        target.mArea1 = Utils.findRequiredViewAsType(source, R.id.area_1, "field 'mArea1'", LinearLayout.class);
        target.mTitle1 = Utils.findRequiredViewAsType(source, R.id.title_1, "field 'mTitle1'", TextView.class);
        target.mImage1 = Utils.findRequiredViewAsType(source, R.id.image_1, "field 'mImage1'", ImageView.class);
        target.mArea2 = Utils.findRequiredViewAsType(source, R.id.area_2, "field 'mArea2'", LinearLayout.class);
        target.mTitle2 = Utils.findRequiredViewAsType(source, R.id.title_2, "field 'mTitle2'", TextView.class);
        target.mImage2 = Utils.findRequiredViewAsType(source, R.id.image_2, "field 'mImage2'", ImageView.class);
        target.mArea3 = Utils.findRequiredViewAsType(source, R.id.area_3, "field 'mArea3'", LinearLayout.class);
        target.mTitle3 = Utils.findRequiredViewAsType(source, R.id.title_3, "field 'mTitle3'", TextView.class);
        target.mImage3 = Utils.findRequiredViewAsType(source, R.id.image_3, "field 'mImage3'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiConnectOpenActivity target = this.target;
        // A second call throws IllegalStateException rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;
        target.mWifiTopHint = null;
        target.mTips = null;
        target.mAdContainer = null;
        target.mGroup = null;
        target.tvConnectNum = null;
        target.tvConnectDely = null;
        target.tvConnectSignal = null;
        target.ivClose = null;
        target.tvWifiName = null;
        target.mArea1 = null;
        target.mTitle1 = null;
        target.mImage1 = null;
        target.mArea2 = null;
        target.mTitle2 = null;
        target.mImage2 = null;
        target.mArea3 = null;
        target.mTitle3 = null;
        target.mImage3 = null;
        // Removing the listener stops a late click from calling into an activity that has been
        // unbound.
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
