/*
 * Popup click listener that holds a DetailRequestCallback and a content id. It forwards every
 * click, with its dialog and button id, to DetailRequestCallback.handleRetryClick, the static
 * entry that reaches the callback's private handler.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DetailRetryClickListener implements PopupDialog.DialogClickListener {
    public final DetailRequestCallback callback;
    public final String contentId;

    public DetailRetryClickListener(final DetailRequestCallback callback, final String contentId) {
        this.callback = callback;
        this.contentId = contentId;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        DetailRequestCallback.handleRetryClick(this.callback, this.contentId, dialog, which);
    }
}
