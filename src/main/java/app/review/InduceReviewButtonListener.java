/*
 * Routes a popup button click to the static InduceReviewDialog.onButtonClick, supplying the dialog
 * captured at construction as the first argument.
 */
package app.review;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class InduceReviewButtonListener implements PopupDialog.DialogClickListener {
    public final InduceReviewDialog owner;

    public InduceReviewButtonListener(InduceReviewDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        InduceReviewDialog.onButtonClick(this.owner, dialog, which);
    }
}
