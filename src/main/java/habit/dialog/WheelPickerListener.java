/*
 * Passes each WheelPicker value change, with its old and new strings, to the static
 * HabitTimePickerDialog.onMonthChanged, along with the owning dialog.
 */
package habit.dialog;

import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.OnValueChangedListener;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelPicker;

public final class WheelPickerListener implements OnValueChangedListener {
	
	public final HabitTimePickerDialog owner;

	
	public WheelPickerListener(HabitTimePickerDialog owner) {
		this.owner = owner;
	}

	@Override
	public final void onValueChanged(WheelPicker self, String oldValue, String newValue) {
		HabitTimePickerDialog.onMonthChanged(owner, self, oldValue, newValue);
	}
}
