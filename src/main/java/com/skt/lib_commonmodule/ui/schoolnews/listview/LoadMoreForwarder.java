/*
 * Adapts EndlessScrollListener's load-more callback to SchoolListView by calling its static
 * requestNextPage with the held view.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

public final class LoadMoreForwarder implements EndlessScrollListener.OnLoadMoreListener {
    public final SchoolListView listView;

    public LoadMoreForwarder(SchoolListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onLoadMore() {
        SchoolListView.requestNextPage(listView);
    }
}
