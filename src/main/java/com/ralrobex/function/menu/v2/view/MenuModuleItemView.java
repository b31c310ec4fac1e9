/*
 * A horizontal settings row built in code: a name that takes the free width, then a state text and
 * a square switch image pushed to the right end. Callers set the name, show a boolean with
 * setSwitch, hide the parts they don't need, and pick a rounded background by the row's place in
 * its group. Click listeners go either on the whole row or on the image alone.
 */
package com.ralrobex.function.menu.v2.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.canglong.security.master.R;

/**
 * One row of a settings group: its name, a state text and a switch (or arrow) image. The row's
 * corners follow its place in the group.
 */
public class MenuModuleItemView extends LinearLayout {

    /**
     * Told when the row, or its switch, is clicked.
     */
    public interface ItemViewListener {
        void onItemClick();
    }

    /**
     * Adds nothing to ItemViewListener, so one lambda fits either type.
     */
    public interface MenuItemClickListener extends ItemViewListener {
    }

    private final TextView nameText;
    private final TextView switchText;
    private final ImageView switchImage;

    public MenuModuleItemView(Context context) {
        this(context, null);
    }

    public MenuModuleItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Sixteen dp in pixels; it sets the side padding and is the unit for the other sizes. At a
        // density of 2 it is 32 px.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        setPadding(pad, 0, pad, 0);
        // Three and a half units, which is 56 dp. Multiplying before dividing keeps the half when
        // pad is odd: 33 px gives 115 px, where dividing first would give 112.
        setMinimumHeight(pad * 7 / 2);
        // The single-row background stays until setViewConverType chooses another.
        setBackgroundResource(R.drawable.menu_item_bg_single);

        nameText = new TextView(context);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.setTextColor(getResources().getColor(R.color.menu_item_name));
        // Zero width with weight 1 lets the name take all the space the state text and image
        // leave.
        addView(nameText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        switchText = new TextView(context);
        switchText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        switchText.setTextColor(getResources().getColor(R.color.menu_item_state));
        addView(switchText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        switchImage = new ImageView(context);
        switchImage.setImageResource(R.drawable.menu_switch_off);
        // Two units, a 32 dp square.
        int size = pad * 2;
        addView(switchImage, new LayoutParams(size, size));
    }

    /**
     * @param type 0 a group of its own, 1 the first row, 2 a middle row, 3 the last row
     */
    public void setViewConverType(int type) {
        switch (type) {
            case 1:
                setBackgroundResource(R.drawable.menu_item_bg_top);
                break;
            case 2:
                setBackgroundResource(R.drawable.menu_item_bg_middle);
                break;
            case 3:
                setBackgroundResource(R.drawable.menu_item_bg_bottom);
                break;
            // Unknown values such as 4 or -1 also take the single background.
            default:
                setBackgroundResource(R.drawable.menu_item_bg_single);
                break;
        }
    }

    public void setItemName(String name) {
        nameText.setText(name);
    }

    public void setItemName(int resId) {
        nameText.setText(resId);
    }

    /**
     * Shows the state as the switch image and as the state text.
     */
    public void setSwitch(boolean on) {
        switchImage.setImageResource(on ? R.drawable.menu_switch_on : R.drawable.menu_switch_off);
        switchText.setText(on ? R.string.menu_item_on : R.string.menu_item_off);
    }

    /**
     * @param type 2 shows the state text in the hint colour; any other type in the name's colour
     */
    public void setTextType(int type) {
        switchText.setTextColor(getResources().getColor(type == 2 ? R.color.menu_item_state : R.color.menu_item_name));
    }

    public void setSwitchTextViewGone() {
        switchText.setVisibility(View.GONE);
    }

    public void setSwitchImageViewGone() {
        switchImage.setVisibility(View.GONE);
    }

    public ImageView getSwitchImageView() {
        return switchImage;
    }

    public void setItemViewListener(ItemViewListener listener) {
        // Replaces any earlier row listener. The listener must not be null, since the click calls
        // it without a check.
        setOnClickListener(v -> listener.onItemClick());
    }

    public void setSwitchListener(ItemViewListener listener) {
        // Clicks on the image go here and not to the row's listener, because the image takes its
        // own clicks.
        switchImage.setOnClickListener(v -> listener.onItemClick());
    }
}
