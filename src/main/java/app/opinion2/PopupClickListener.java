/*
 * Routes popup button clicks to OpinionSendBaseFragment.onAlertButtonClicked, passing the owning
 * fragment, the dialog and the clicked button unchanged.
 */
package app.opinion2;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PopupClickListener
        implements PopupDialog.DialogClickListener {
    public final OpinionSendBaseFragment owner;

    public PopupClickListener(OpinionSendBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        OpinionSendBaseFragment.onAlertButtonClicked(owner, dialog, which);
    }
}
