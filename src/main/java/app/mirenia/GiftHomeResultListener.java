/*
 * ChildSelectListener that hands each selected ChildProfile, together with the home activity held
 * since construction, to MireNiaHomeActivity.callDispatchGiftToTabs.
 */
package app.mirenia;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

import child.select.ui.ChildSelectListener;

public final class GiftHomeResultListener implements ChildSelectListener {
    public final MireNiaHomeActivity activity;

    public GiftHomeResultListener(MireNiaHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildSelected(ChildProfile child) {
        MireNiaHomeActivity.callDispatchGiftToTabs(activity, child);
    }
}
