/*
 * PopupDialog button listener that stores one zero-argument function and, on each click, hands it
 * with the dialog and the button index to acceptDialogBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import kotlin.jvm.functions.Function0;

public final class FragmentDialogClickListener
        implements PopupDialog.DialogClickListener
{
    public final Function0 first;

    public FragmentDialogClickListener(Function0 first)
    {
        this.first = first;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    { FensaRenZoneEditTextFragment.acceptDialogBridge(first, dialog, which); }
}
