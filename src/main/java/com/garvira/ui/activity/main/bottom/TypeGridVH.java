/*
 * Home grid holder with clean, boost, CPU, WeChat and more entries, plus a power entry that is
 * bound only as a click. It tracks one highlighted item by index through selectItem. Untagged
 * clicks go to actionListener, while tagged ones open a function through the event bus and are
 * reported to StatHelper.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import com.garvira.application.SecureApplication;
import com.garvira.ui.activity.main.MainGridItemView;

import core.common.home.ui.mainpage.component.BaseViewHolder;
import core.common.stat.StatHelper;
import core.feature.event.bottom.BottomEvent;

/**
 * 宫格UI
 */
public class TypeGridVH extends BaseViewHolder {
    public MainGridItemView mBoostItem;
    public MainGridItemView mCleanItem;
    public MainGridItemView mCpuItem;
    public MainGridItemView mWechatItem;
    public MainGridItemView mWallPaperPage;
    public TextView mBoostHint;
    public TextView mCPUHint;


    /**
     * Index of the highlighted item as mapped by getItemView; -1 skips the un-highlight step. As
     * an int field it starts at 0.
     */
    public int selectedIndex;

    public GridActionListener actionListener;

    protected TypeGridVH() {
        super(null);
    }


    @Override
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }

    /**
     * Maps 0 to clean, 1 to boost, 2 to CPU and 3 to WeChat. Any other index, including -1, gives
     * null, and mWallPaperPage has no index.
     */
    public final MainGridItemView getItemView(int selected) {
        switch (selected) {
            case 0:
                return mCleanItem;
            case 1:
                return mBoostItem;
            case 2:
                return mCpuItem;
            case 3:
                return mWechatItem;
            default:
                return null;
        }
    }

    public void selectItem(int position) {
        MainGridItemView item;
        // The old item is un-highlighted before the new one is highlighted. For example, moving
        // from 1 to 2 sets boost to type 0 and CPU to type 1. A position outside 0 to 3 clears the
        // old highlight and sets none.
        if (selectedIndex != -1) {
            item = getItemView(selectedIndex);
            if (item != null) {
                item.setType(0);
            }
        }
        selectedIndex = position;
        item = getItemView(selectedIndex);
        if (item != null) {
            item.setType(1);
        }
    }

    public void onBoostClick(View v) {
        int tag = 0;
        if (v.getTag() != null) {
            tag = (int) v.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(2);
        }else{
            openFunction(1);
        }
    }

    public void onCPUClick(View view) {
        int tag = 0;
        if (view.getTag() != null) {
            tag = (int) view.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(3);
        }else{
            openFunction(2);
        }
    }

    public void onCleanClick(View view) {
        int tag = 0;
        if (view.getTag() != null) {
            tag = (int) view.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(1);
        }else{
            openFunction(0);
        }
    }

    /**
     * Tag 0 sends action 5, and any other value opens function 3.
     */
    public void onWhiteListClick(View v) {
        int tag = 0;
        if (v.getTag() != null) {
            tag = (int) v.getTag();
        }
        if (tag == 0) {
            actionListener.onAction(5);
        }else{
            openFunction(3);
        }
    }

    /**
     * The power and more entries skip the tag check and always send actions 4 and 6.
     */
    public void onAppClick(View v) {
        actionListener.onAction(4);
    }

    public void onMoreClick(View v) {
        actionListener.onAction(6);
    }

    public final void openFunction(int index) {
        SecureApplication.getEventBus().post(new BottomEvent(0));
        StatHelper.reportFunction(index);
    }

    public interface GridActionListener{
        void onAction(int action);
    }
}
