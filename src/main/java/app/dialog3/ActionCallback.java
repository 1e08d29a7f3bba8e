/*
 * Passes each load-more trigger from the scroll listener to the fragment's static reload hook,
 * together with the owner fragment stored at construction.
 */
package app.dialog3;

import app.scroll.LoadMoreScrollListener;

public final class ActionCallback implements LoadMoreScrollListener.LoadMoreCallback {

    public final MessageBoxFragment owner;

    public ActionCallback(MessageBoxFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onLoadMore() {
        MessageBoxFragment.reloadFromOuter(owner);
    }

}
