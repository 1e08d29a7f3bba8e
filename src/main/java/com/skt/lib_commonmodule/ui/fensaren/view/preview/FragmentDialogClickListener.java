package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import fi.a_2;

/**
 * Holds one value; it goes with the dialog and clicked button index to acceptDialogBridge.
 */
public final class FragmentDialogClickListener
        implements PopupDialog.DialogClickListener
{
    public final a_2 first;

    public FragmentDialogClickListener(a_2 first)
    {
        this.first = first;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    { FensaRenZoneEditTextFragment.acceptDialogBridge(first, dialog, which); }
}
