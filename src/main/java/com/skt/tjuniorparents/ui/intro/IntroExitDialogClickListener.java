/*
 * Turns a popup dialog click into a call to ParentsIntroActivity.VersionCheckCallback.onExitClick.
 * The call passes on the callback object stored at construction, the dialog and the index of the
 * clicked button.
 */
package com.skt.tjuniorparents.ui.intro;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class IntroExitDialogClickListener
    implements PopupDialog.DialogClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsIntroActivity.VersionCheckCallback.onExitClick(owner, dialog, which);
    }

    public IntroExitDialogClickListener(ParentsIntroActivity.VersionCheckCallback versionCheckCallback) {
        owner = versionCheckCallback;
    }

    public final ParentsIntroActivity.VersionCheckCallback owner;
}
