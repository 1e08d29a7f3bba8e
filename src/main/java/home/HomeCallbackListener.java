/*
 * Passes each child chosen through the child selection listener to
 * ParentMainHomeActivity.onChildSelected, together with the activity instance it was built with.
 * It holds no other state.
 */
package home;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;

import child.select.ui.ChildSelectListener;

public final class HomeCallbackListener implements ChildSelectListener {
    public final ParentMainHomeActivity activity;

    public HomeCallbackListener(ParentMainHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildSelected(ChildProfile childProfile) {
        ParentMainHomeActivity.onChildSelected(this.activity, childProfile);
    }
}
