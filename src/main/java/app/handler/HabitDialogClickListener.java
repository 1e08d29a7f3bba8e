/*
 * Dialog click listener that hands each click to HabitCategoryTaskFragment.handleDialogClick,
 * along with a fragment, an int and a HabitListResponse fixed at construction.
 */
package app.handler;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;

public final class HabitDialogClickListener implements PopupDialog.DialogClickListener {
    public final HabitCategoryTaskFragment host;
    public final int which;
    public final HabitListResponse habit;

    public HabitDialogClickListener(HabitCategoryTaskFragment host, int which, HabitListResponse habit) {
        this.host = host;
        this.which = which;
        this.habit = habit;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Two values named which reach the handler: the one stored at construction goes first, and
        // the one the dialog supplies for this click goes last.
        HabitCategoryTaskFragment.handleDialogClick(host, this.which, habit, dialog, which);
    }
}
