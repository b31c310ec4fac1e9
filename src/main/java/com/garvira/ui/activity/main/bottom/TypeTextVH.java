/*
 * Bottom text entry that shows the given text. When any part of the item is tapped, it reports the
 * click and then starts StartupHelper with the tapped view's context.
 */
package com.garvira.ui.activity.main.bottom;

import android.view.View;
import android.widget.TextView;

import core.common.home.ui.mainpage.component.BaseViewHolder;
import core.common.stat.StatHelper;
import core.feature.tool.launch.StartupHelper;

/**
 * 底部文字入口UI
 */
public class TypeTextVH extends BaseViewHolder implements View.OnClickListener {

    public TextView mText;

    public TypeTextVH(View itemView, String text) {
        super(itemView);
        itemView.setOnClickListener(this);
        mText.setText(text);
    }

    @Override
    public void onClick(View v) {
        StatHelper.reportTextClick();
        StartupHelper.start(v.getContext());
    }


}
