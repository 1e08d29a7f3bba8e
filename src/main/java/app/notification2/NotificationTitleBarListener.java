/*
 * Stateless title bar listener whose taps call NotificationActivity.runNoOpHandler; it needs no
 * activity reference.
 */
package app.notification2;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;

public final class NotificationTitleBarListener implements CommonTitleBar.ButtonListener {
    public NotificationTitleBarListener() {
    }

    @Override
    public void onClick() {
        NotificationActivity.runNoOpHandler();
    }
}
