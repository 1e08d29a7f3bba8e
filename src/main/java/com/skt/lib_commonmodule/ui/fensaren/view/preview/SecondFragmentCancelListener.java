/*
 * Dialog cancel listener bound to one preview fragment; when the dialog is cancelled, the fragment
 * and that dialog are passed to onDialogDismissedBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.DialogInterface;

public final class SecondFragmentCancelListener
        implements DialogInterface.OnCancelListener
{
    public final FensaRenZonePreviewBaseFragment owner;

    public SecondFragmentCancelListener(FensaRenZonePreviewBaseFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    { FensaRenZonePreviewBaseFragment.onDialogDismissedBridge(owner, dialog); }
}
