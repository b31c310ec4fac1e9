/*
 * Binds the grid layout to a TypeGridVH. Under source it finds every required view and casts each
 * grid item into its holder field. Five views get a debouncing click listener that calls the
 * matching holder method, while the two hint views are only assigned. unbind clears the fields,
 * then the listeners, and throws if called again.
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
import com.garvira.ui.activity.main.MainGridItemView;

public class TypeGridVH_ViewBinding implements Unbinder {
    /**
     * Set until unbind; a null here means the bindings were already cleared.
     */
    public TypeGridVH target;

    public View boostClickView;
    public View cpuClickView;
    public View cleanClickView;
    public View wechatClickView;
    public View moreClickView;
    /**
     * The fun_power view only gets a listener, so it is kept here but stored in no holder field.
     */
    public View appClickView;

    @UiThread
    public TypeGridVH_ViewBinding(final TypeGridVH target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source and quotes this description
        // in the error. All eight ids used here must therefore be in the layout.
        view = Utils.findRequiredView(source, R.id.fun_boost, "field 'mBoostItem' and method 'onBoostClick'");
        target.mBoostItem = Utils.castView(view, R.id.fun_boost, "field 'mBoostItem'", MainGridItemView.class);
        boostClickView = view;
        // The anonymous listener captures target, which is why unbind must detach it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBoostClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fun_cpu, "field 'mCpuItem' and method 'onCPUClick'");
        target.mCpuItem = Utils.castView(view, R.id.fun_cpu, "field 'mCpuItem'", MainGridItemView.class);
        cpuClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCPUClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fun_clean, "field 'mCleanItem' and method 'onCleanClick'");
        target.mCleanItem = Utils.castView(view, R.id.fun_clean, "field 'mCleanItem'", MainGridItemView.class);
        cleanClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCleanClick(p0);
            }
        });
        // The WeChat item calls onWhiteListClick, whose tag rule either sends action 5 or opens
        // function 3.
        view = Utils.findRequiredView(source, R.id.fun_wechat_clean, "field 'mWechatItem' and method 'onWhiteListClick'");
        target.mWechatItem = Utils.castView(view, R.id.fun_wechat_clean, "field 'mWechatItem'", MainGridItemView.class);
        wechatClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWhiteListClick(p0);
            }
        });
        target.mBoostHint = Utils.findRequiredViewAsType(source, R.id.fun_boost_hint, "field 'mBoostHint'", TextView.class);
        target.mCPUHint = Utils.findRequiredViewAsType(source, R.id.fun_cpu_hint, "field 'mCPUHint'", TextView.class);
        // fun_wifi is bound to mWallPaperPage, and its clicks go to onMoreClick, which sends
        // action 6.
        view = Utils.findRequiredView(source, R.id.fun_wifi, "field 'mWallPaperPage' and method 'onMoreClick'");
        target.mWallPaperPage = Utils.castView(view, R.id.fun_wifi, "field 'mWallPaperPage'", MainGridItemView.class);
        moreClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMoreClick(p0);
            }
        });
        // The description names only the method, because no field receives this view.
        view = Utils.findRequiredView(source, R.id.fun_power, "method 'onAppClick'");
        appClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TypeGridVH target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Setting target to null before anything else makes the check above fail on a repeated
        // call.
        this.target = null;

        target.mBoostItem = null;
        target.mCpuItem = null;
        target.mCleanItem = null;
        target.mWechatItem = null;
        target.mBoostHint = null;
        target.mCPUHint = null;
        target.mWallPaperPage = null;

        // The click views are cleared after the holder fields. Each needs setOnClickListener(null)
        // so that its listener stops holding the holder.
        boostClickView.setOnClickListener(null);
        boostClickView = null;
        cpuClickView.setOnClickListener(null);
        cpuClickView = null;
        cleanClickView.setOnClickListener(null);
        cleanClickView = null;
        wechatClickView.setOnClickListener(null);
        wechatClickView = null;
        moreClickView.setOnClickListener(null);
        moreClickView = null;
        appClickView.setOnClickListener(null);
        appClickView = null;
    }
}
