/*
 * Refresh listener that calls the static WriteReviewDialog.handleRefresh with the dialog captured
 * at construction whenever the popup requests a refresh.
 */
package app.review;

import app.dialog.PopupDialog;

public final class RefreshCallback implements PopupDialog.DialogRefreshListener {
    public final WriteReviewDialog owner;

    public RefreshCallback(WriteReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void runRefresh() {
        WriteReviewDialog.handleRefresh(this.owner);
    }
}
