/*
 * Adapts a ParentControlMainActivity to the ChildSelectListener interface: each selected
 * ChildProfile is handed, with the held activity, to the static onPushData helper.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import child.select.ui.ChildSelectListener;

public final class MainActivityCallback implements ChildSelectListener {
    public final ParentControlMainActivity mainActivity;

    public MainActivityCallback(final ParentControlMainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @Override
    public final void onChildSelected(final ChildProfile childProfile) {
        // The profile is passed on unchanged, with no null check here.
        ParentControlMainActivity.onPushData(this.mainActivity, childProfile);
    }
}
