/*
 * Follows an adapter's item count by adding each insert and subtracting each removal from the
 * count read at registration, and rereads the adapter only on a full change. A test can then check
 * that the notifications add up to the adapter's real count.
 */
package com.king.jinduoduo;

import android.support.v7.widget.RecyclerView;

/**
 * Follows an adapter's item count from its notifications alone, as a RecyclerView does.
 */
final class Notified extends RecyclerView.AdapterDataObserver {
    private final RecyclerView.Adapter<?> adapter;
    int count;

    Notified(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
        // The count is read before registering, so only later notifications change it.
        count = adapter.getItemCount();
        adapter.registerAdapterDataObserver(this);
    }

    @Override
    public void onChanged() {
        count = adapter.getItemCount();
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        count += itemCount;
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        count -= itemCount;
    }
}
