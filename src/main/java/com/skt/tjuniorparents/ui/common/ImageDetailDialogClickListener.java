/*
 * Dialog click listener for the image message dialog. Every press goes to
 * ImageDetailActivity.onDialogButtonClick, which finishes the held activity without checking which
 * button it was.
 */
package com.skt.tjuniorparents.ui.common;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ImageDetailDialogClickListener implements PopupDialog.DialogClickListener {
    public final ImageDetailActivity activity;

    public ImageDetailDialogClickListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ImageDetailActivity.onDialogButtonClick(activity, dialog, which);
    }
}
