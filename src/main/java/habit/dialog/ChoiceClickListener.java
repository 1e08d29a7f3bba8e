/*
 * Passes a PopupDialog button click to the static HabitTimePickerDialog.onButtonClick. It adds the
 * owning dialog and the picker type stored in the field named dialog.
 */
package habit.dialog;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class ChoiceClickListener implements PopupDialog.DialogClickListener {
	
	public final HabitTimePickerDialog owner;
	public final HabitTimePickerDialog.PickerType dialog;

	
	public ChoiceClickListener(HabitTimePickerDialog owner, HabitTimePickerDialog.PickerType dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(DialogInterface self, int which) {
		 HabitTimePickerDialog.onButtonClick(owner, dialog, self, which);
	}
}
