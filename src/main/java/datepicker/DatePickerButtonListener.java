/*
 * Routes popup button clicks to HabitTimePickerDialog.handleButton, passing the dialog it was
 * built with, the DialogInterface and the button value unchanged.
 */
package datepicker;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class DatePickerButtonListener implements PopupDialog.DialogClickListener {
    public final HabitTimePickerDialog dialog;

    public DatePickerButtonListener(HabitTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        HabitTimePickerDialog.handleButton(this.dialog, dialogInterface, i);
    }
}
