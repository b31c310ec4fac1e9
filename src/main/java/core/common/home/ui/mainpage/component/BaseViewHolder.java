/*
 * Base holder for the home panels that binds annotated views with ButterKnife on construction and
 * offers an empty visibility hook for subclasses.
 */
package core.common.home.ui.mainpage.component;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

/**
 * A home panel holder; its views are bound on construction, so the holder can use them at once.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
        // Binding runs in the base constructor, before any subclass field initialisers run, so a
        // subclass must not give its bound fields initial values.
        ButterKnife.bind(this, itemView);
    }

    /** Told when the panel holding this holder is shown or hidden; holders that care override it. */
    public void onVisibilityChanged(boolean isVisibleToUser) {
    }
}
