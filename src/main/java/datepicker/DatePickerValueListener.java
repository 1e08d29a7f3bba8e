/*
 * Forwards each wheel value change to HabitTimePickerDialog.handlePickerChange with the stored
 * dialog. HabitTimePickerDialog attaches it only to its month wheel, so each month change rebuilds
 * the day wheel.
 */
package datepicker;

import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.OnValueChangedListener;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelPicker;

public final class DatePickerValueListener implements OnValueChangedListener {
    public final HabitTimePickerDialog dialog;

    public DatePickerValueListener(HabitTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * oldVal and newVal are passed on in handlePickerChange's order.
     */
    @Override
    public final void onValueChanged(WheelPicker picker, String oldVal, String newVal) {
        HabitTimePickerDialog.handlePickerChange(this.dialog, picker, oldVal, newVal);
    }
}
