/*
 * Wraps a RecyclerView adapter so that header and footer rows can stand around its items. No
 * caller adds one, so every position is the inner adapter's own; the inner adapter's changes are
 * passed on to the RecyclerView.
 */
package com.telrera.anywhere.headerfooter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Passes every call straight through to the inner adapter, so positions, view types and the item
 * count are the inner adapter's own.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final RecyclerView.Adapter inner;

    public HeaderFooterAdapter(RecyclerView.Adapter inner) {
        this.inner = inner;
        // Without this observer the RecyclerView would not hear about changes the inner adapter
        // reports. Because positions are identical, every range is forwarded without shifting.
        inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                notifyItemRangeChanged(positionStart, itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart, itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart, itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Only the from and to positions reach the RecyclerView, and itemCount is not
                // passed on.
                notifyItemMoved(fromPosition, toPosition);
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Holders are created by the inner adapter for its own view types, so onBindViewHolder
        // always gets a holder that the inner adapter knows how to bind.
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        inner.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return inner.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The count is the inner adapter's count, with nothing added for header or footer rows.
        return inner.getItemCount();
    }
}
