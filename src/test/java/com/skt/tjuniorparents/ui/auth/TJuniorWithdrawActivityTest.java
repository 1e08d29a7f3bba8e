/*
 * Drives the withdrawal screen against a SignedInParent: each test builds it through open(), which
 * checks the layout and that the confirmation popup shows, then answers that popup with OK or
 * cancel. The result is read from the parent's state string, where member m1 is present or gone,
 * and from the activity the screen started next.
 */
package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/** Leaving the service (opened by a push landing): once confirmed, the server deletes the member and the login screen opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TJuniorWithdrawActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Assigns parent, which stop() needs after every test, so each test must begin here; it
     * returns with the confirm popup as the latest dialog.
     */
    private TJuniorWithdrawActivity open() throws Exception {
        parent = new SignedInParent("{}");
        TJuniorWithdrawActivity screen = Robolectric.buildActivity(TJuniorWithdrawActivity.class,
                new Intent(parent.app, TJuniorWithdrawActivity.class)).setup().get();
        assertEquals("the title bar lies on top", 0, screen.findViewById(R.id.titleLayout).getTop());
        screen.findViewById(R.id.btnWithdraw).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(SignedInParent.find(popup, screen.getString(R.string.do_you_want_to_withdraw_zem_service)) != null);
        return screen;
    }

    @Test
    public void confirmingDeletesTheMemberAndOpensTheLoginScreen() throws Exception {
        TJuniorWithdrawActivity screen = open();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        // peek leaves the intent queued, so the next line's getNextStartedActivity still reads the
        // same one.
        assertTrue(SignedInParent.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // m1 is the signed-in member's id in the state, so its absence means the delete reached
        // the server.
        assertFalse(parent.state().contains("\"m1\""));
    }

    @Test
    public void cancellingKeepsTheMember() throws Exception {
        TJuniorWithdrawActivity screen = open();
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_cancel));
        // The condition never holds, so this only lets waitFor's full wait pass, giving a stray
        // request time to land before the checks.
        SignedInParent.waitFor(() -> false);
        assertTrue(parent.state().contains("\"m1\""));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}
