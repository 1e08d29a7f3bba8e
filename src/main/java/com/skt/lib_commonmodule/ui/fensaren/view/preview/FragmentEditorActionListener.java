/*
 * Editor-action listener bound to an edit fragment and one EditText; each action forwards both,
 * plus the view, action id and key event, to editorActionBridge.
 */
package com.skt.lib_commonmodule.ui.fensaren.view.preview;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

public final class FragmentEditorActionListener
        implements TextView.OnEditorActionListener
{
    public final FensaRenZoneEditTextFragment owner;
    public final EditText editText;

    public FragmentEditorActionListener(FensaRenZoneEditTextFragment owner, EditText editText)
    {
        this.owner = owner;
        this.editText = editText;
    }

    /**
     * The boolean comes straight from editorActionBridge and tells the TextView whether the action
     * was consumed.
     */
    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event)
    { return FensaRenZoneEditTextFragment.editorActionBridge(owner, editText, view, actionId, event); }
}
