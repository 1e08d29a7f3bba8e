/*
 * Turns a popup dialog click into a call to the report detail screen's static onDialogClick,
 * passing the held screen, the stored action, the dialog and the clicked button index.
 */
package app.report.listeners;

import android.content.DialogInterface;

import com.skt.tjuniorparents.ui.report.ParentReportDetailActivity;
import app.dialog.PopupDialog;
import kotlin.jvm.functions.Function0;

public final class ParentReportDetailDialogClickListener implements PopupDialog.DialogClickListener {
    public final ParentReportDetailActivity activity;
    /**
     * Stored and passed on as is; this listener never invokes the action itself, so onDialogClick
     * decides whether it runs.
     */
    public final Function0 action;

    public ParentReportDetailDialogClickListener(ParentReportDetailActivity parentReportDetailActivity, Function0 function0) {
        this.activity = parentReportDetailActivity;
        this.action = function0;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        ParentReportDetailActivity.onDialogClick(this.activity, this.action, dialogInterface, i);
    }
}
