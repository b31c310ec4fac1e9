/*
 * Binds the main-tab coin fragment's view fields to the views in its layout, and clears them
 * again. The constructor looks up each view under source by its id and writes it straight into the
 * target's fields, so those fields must not be private. unbind later nulls the same fields. One
 * binding serves one target and one inflated view: create it after the view is inflated, and call
 * unbind once, when that view goes away.
 */
package com.ralrobex.function.coin.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

public class CoinMyFragmentInMainTab_ViewBinding implements Unbinder {
    private CoinMyFragmentInMainTab target;

    /**
     * Must run on the main thread. Each lookup throws when the id is missing from source or the
     * view has another type, and the quoted field text names the field in that error.
     */
    @UiThread
    public CoinMyFragmentInMainTab_ViewBinding(CoinMyFragmentInMainTab target, View source) {
        this.target = target;

        target.tv_coin_amount = Utils.findRequiredViewAsType(source, R.id.tv_coin_amount, "field 'tv_coin_amount'", TextView.class);
        target.tv_money_amount = Utils.findRequiredViewAsType(source, R.id.tv_money_amount, "field 'tv_money_amount'", TextView.class);
        // Field and id names differ here and below (tv_cash_out from textView_cash_out,
        // tvBtnHongBao, mTvVideoBtn), so a rename must change both sides.
        target.tv_cash_out = Utils.findRequiredViewAsType(source, R.id.textView_cash_out, "field 'tv_cash_out'", TextView.class);
        target.textView_go_clean_cache = Utils.findRequiredViewAsType(source, R.id.textView_go_clean_cache, "field 'textView_go_clean_cache'", TextView.class);
        target.textView_go_speed_up = Utils.findRequiredViewAsType(source, R.id.textView_go_speed_up, "field 'textView_go_speed_up'", TextView.class);
        target.textView_go_cold_phone = Utils.findRequiredViewAsType(source, R.id.textView_go_cold_phone, "field 'textView_go_cold_phone'", TextView.class);
        target.textView_go_clean_wechat = Utils.findRequiredViewAsType(source, R.id.textView_go_clean_wechat, "field 'textView_go_clean_wechat'", TextView.class);
        target.tvBtnHongBao = Utils.findRequiredViewAsType(source, R.id.textView_go_red_packet, "field 'tvBtnHongBao'", TextView.class);
        target.mTvVideoBtn = Utils.findRequiredViewAsType(source, R.id.textView_go_watch_vedio, "field 'mTvVideoBtn'", TextView.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.fragment_more_ad_fl_container, "field 'mAdContainer'", FrameLayout.class);
        target.mCommonTitle = Utils.findRequiredViewAsType(source, R.id.coin_my_title, "field 'mCommonTitle'", CommonTitle.class);
        target.mRoot = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mRoot'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CoinMyFragmentInMainTab target = this.target;
        // Clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields stops the target from holding views after its view is gone.
        target.tv_coin_amount = null;
        target.tv_money_amount = null;
        target.tv_cash_out = null;
        target.textView_go_clean_cache = null;
        target.textView_go_speed_up = null;
        target.textView_go_cold_phone = null;
        target.textView_go_clean_wechat = null;
        target.tvBtnHongBao = null;
        target.mTvVideoBtn = null;
        target.mAdContainer = null;
        target.mCommonTitle = null;
        target.mRoot = null;
    }
}
