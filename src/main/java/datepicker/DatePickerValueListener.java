package datepicker;

import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.OnValueChangedListener;
import com.skt.lib_commonmodule.ui.habit.common.opensource.picker.super_rabbit.WheelPicker;

/**
 * Bridges month-wheel changes back into the owning HabitTimePickerDialog.
 */
public final class DatePickerValueListener implements OnValueChangedListener {
    public final HabitTimePickerDialog dialog;

    public DatePickerValueListener(HabitTimePickerDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * str is the old value and str2 the new one, matching handlePickerChange's order.
     */
    @Override
    public final void onValueChanged(WheelPicker picker, String str, String str2) {
        HabitTimePickerDialog.handlePickerChange(this.dialog, picker, str, str2);
    }
}
