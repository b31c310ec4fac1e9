/*
 * RecyclerView adapter base class: setItems fills an internal list, and the framework's
 * onCreateViewHolder and onBindViewHolder calls are forwarded to the abstract onCreateHolder and
 * onBindHolder with the inflater, item and view type filled in. Each row's click goes to one
 * shared listener with the row's current position.
 */
package framework.kit.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of items, with a click listener per row.
 */
public abstract class ItemAdapter<T> extends RecyclerView.Adapter<ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewGroup parent, View view, int position);
    }

    private final List<T> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private Context context;

    @NonNull
    public abstract ViewHolder onCreateHolder(Context context, LayoutInflater inflater, ViewGroup parent, int viewType);

    public abstract void onBindHolder(ViewHolder holder, int position, T item, int viewType);

    /**
     * Copies the given list, so later changes to the caller's list are not seen; null empties the
     * adapter. No observer is notified here, so a shown list changes only after the caller signals
     * a data change.
     */
    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public Context getContext() {
        return context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        // The context comes from the parent of the first holder made, so getContext returns null
        // before then.
        context = parent.getContext();
        final ViewHolder holder = onCreateHolder(context, LayoutInflater.from(context), parent, viewType);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not bind time, so a row that has moved
                // reports where it is now; NO_POSITION, as for a row being removed, is ignored.
                int position = holder.getAdapterPosition();
                if (onItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(parent, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position must lie within the list; getItem throws IndexOutOfBoundsException otherwise.
        onBindHolder(holder, position, getItem(position), getItemViewType(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
