/*
 * ChildSelectListener that hands each selected ChildProfile, with the held activity, to
 * NotificationActivity.applyUserChange.
 */
package app.notification2;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;

import child.select.ui.ChildSelectListener;

public final class NotificationResultListener implements ChildSelectListener {
    public final NotificationActivity activity;

    public NotificationResultListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChildSelected(ChildProfile child) {
        NotificationActivity.applyUserChange(activity, child);
    }
}
