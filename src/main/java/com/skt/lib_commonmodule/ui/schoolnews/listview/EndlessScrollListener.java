/*
 * Watches RecyclerView scrolling and asks an OnLoadMoreListener for more items once the user nears
 * the end of a LinearLayoutManager list. Each scroll event checks the visible window against the
 * item count. The caller re-arms the listener with setLoading(true) after a load and supplies the
 * comparison count through setPreviousTotal.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {

    interface OnLoadMoreListener {
        void onLoadMore();
    }

    private final LinearLayoutManager layoutManager;
    private final OnLoadMoreListener loadMoreListener;

    private int previousTotal = 0;
    private boolean loading = true;


    public EndlessScrollListener(@NonNull LinearLayoutManager layoutManager, @NonNull OnLoadMoreListener loadMoreListener) {
        this.layoutManager = layoutManager;
        this.loadMoreListener = loadMoreListener;
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int visibleItemCount = recyclerView.getChildCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int totalItemCount = layoutManager.getItemCount();

        // Near the end means within three items of it: e.g. 20 items, first visible position 10
        // and 7 children gives 20 <= 10 + 7 + 3, which is true.
        boolean atBottom = totalItemCount <= firstVisibleItem + visibleItemCount + 3;
        // With previousTotal left at 0 this is false for any item count, so nothing fires until
        // setPreviousTotal sets it above getItemCount().
        boolean belowPreviousTotal = previousTotal > totalItemCount;

        // Fires once; setLoading(true) re-arms it
        if (loading && atBottom && belowPreviousTotal) {
            loadMoreListener.onLoadMore();
            loading = false;
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public void setPreviousTotal(int previousTotal) {
        this.previousTotal = previousTotal;
    }
}
