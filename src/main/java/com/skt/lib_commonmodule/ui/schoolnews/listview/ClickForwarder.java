/*
 * Adapts a PopupDialog click listener to SchoolListView.RegisterHandler: each dialog click is
 * passed, with the held handler, the dialog and the button value, to its static
 * onRetryDialogClick.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ClickForwarder implements PopupDialog.DialogClickListener {
    public final SchoolListView.RegisterHandler listener;

    public ClickForwarder(SchoolListView.RegisterHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SchoolListView.RegisterHandler.onRetryDialogClick(listener, dialogInterface, i);
    }
}
