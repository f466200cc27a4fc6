/*
 * Each RecyclerView item gets the same space on its left, right and bottom. Only items in the
 * grid's first row also get top space, so each lower row sits on the bottom space of the row above
 * instead of doubling it.
 */
package com.valremex.utilities;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Leaves the given space around each item, and above the grid's first row only once.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
        // Positions below the span count make up the first row: with 3 spans, positions 0 to 2 get
        // top space and position 3 does not. The cast needs the list to use a GridLayoutManager.
        if (parent.getChildLayoutPosition(view) < ((GridLayoutManager) parent.getLayoutManager()).getSpanCount()) {
            outRect.top = space;
        }
    }
}
