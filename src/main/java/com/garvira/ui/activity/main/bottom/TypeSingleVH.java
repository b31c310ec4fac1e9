/*
 * Bottom single-button holder that reports its stored position to actionListener when clicked.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import core.common.home.ui.mainpage.component.BaseViewHolder;

/**
 * 底部单个按钮UI
 */
public class TypeSingleVH extends BaseViewHolder implements View.OnClickListener {
    /**
     * Passed unchanged to onItemClick; nothing in this class assigns it.
     */
    public int position;

    public SingleActionListener actionListener;

    public ImageView mIconView;
    public TextView mTitleMainTxtView;
    public TextView mTitleSubTxtView;


    protected TypeSingleVH() {
        super(null);
    }

    @Override
    public void onClick(View v) {
        actionListener.onItemClick(position);
    }

    public interface SingleActionListener{
        void onItemClick(int index);
    }
}
