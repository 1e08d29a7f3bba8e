/*
 * PopupDialog button listener holding two zero-argument functions; each click passes both, first
 * then second as given to the constructor, with the dialog and the button index to
 * handleDialogButtonBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.content.DialogInterface;
import app.dialog.PopupDialog;
import kotlin.jvm.functions.Function0;

public final class SecondFragmentDialogClickListener
        implements PopupDialog.DialogClickListener
{
    public final Function0 first;
    public final Function0 second;

    public SecondFragmentDialogClickListener(Function0 first, Function0 second)
    {
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    { FensaRenZonePreviewBaseFragment.handleDialogButtonBridge(first, second, dialog, which); }
}
