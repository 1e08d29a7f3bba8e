/*
 * Passes a ChildListPopup selection on to ChildCardClickListener.selectChild, keeping the tapped
 * view so its context can reach PrefManager.
 */
package app.homecard;

import android.view.View;

import com.skt.lib_commonmodule.network.params.ChildProfile;

import child.select.ui.ChildSelectListener;

public final class ChildPickCallback implements ChildSelectListener {
    public final View view;

    public ChildPickCallback(View v) {
        this.view = v;
    }

    @Override
    public final void onChildSelected(ChildProfile childProfile) {
        ChildCardClickListener.selectChild(this.view, childProfile);
    }
}
