/*
 * Adapts a PopupDialog click listener to SchoolListView.SearchResponseHandler: each click goes,
 * with the held handler, dialog and button value, to its static onDialogClick.
 */
package com.skt.lib_commonmodule.ui.schoolnews.listview;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class RetryClickForwarder implements PopupDialog.DialogClickListener {
    public final SchoolListView.SearchResponseHandler listener;

    public RetryClickForwarder(SchoolListView.SearchResponseHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        SchoolListView.SearchResponseHandler.onDialogClick(listener, dialogInterface, i);
    }
}
