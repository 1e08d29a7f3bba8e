/*
 * Receives the chosen child profile through the child selection listener and hands it, with the
 * bound activity, to ParentReliefMainActivity.onParamsReceived; nothing is returned.
 */
package com.skt.tjuniorparents.ui.relief;

public final class ReliefMainResultCallback implements child.select.ui.ChildSelectListener {
    public final ParentReliefMainActivity activity;
    public ReliefMainResultCallback(ParentReliefMainActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onChildSelected(com.skt.lib_commonmodule.network.params.ChildProfile profile) {
        ParentReliefMainActivity.onParamsReceived(activity, profile);
    }
}
