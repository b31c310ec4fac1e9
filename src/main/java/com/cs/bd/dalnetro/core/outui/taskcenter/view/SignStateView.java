/*
 * Rebuilds its row of cells whenever the data or the double index changes. Each cell shows the
 * day's name and a state line taken from the sign prefs, and only the cell at indexCanDouble gets
 * its own click handler, which calls the bridge. Call setBridge before such a cell can be tapped.
 */
package com.cs.bd.dalnetro.core.outui.taskcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import app.helper.config.ConfigManager;
import app.reward.data.LotteryConfig;
import app.reward.ui.SignDialog;
import app.sign.bridge.SignBridge;
import app.sign.bridge.SignPrefs;

/**
 * The task center's sign strip: one cell per sign day, the days signed so far marked, and the day
 * that may still be doubled offering the doubling ad through the bridge.
 */
public class SignStateView extends LinearLayout {

    public SignBridge bridge;
    public List<LotteryConfig> signData;
    /**
     * -1 means no day can be doubled.
     */
    public int indexCanDouble = -1;

    public SignStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** A tap on the strip (but for a day to double) opens the sign dialog, which signs today once. */
    public void setBridge(final SignBridge bridge) {
        this.bridge = bridge;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SignDialog().show(bridge.getFragment().getChildFragmentManager(), "sign");
            }
        });
    }

    public void setSignData(List<LotteryConfig> signData) {
        this.signData = signData;
        refresh();
    }

    public void setIndexCanDouble(int index) {
        indexCanDouble = index;
        refresh();
    }

    public void refresh() {
        removeAllViews();
        if (signData == null) return;
        SignPrefs prefs = ConfigManager.getInstance(getContext()).getSignPrefs();
        int signed = prefs.getContinuousDays() + (prefs.isSignedToday() ? 1 : 0);
        // Days signed in the current seven-day round. If signed today, 7 signed days give 7 and 8
        // give 1, so a finished round stays marked for that day; if not signed today, 7 days give
        // 0, so a new round shows blank.
        int signedInWeek = prefs.isSignedToday() ? (signed - 1) % 7 + 1 : signed % 7;
        for (int i = 0; i < signData.size(); i++) {
            final int index = i;
            TextView cell = new TextView(getContext());
            String state = i == indexCanDouble ? "翻倍" : i < signedInWeek ? "已领取" : "";
            cell.setText(signData.get(i).name + "\n" + state);
            if (i == indexCanDouble) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared first, which rebuilds the cells, so the day cannot be tapped for
                        // doubling again while the ad shows.
                        setIndexCanDouble(-1);
                        bridge.showDoubleAd(index, true);
                    }
                });
            }
            // Width 0 with weight 1 gives every day an equal share of the strip.
            addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
