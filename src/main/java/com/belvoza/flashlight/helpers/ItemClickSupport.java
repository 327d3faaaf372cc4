/*
 * Sets a click listener on each item view of a RecyclerView as it attaches, and removes it as it
 * detaches, so recycled views keep no old handler. A click is passed on with the item's adapter
 * position. Create one with addTo, then chain setOnItemClickListener.
 */
package com.belvoza.flashlight.helpers;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Reports a click on any item view of a RecyclerView with the item's adapter position. */
public class ItemClickSupport implements RecyclerView.OnChildAttachStateChangeListener {
    private final RecyclerView recyclerView;
    private OnItemClickListener listener;

    private ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnChildAttachStateChangeListener(this);
    }

    public static ItemClickSupport addTo(RecyclerView recyclerView) {
        return new ItemClickSupport(recyclerView);
    }

    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onChildViewAttachedToWindow(@NonNull View view) {
        view.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not bind time, so it follows items that have
                // moved. It is NO_POSITION (-1) when the item has just been removed.
                listener.onItemClicked(recyclerView, recyclerView.getChildViewHolder(v).getAdapterPosition(), v);
            }
        });
    }

    @Override
    public void onChildViewDetachedFromWindow(@NonNull View view) {
        view.setOnClickListener(null);
    }

    public interface OnItemClickListener {
        void onItemClicked(RecyclerView recyclerView, int position, View v);
    }
}
