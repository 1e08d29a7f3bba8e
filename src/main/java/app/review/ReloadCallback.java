/*
 * Positive-button listener that calls the static WriteReviewDialog.handleReload with the dialog
 * captured at construction whenever the popup triggers a reload.
 */
package app.review;

import app.dialog.PopupDialog;

public final class ReloadCallback implements PopupDialog.DialogPositiveListener {
    public final WriteReviewDialog owner;

    public ReloadCallback(WriteReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void runReload() {
        WriteReviewDialog.handleReload(this.owner);
    }
}
