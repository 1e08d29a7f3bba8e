/*
 * Relays a popup dialog click to ParentReliefReportActivity.onNetworkErrorDialogClick, passing the
 * ControlErrorPopup and activity captured at construction, then the dialog and the button index
 * received.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefReportDialogListener implements app.dialog.PopupDialog.DialogClickListener {
    public final util2.ControlErrorPopup feedback;
    public final ParentReliefReportActivity activity;
    public ReliefReportDialogListener(util2.ControlErrorPopup feedback, ParentReliefReportActivity activity) {
        this.feedback = feedback;
        this.activity = activity;
    }
    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        ParentReliefReportActivity.onNetworkErrorDialogClick(feedback, activity, dialog, which);
    }
}
