/*
 * Turns a popup dialog click into a call to
 * ParentsIntroActivity.VersionCheckCallback.onUpdateDialogClick. The call passes on the callback
 * object and the UpdateDialog, both stored at construction, along with the dialog and the clicked
 * button index.
 */
package com.skt.tjuniorparents.ui.intro;

import android.content.DialogInterface;

import dialog.UpdateDialog;
import app.dialog.PopupDialog;

public final class IntroOwnerDialogClickListener
    implements PopupDialog.DialogClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsIntroActivity.VersionCheckCallback.onUpdateDialogClick(owner, item, dialog, which);
    }

    public IntroOwnerDialogClickListener(ParentsIntroActivity.VersionCheckCallback versionCheckCallback, UpdateDialog updateDialog) {
        owner = versionCheckCallback;
        item = updateDialog;
    }

    public final ParentsIntroActivity.VersionCheckCallback owner;
    public final UpdateDialog item;
}
