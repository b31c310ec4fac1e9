/*
 * Wraps the result card shared by the boost, CPU and clean pages. Most setters end in one of two
 * text views: the main text and the sub text. The card has three visibility states: init hides it
 * but keeps its space, start and show reveal it, and showDone fades it in and marks the result as
 * shown. The back button calls the back listener if set, otherwise the action listener's exitPage.
 * release stops the animation and drops both listeners.
 */
package com.ralrobex.function.boost.done;

import android.view.View;
import android.widget.TextView;

import com.garvira.R;
import com.ralrobex.common.ui.CommonTitle;

/**
 * The result card of the boost, CPU and clean pages: a main text (the freed size or the state) and
 * a sub text, shown when the work is done. type and entrance name the page for its reports. Its
 * back button, where the layout has one, goes to the back listener, or else leaves the page.
 */
public class BoostDoneView {

    public interface ActionListener {
        void exitPage();

        void onDataRefresh();
    }

    private final View layout;
    private CommonTitle.OnBackClickListener backListener;
    private ActionListener actionListener;
    /**
     * Set only by showDone and cleared by reset. getResult reports it.
     */
    private boolean doneShown;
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
        // Some layouts have no back button, so the click is only wired when the button exists.
        View back = layout.findViewById(R.id.boost_done_back);
        if (back != null) {
            back.setOnClickListener(v -> onBack());
        }
    }

    private void onBack() {
        // The back listener wins. With neither listener set, the press does nothing.
        if (backListener != null) {
            backListener.onBackClick();
        } else if (actionListener != null) {
            actionListener.exitPage();
        }
    }

    public void setOnBackClickListener(CommonTitle.OnBackClickListener listener) {
        backListener = listener;
    }

    public void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public void setVisibility(int visibility) {
        layout.setVisibility(visibility);
    }

    /**
     * Back to the state before the result: texts empty, not shown as done.
     */
    public void reset() {
        doneShown = false;
        mainText.setText("");
        subText.setText("");
    }

    public void start() {
        layout.setVisibility(View.VISIBLE);
    }

    public void setFreedSize(String text) {
        setMainText(text);
    }

    public void setFreedLabel(String text) {
        setSubText(text);
    }

    /**
     * The number of apps still running while the boost works.
     */
    public void setAppCount(int count) {
        setMainText(String.valueOf(count));
        // Each new count also asks the page to refresh its data.
        if (actionListener != null) {
            actionListener.onDataRefresh();
        }
    }

    /**
     * Offers the app manager for the apps the boost could not stop.
     */
    public void showLeadPro() {
        setSubText(layout.getContext().getString(R.string.boost_done_lead_pro));
    }

    /**
     * 1 once the result was shown, else 0.
     */
    public int getResult() {
        return doneShown ? 1 : 0;
    }

    public int getType() {
        return type;
    }

    public int getEntrance() {
        return entrance;
    }

    public void init() {
        // INVISIBLE keeps the card's space in the layout, so the page does not shift when it
        // appears.
        layout.setVisibility(View.INVISIBLE);
    }

    public void setMainText(String text) {
        // setTitle, setSizeText, setFreedSize and setAppCount all write here, so the last call
        // decides the main text.
        mainText.setText(text);
    }

    public void setSubText(String text) {
        // setSubTitle, setTipsText, setFreedLabel and showLeadPro all write here.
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
        doneShown = true;
        // Starts fully transparent and reaches full opacity over 500 ms.
        layout.setAlpha(0f);
        layout.setVisibility(View.VISIBLE);
        layout.animate().alpha(1f).setDuration(500).start();
    }

    public void showResult() {
        showDone();
    }

    public void destroy() {
        // Stops a fade that is still running, so it does not keep running after the page is gone.
        layout.animate().cancel();
    }

    public void release() {
        destroy();
        backListener = null;
        // Dropping both listeners leaves a later back press with nothing to call.
        actionListener = null;
    }
}
