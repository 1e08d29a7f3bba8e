/*
 * Holds a ParticipateCallback together with the event index and terms answers of a failed
 * submission. It forwards each PopupDialog click to ParticipateCallback.onRetryDialogClick, which
 * dismisses the popup and then finishes the activity or resubmits.
 */
package app.coupon;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

import java.util.ArrayList;

public final class ReloadDialogListener implements PopupDialog.DialogClickListener {
    public final ParticipateCallback inc;
    public final String eventName;
    public final ArrayList termsAnswers;

    public ReloadDialogListener(ParticipateCallback outer, String eventName, ArrayList termsAnswers) {
        this.inc = outer;
        this.eventName = eventName;
        this.termsAnswers = termsAnswers;
    }

    @Override
    public void onClick(DialogInterface dialog, int witch) {
        ParticipateCallback.onRetryDialogClick(this.inc, this.eventName, this.termsAnswers, dialog, witch);
    }
}
