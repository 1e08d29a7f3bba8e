/*
 * Captures a HabitNotificationFragment, a habit id and its status parameters when built. On a
 * popup button click it hands all three, plus the dialog and button id, to the static
 * HabitNotificationFragment.onDialogOk. The fields are final, so the click reports the habit the
 * dialog was made for.
 */
package app.dialog3;

import android.content.DialogInterface;

import app.dialog.PopupDialog;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;

public final class HabitDialogClickListener implements PopupDialog.DialogClickListener {
    public final HabitNotificationFragment habitOwner;
    public final int habitId;
    public final HabitStatusParams habitParams;

    public HabitDialogClickListener(HabitNotificationFragment habitOwner, int habitId,
                                     HabitStatusParams habitParams) {
        this.habitOwner = habitOwner;
        this.habitId = habitId;
        this.habitParams = habitParams;
    }

    @Override public void onClick(DialogInterface d, int id) {
        HabitNotificationFragment.onDialogOk(habitOwner, habitId, habitParams, d, id);
    }
}
