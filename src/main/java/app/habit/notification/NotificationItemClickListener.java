/*
 * Pairs one view holder with one notification item so that a click goes to the holder's static
 * negative-button handler along with the clicked view. Capturing both lets a single static method
 * serve every row.
 */
package app.habit.notification;

import android.view.View;

import com.skt.lib_commonmodule.network.params.notification.NotificationItem;

public final class NotificationItemClickListener implements View.OnClickListener {
    public final NotificationViewHolder holder;
    public final NotificationItem item;

    public NotificationItemClickListener(NotificationViewHolder notificationViewHolder, NotificationItem notificationItem) {
        this.holder = notificationViewHolder;
        this.item = notificationItem;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NotificationViewHolder.onNegativeButtonClicked(this.holder, this.item, view);
    }
}
