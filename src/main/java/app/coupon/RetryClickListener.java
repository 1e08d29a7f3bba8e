/*
 * Carries the index and title of a failed page load, so a click on its error popup goes back
 * through PageLoadCallback.dispatchRetry to reload that page or finish.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryClickListener implements PopupDialog.DialogClickListener {
    public final PageLoadCallback owner;
    public final String index;
    public final String title;

    public RetryClickListener(PageLoadCallback owner, String index, String title) {
        this.owner = owner;
        this.index = index;
        this.title = title;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        PageLoadCallback.dispatchRetry(owner, index, title, dialog, which);
    }
}
