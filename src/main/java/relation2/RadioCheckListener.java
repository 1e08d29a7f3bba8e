/*
 * Relays a MultiLineRadioGroup selection change to RelationSelectActivity.dispatchRadioSelected,
 * passing the owning activity, the group and the newly checked RadioButton.
 */
package relation2;

import android.view.ViewGroup;
import android.widget.RadioButton;

import com.skt.lib_commonmodule.ui.relation.RelationSelectActivity;
import com.ralrotro.multilineradiogroup.MultiLineRadioGroup;

public final class RadioCheckListener
        implements MultiLineRadioGroup.OnCheckedChangeListener {
    public final RelationSelectActivity activity;

    public RadioCheckListener(RelationSelectActivity relationSelectActivity) {
        this.activity = relationSelectActivity;
    }

    @Override
    public final void onCheckedChanged(ViewGroup viewGroup, RadioButton radioButton) {
        RelationSelectActivity.dispatchRadioSelected(this.activity, viewGroup, radioButton);
    }
}
