/*
 * Gives list adapters shared behaviour: subclasses call bindRow from onBindViewHolder to get row
 * taps and a one-time slide-in, and setmRecyclerView adds a scroll listener that calls onLoadMore
 * when the user reaches the last row. Both listeners are optional and may be set at any time; a
 * null listener makes its event do nothing.
 */
package com.valremex.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.valremex.utilities.OnItemClickListener;
import com.valremex.utilities.OnLoadMoreListener;

/**
 * What the list adapters share with SwitchAllDevicesGroupAdapter: row taps, the slide-in of new
 * rows and load-more once the end of the list is reached.
 */
public abstract class LoadMoreAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context context;
    private OnItemClickListener listener;
    private OnLoadMoreListener mOnLoadMoreListener;
    /**
     * Highest position animated so far; starting at -1 lets position 0 animate on its first bind.
     */
    private int lastPosition = -1;
    private boolean isLoading = false;
    /**
     * Set whenever the last row is out of view and cleared when load-more fires, so resting at the
     * end calls onLoadMore only once.
     */
    private boolean mBeforeLast = false;

    LoadMoreAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.mOnLoadMoreListener = onLoadMoreListener;
    }

    /**
     * Row taps go to the item listener, and new rows slide in once.
     */
    void bindRow(View itemView, final int position) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        // Only positions past the highest seen animate: after binding 0 to 5, a rebind of 3 while
        // scrolling back plays nothing, while 6 does.
        if (position > lastPosition) {
            itemView.startAnimation(AnimationUtils.loadAnimation(context, android.R.anim.slide_in_left));
            lastPosition = position;
        }
    }

    /**
     * The RecyclerView's layout manager is a LinearLayoutManager (or a GridLayoutManager) from
     * its layout.
     */
    public void setmRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The cast needs a LinearLayoutManager or a subclass such as GridLayoutManager;
                // any other manager throws ClassCastException on the first scroll state change.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Visible rows plus the first visible index: 4 rows shown from index 6 give 10,
                // which reaches 10 items, so the last row is on screen.
                int seen = layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition();
                if (seen < layoutManager.getItemCount()) {
                    mBeforeLast = true;
                }
                // Needs an earlier state with the end out of view, so a list that fits on one
                // screen never asks for more.
                if (!isLoading && mBeforeLast && seen >= layoutManager.getItemCount()) {
                    isLoading = true;
                    mBeforeLast = false;
                    if (mOnLoadMoreListener != null) {
                        mOnLoadMoreListener.onLoadMore();
                    }
                    isLoading = false;
                }
            }
        });
    }
}
