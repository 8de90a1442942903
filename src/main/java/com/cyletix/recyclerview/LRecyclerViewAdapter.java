/*
 * Wraps another RecyclerView adapter and passes view creation, binding, view types and item count
 * to it unchanged, so the list shows exactly the wrapped adapter's rows. The wrapped adapter keeps
 * its own data, and this class holds nothing else.
 */
package com.cyletix.recyclerview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/** Adapter for LRecyclerView that shows the rows of the adapter it wraps. */
public class LRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every call below goes to this adapter, so it must not be null.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    public LRecyclerViewAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mInnerAdapter.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mInnerAdapter.getItemCount();
    }
}
