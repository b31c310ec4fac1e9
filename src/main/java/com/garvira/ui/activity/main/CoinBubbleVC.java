/*
 * Adds and removes a single floating text bubble on the page's root view. show creates the bubble
 * once; a tap removes it and posts OnHomeHongBaoClickEvent(0, null) on the global event bus, and
 * back removes it as well. The bubble field is the only state, and it is null whenever no bubble
 * is attached, so show works again after a hide.
 */
package com.garvira.ui.activity.main;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvira.R;
import com.garvira.application.SecureApplication;
import com.garvira.arch.SubViewController;
import com.garvira.arch.ViewController;
import com.ralrobex.eventbus.event.OnHomeHongBaoClickEvent;
import com.ralrobex.function.coin.CoinConfig;

/**
 * The home's coin bubble: while the red packet may show, a bubble over the page; a tap opens the
 * red packet (the home's coin overlay).
 */
public class CoinBubbleVC extends SubViewController {
    private TextView bubble;

    public CoinBubbleVC(ViewController parent, View rootView) {
        super(parent, rootView);
    }

    public boolean shouldShow() {
        // The decision comes from CoinConfig. show does not check it itself, so callers ask first.
        return CoinConfig.canShowHongBao();
    }

    public void show() {
        ViewGroup root = getView().findViewById(R.id.root);
        // With no root view, or a bubble already made, the call does nothing, so repeated calls
        // never stack bubbles.
        if (root == null || bubble != null) {
            return;
        }
        bubble = new TextView(root.getContext());
        bubble.setText(R.string.main_coin_bubble);
        bubble.setBackgroundResource(R.drawable.packet_top);
        bubble.setTextColor(0xFFFFFFFF);
        // 8 dp in pixels; at density 2.0 that is 16 px on each side.
        int pad = (int) (8 * root.getResources().getDisplayMetrics().density);
        bubble.setPadding(pad, pad, pad, pad);
        // The bubble is hidden before the event is posted, so listeners already see isShowing as
        // false.
        bubble.setOnClickListener(v -> {
            hide();
            SecureApplication.getGlobalEventBus().post(new OnHomeHongBaoClickEvent(0, null));
        });
        // The FrameLayout params place the bubble at the end edge, centred vertically.
        root.addView(bubble, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public boolean isShowing() {
        // The parent is checked too, so a bubble detached from outside counts as hidden.
        return bubble != null && bubble.getParent() != null;
    }

    /**
     * Back hides a shown bubble.
     */
    public boolean onBackPressed() {
        if (!isShowing()) {
            return false;
        }
        hide();
        return true;
    }

    private void hide() {
        if (bubble != null && bubble.getParent() instanceof ViewGroup) {
            ((ViewGroup) bubble.getParent()).removeView(bubble);
        }
        // Cleared even when no parent was found, so the next show builds a new bubble.
        bubble = null;
    }
}
