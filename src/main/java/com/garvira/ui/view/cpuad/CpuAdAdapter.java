/*
 * Backs a list view with a list of feed items, where each row is a plain padded text view showing
 * the item's type string. The adapter reads the caller's list directly, so counts and rows follow
 * changes to that list once the list view is refreshed. Positions double as item ids.
 */
package com.garvira.ui.view.cpuad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.List;

/**
 * Rows of the news feed under a done page: one per news item or ad, labelled by its type.
 */
public class CpuAdAdapter extends BaseAdapter {
    private final Context context;
    private final List<IBasicCPUData> items;
    private final int style;

    public CpuAdAdapter(Context context, List<IBasicCPUData> items, int style) {
        this.context = context;
        this.items = items;
        this.style = style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IBasicCPUData getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row only when it is a text view; anything else is replaced by a new
        // one.
        TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // Twelve density-independent pixels converted to pixels, for example 24 at density 2.0;
        // the int cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(getItem(position).getType());
        return row;
    }
}
