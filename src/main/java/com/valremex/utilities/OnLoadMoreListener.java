package com.valremex.utilities;

public interface OnLoadMoreListener {
    /**
     * Takes no page number, so the listener keeps track of which page comes next.
     */
    void onLoadMore ();
}
