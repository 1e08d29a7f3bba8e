/*
 * Turns a popup dialog click into a call to
 * ParentsIntroActivity.VersionCheckCallback.onRetryOrFinishClick. The call passes on the callback
 * object stored at construction, the clicked dialog and the index of the pressed button.
 */
package com.skt.tjuniorparents.ui.intro;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class IntroRetryDialogClickListener
    implements PopupDialog.DialogClickListener
{

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        ParentsIntroActivity.VersionCheckCallback.onRetryOrFinishClick(owner, dialog, which);
    }

    public IntroRetryDialogClickListener(ParentsIntroActivity.VersionCheckCallback versionCheckCallback) {
        owner = versionCheckCallback;
    }

    public final ParentsIntroActivity.VersionCheckCallback owner;
}
