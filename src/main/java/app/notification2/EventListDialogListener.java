/*
 * Adapts a popup button tap back to the ListLoadCallback that opened the network error popup,
 * forwarding the dialog and which value unchanged to its static dispatchPopupClick.
 */
package app.notification2;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class EventListDialogListener implements PopupDialog.DialogClickListener {
    public final EventListFragment.ListLoadCallback holder;

    public EventListDialogListener(EventListFragment.ListLoadCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        EventListFragment.ListLoadCallback.dispatchPopupClick(holder, dialog, which);
    }
}
