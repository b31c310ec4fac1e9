/*
 * Abstract base for list item adapters. Subclasses give a view type and span sizes, and create and
 * bind views per adapter position, while layoutType is a plain value kept here.
 */
package app.reward.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.List;

public abstract class ItemAdapter {

    /**
     * Only stored here; nothing in this class reads it except the getter.
     */
    public int layoutType;

    public void setLayoutType(int layoutType) {
        this.layoutType = layoutType;
    }

    public int getLayoutType() {
        return layoutType;
    }

    public abstract int getViewType();

    @NonNull
    public abstract View createView(LayoutInflater inflater, ViewGroup viewGroup, int adapterPosition);

    public abstract void bindView(View itemView, int adapterPosition);

    @NonNull
    public abstract View createItemView(LayoutInflater inflater, ViewGroup viewGroup, int adapterPosition);

    @NonNull
    public abstract List<Integer> getSpanSizes();

}
