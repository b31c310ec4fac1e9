/*
 * A vertical row built in code from three text views; the button's label and enabled state come
 * from an integer task state.
 */
package com.cs.bd.dalnetro.core.outui.taskcenter.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One row of the task center's daily tasks: title, subtitle and a state button (0 to do, 1 to
 * claim, anything else done).
 */
public class DailyTaskItemView extends LinearLayout {

    public final TextView title;
    public final TextView subTitle;
    public final TextView button;

    public DailyTaskItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        subTitle = new TextView(context);
        button = new TextView(context);
        addView(title);
        addView(subTitle);
        addView(button);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setSubTitle(String text) {
        subTitle.setText(text);
    }

    public void setBtnState(int state) {
        // States 0 and 1 give enabled buttons, each with its own label; any other value, such as 2
        // or -1, shows the third label and disables the button.
        button.setText(state == 0 ? "去完成" : state == 1 ? "领取" : "已完成");
        button.setEnabled(state == 0 || state == 1);
    }
}
