/*
 * Popup click listener that forwards each click to ListRequestCallback.handleRetryClick with its
 * stored callback. The callback then decides between closing the activity and retrying the list
 * request.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ListRetryClickListener implements PopupDialog.DialogClickListener {
    public final ListRequestCallback callback;

    public ListRetryClickListener(final ListRequestCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        ListRequestCallback.handleRetryClick(this.callback, dialog, which);
    }
}
