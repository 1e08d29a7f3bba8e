/*
 * Runnable that, each time it runs, calls NotificationActivity.selectCurrentTab on the activity it
 * was built with.
 */
package app.notification2;

import com.skt.tjuniorparents.ui.notification.NotificationActivity;

public final class NotificationRefreshTask implements Runnable {
    public final NotificationActivity activity;

    public NotificationRefreshTask(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NotificationActivity.selectCurrentTab(activity);
    }
}
