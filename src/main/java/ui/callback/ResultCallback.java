/*
 * Callback that receives one NotificationEvent as its result.
 */
package ui.callback;

import notification.NotificationEvent;

public interface ResultCallback {
    void onResult(final NotificationEvent event);
}
