/*
 * Tests LogoutActivity against a server that SignedInParent starts with empty input, covering
 * agree, cancel and an unreachable server. open() builds the screen and asserts that the logout
 * question popup is already showing. Each test clicks that popup by button label, and shows() then
 * serves as the polling condition for whichever popup should follow.
 */
package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Logging out from the full menu: agreeing ends the session in the server and the login screen
 * opens. (Its last step, the confirm popup's OK, asks for a system service by a hidden name and
 * is left untested.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LogoutActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** As the full menu's logout button opens it: the question popup shows at once. */
    private LogoutActivity open() throws Exception {
        // Empty input, since logging out needs no child data.
        parent = new SignedInParent("{}");
        LogoutActivity screen = Robolectric.buildActivity(LogoutActivity.class,
                new Intent(parent.app, LogoutActivity.class)).setup().get();
        assertTrue(SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_msg_logout)) != null);
        return screen;
    }

    private static boolean shows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        // The latest dialog is null before any has been shown; otherwise it must be showing and
        // contain the text somewhere in its view tree.
        return d != null && d.isShowing() && SignedInParent.find(d.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void agreeingEndsTheSessionAndOpensTheLoginScreen() throws Exception {
        LogoutActivity screen = open();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_agree));
        assertTrue(SignedInParent.waitFor(() -> shows(screen.getString(R.string.popup_msg_confirm_logout))));
        // The login screen is started along with the confirm popup, so it is the next started
        // activity.
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancellingLeavesWithoutAsking() throws Exception {
        LogoutActivity screen = open();
        // A snapshot of the server's state, compared after cancelling to show that no request
        // changed it.
        String before = parent.state();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_cancel));
        assertTrue(screen.isFinishing());
        // A condition that never holds makes waitFor run its whole polling period, giving any
        // request the cancel might have sent time to reach the server; its result is ignored.
        SignedInParent.waitFor(() -> false);
        assertEquals(before, parent.state());
    }

    @Test
    public void whenTheServerCannotBeReachedTheErrorPopupShowsAndCloseLeaves() throws Exception {
        LogoutActivity screen = open();
        // Stopped after the question popup is up, so only the logout request fails.
        parent.server.stop();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_agree));
        assertTrue(SignedInParent.waitFor(() -> shows(screen.getString(R.string.popup_alert_network_error_body))));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        SignedInParent.click(popup, screen.getString(R.string.popup_alert_close));
        // Closing the error popup finishes the screen.
        assertTrue(screen.isFinishing());
    }
}
