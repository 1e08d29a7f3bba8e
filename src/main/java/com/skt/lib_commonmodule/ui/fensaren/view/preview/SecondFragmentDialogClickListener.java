package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import fi.a_2;

/**
 * Hands both held values, the dialog and the clicked button index to handleDialogButtonBridge, in
 * that order.
 */
public final class SecondFragmentDialogClickListener
        implements PopupDialog.DialogClickListener
{
    public final a_2 first;
    public final a_2 second;

    public SecondFragmentDialogClickListener(a_2 first, a_2 second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    { FensaRenZonePreviewBaseFragment.handleDialogButtonBridge(first, second, dialog, which); }
}
