/*
 * Routes a popup button click to the static ReportReviewDialog.onButtonClick with the
 * ReportReviewDialog captured at construction, passing the dialog interface and button id
 * unchanged.
 */
package app.review;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ResetDialogClickListener implements PopupDialog.DialogClickListener {
    public final ReportReviewDialog owner;

    public ResetDialogClickListener(ReportReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ReportReviewDialog.onButtonClick(this.owner, dialog, which);
    }
}
