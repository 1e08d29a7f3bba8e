/*
 * Click listener that keeps one EditText and, on each click, hands it along with the clicked view
 * to FensaRenZoneEditTextFragment.focusBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.View;
import android.widget.EditText;

public final class EditTextClickListener
        implements View.OnClickListener
{
    public final EditText editText;

    public EditTextClickListener(EditText editText)
    {
        this.editText = editText;
    }

    @Override
    public final void onClick(View view)
    { FensaRenZoneEditTextFragment.focusBridge(editText, view); }
}
