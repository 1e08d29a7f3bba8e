/*
 * Forwards each checked-state change of a compound button straight to the static
 * SurveyFragment.onRadioButtonCheckedChanged, holding no state of its own.
 */
package app.coupon;

import android.widget.CompoundButton;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        SurveyFragment.onRadioButtonCheckedChanged(button, isChecked);
    }
}
