/*
 * Relays a parent checkbox change to NotificationViewHolder's static handler, together with the
 * NotificationItem captured at construction, so the handler knows which item changed. The field
 * named holder holds that item.
 */
package app.habit.notification;

import android.widget.CompoundButton;

import com.skt.lib_commonmodule.network.params.notification.NotificationItem;

public final class NotificationCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final NotificationItem holder;

    public NotificationCheckListener(NotificationItem notificationItem) {
        this.holder = notificationItem;
    }

    @Override // android.widget.CompoundButton.OnCheckedChangeListener
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        NotificationViewHolder.onParentCheckChanged(this.holder, compoundButton, z);
    }
}
