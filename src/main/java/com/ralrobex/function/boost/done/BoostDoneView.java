package com.ralrobex.function.boost.done;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;

/**
 * The result card of the boost, CPU and clean pages: a main text (the freed size or the state) and
 * a sub text, shown when the work is done. type and entrance name the page for its reports.
 */
public class BoostDoneView {
    private final View layout;
    private final TextView mainText;
    private final TextView subText;
    private final int type;
    private final int entrance;

    public BoostDoneView(View layout, int type, int entrance) {
        this.layout = layout;
        this.type = type;
        this.entrance = entrance;
        mainText = (TextView) layout.findViewById(R.id.boost_done_main_text);
        subText = (TextView) layout.findViewById(R.id.boost_done_sub_text);
    }

    public int getType() {
        return type;
    }

    public int getEntrance() {
        return entrance;
    }

    public void init() {
        layout.setVisibility(View.INVISIBLE);
    }

    public void setMainText(String text) {
        mainText.setText(text);
    }

    public void setSubText(String text) {
        subText.setText(text);
    }

    public void setTitle(String text) {
        setMainText(text);
    }

    public void setSubTitle(String text) {
        setSubText(text);
    }

    public void setSizeText(String text) {
        setMainText(text);
    }

    public void setTipsText(String text) {
        setSubText(text);
    }

    public void show() {
        layout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the card fading in.
     */
    public void showDone() {
        layout.setAlpha(0f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().alpha(1f).setDuration(500).start();
    }

    public void showResult() {
        showDone();
    }

    public void destroy() {
        layout.animate().cancel();
    }
}
