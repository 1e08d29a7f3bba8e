/*
 * Relays check-state changes of a CompoundButton to the static
 * TermsDialog.dispatchWholeCheckChanged, passing the TermsDialog given at construction, the button
 * that changed and its new checked state.
 */
package com.skt.tjuniorparents.ui.auth;

import android.widget.CompoundButton;

import com.skt.tjuniorparents.ui.auth.ParentTermsActivity.TermsDialog;

/**
 * Checked change listener for terms activity.
 */
public final class ParentTermsCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final TermsDialog handler;
    
    public ParentTermsCheckListener(TermsDialog dialog) {
        this.handler = dialog;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TermsDialog.dispatchWholeCheckChanged(handler, buttonView, isChecked);
    }
}
