/*
 * Places a coin overlay inside a given parent view and drives it. addToParent inflates and
 * attaches a new overlay, prepareLaunch loads its banner, launchCusEvent shows a coin count, and
 * back or reset detaches it. Only the one overlay held in coinView is tracked, and every later
 * call does nothing while none is held. The dismiss listener hears both the overlay's own
 * dismissal and a dismissal by back.
 */
package com.ralrobex.function.coin.views.full;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import com.ralrobex.function.coin.views.CoinAdContainerView;

/**
 * The home's red packet: the coin overlay ({@link CoinAdContainerView}) over the whole page, with
 * the packet's coins and its banner. from is where the packet was tapped.
 */
public class CoinAdFullView {
    private final ViewGroup parent;
    private final int layoutId;
    private int from;
    private CoinAdContainerView coinView;
    private PopupWindow.OnDismissListener dismissListener;

    public CoinAdFullView(ViewGroup parent, int layoutId, int from) {
        this.parent = parent;
        this.layoutId = layoutId;
        this.from = from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Puts a new overlay in the parent; returns it, or null without a parent.
     */
    public View addToParent(Context context, int from) {
        if (parent == null) {
            return null;
        }
        this.from = from;
        // Inflated against the parent for its layout params, but attached by hand two lines below,
        // after the dismiss hook is set. The layout's root must be a CoinAdContainerView, or the
        // cast throws.
        coinView = (CoinAdContainerView) LayoutInflater.from(context).inflate(layoutId, parent, false);
        coinView.setDismissListener(this::onDismissed);
        parent.addView(coinView);
        return coinView;
    }

    /**
     * Fills the overlay's banner; true when a banner was put in.
     */
    public boolean prepareLaunch(FragmentActivity activity, int from) {
        // False when there is no overlay or no activity; otherwise whatever loadAd reports.
        return coinView != null && activity != null && coinView.loadAd(activity, "9");
    }

    /**
     * Shows the packet's coins (data, when it is a count).
     */
    public void launchCusEvent(FragmentActivity activity, Object data, int from) {
        // Only a positive Integer is shown; null, zero, negative numbers and other types are
        // ignored.
        if (coinView != null && data instanceof Integer && (Integer) data > 0) {
            coinView.showReward((Integer) data);
        }
    }

    public boolean isShowing() {
        // Counts as showing only while attached and VISIBLE, so back is not consumed by an overlay
        // set INVISIBLE or GONE.
        return coinView != null && coinView.getParent() != null && coinView.getVisibility() == View.VISIBLE;
    }

    /**
     * Back closes a shown overlay.
     */
    public boolean onBackPressed() {
        if (!isShowing()) {
            return false;
        }
        // The overlay is detached before the listener runs, so the listener already sees isShowing
        // as false.
        reset();
        onDismissed();
        return true;
    }

    /**
     * Takes the overlay out, so the next tap puts a new one in.
     */
    public void reset() {
        if (coinView != null && coinView.getParent() instanceof ViewGroup) {
            ((ViewGroup) coinView.getParent()).removeView(coinView);
        }
        coinView = null;
    }

    private void onDismissed() {
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }
}
