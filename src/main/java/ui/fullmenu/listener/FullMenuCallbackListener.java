/*
 * Bridges child selection to the full menu screen: each chosen ChildProfile is passed, with the
 * activity captured at construction, to ParentsFullMenuActivity.registerDevice.
 */
package ui.fullmenu.listener;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.fullmenu.ParentsFullMenuActivity;

import child.select.ui.ChildSelectListener;

public final class FullMenuCallbackListener implements ChildSelectListener {
    public final ParentsFullMenuActivity activity;

    public FullMenuCallbackListener(ParentsFullMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onChildSelected(ChildProfile childProfile) {
        ParentsFullMenuActivity.registerDevice(activity, childProfile);
    }
}
