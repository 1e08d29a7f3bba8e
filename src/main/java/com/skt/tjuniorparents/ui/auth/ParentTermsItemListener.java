/*
 * Carries a TermsSubmitCallback and a boolean fixed at construction, and on each dialog click
 * calls TermsSubmitCallback.dispatchRetryClick with both, plus the dialog and button value.
 */
package com.skt.tjuniorparents.ui.auth;

import android.content.DialogInterface;

import app.dialog.PopupDialog.DialogClickListener;
import com.skt.tjuniorparents.ui.auth.ParentTermsActivity.TermsSubmitCallback;

public final class ParentTermsItemListener implements DialogClickListener {
    public final TermsSubmitCallback handler;
    /**
     * Captured when the listener is built and passed through on every click, so each click reports
     * the value chosen when the dialog was set up.
     */
    public final boolean checked;

    public ParentTermsItemListener(TermsSubmitCallback handler, boolean checked) {
        this.handler = handler;
        this.checked = checked;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        TermsSubmitCallback.dispatchRetryClick(this.handler, this.checked, dialog, which);
    }
}
