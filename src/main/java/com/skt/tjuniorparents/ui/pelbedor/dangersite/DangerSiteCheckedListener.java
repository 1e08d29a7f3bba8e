/*
 * Forwards each checked-state change of a RadioGroup, with the group and the newly checked id, to
 * ParentIosReliefWebActivity.onRadioCheckChanged for the captured activity.
 */
package com.skt.tjuniorparents.ui.pelbedor.dangersite;

import android.widget.RadioGroup;

public final class DangerSiteCheckedListener implements RadioGroup.OnCheckedChangeListener {

    public final ParentIosReliefWebActivity activity;

    public DangerSiteCheckedListener(ParentIosReliefWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup radioGroup, int i) {
        // The id is passed on unchanged; RadioGroup reports -1 when a selection is cleared.
        ParentIosReliefWebActivity.onRadioCheckChanged(activity, radioGroup, i);
    }
}
