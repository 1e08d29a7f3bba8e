/*
 * Forwards each selection in a MultiLineRadioGroup to SurveyFragment.onRadioChecked, passing the
 * owning fragment, the key given at construction, the group and the newly checked button.
 */
package app.coupon;

import android.view.ViewGroup;
import android.widget.RadioButton;

import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

public final class RadioGroupSelectionListener implements MultiLineRadioGroup.OnCheckedChangeListener {
    public final SurveyFragment owner;
    public final String key;

    public RadioGroupSelectionListener(SurveyFragment owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public final void onCheckedChanged(ViewGroup group, RadioButton button) {
        SurveyFragment.onRadioChecked(this.owner, this.key, group, button);
    }
}
