/*
 * Turns a popup dialog click into a call to
 * ParentsIntroActivity.VersionCheckCallback.onUpdateCheckClick. The call passes on the callback
 * object stored at construction, the clicked dialog and the index of the pressed button.
 */
package com.skt.tjuniorparents.ui.intro;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class IntroUpdateCheckDialogClickListener
    implements PopupDialog.DialogClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsIntroActivity.VersionCheckCallback.onUpdateCheckClick(owner, dialog, which);
    }

    public IntroUpdateCheckDialogClickListener(ParentsIntroActivity.VersionCheckCallback versionCheckCallback) {
        owner = versionCheckCallback;
    }

    public final ParentsIntroActivity.VersionCheckCallback owner;
}
