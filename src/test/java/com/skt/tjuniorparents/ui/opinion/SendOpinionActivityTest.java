/*
 * Tests the opinion form, which loads the signed-in account from a fake server. A typed message
 * with a chosen type is sent and stored in the server state, and the pager then moves to the list
 * that shows it. A stopped server yields the network error dialog. Each test waits for the account
 * values before acting, because they arrive asynchronously.
 */
package com.skt.tjuniorparents.ui.opinion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import androidx.viewpager.widget.ViewPager;

import app.dialog.TextDialog;

/** Sending an opinion: the form shows who sends it (under its user-info button), a sent opinion is stored by the server and listed, and the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SendOpinionActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private SendOpinionActivity open() {
        return Robolectric.buildActivity(SendOpinionActivity.class).setup().get();
    }

    @Test
    public void theFormShowsTheParentsTidAndKeepsTheAccount() throws Exception {
        // An empty server state is enough here: the form needs only the account that
        // SignedInParent signs in.
        parent = new SignedInParent("{}");
        SendOpinionActivity screen = open();
        TextView values = screen.findViewById(R.id.opinionsend_info_edittext_value);
        // The account values are loaded when the value field ends with the parent's id.
        assertTrue(SignedInParent.waitFor(() -> values.getText().toString().endsWith("parent")));
        assertTrue(((TextView) screen.findViewById(R.id.opinionsend_info_edittext)).getText().toString().endsWith("T아이디"));
        // they show under the user-info button, opened by a finger on its word
        SignedInParent.tap(SignedInParent.await(screen, screen.getString(R.string.opinion_user_info_button)));
        // After the tap, the values must be visible on screen and not merely present in the view
        // tree.
        assertTrue(values.isShown());
        // Opening the form must leave member m1 in the server's state.
        assertTrue(parent.state().contains("\"m1\""));
    }

    @Test
    public void aSentOpinionIsStoredAndListed() throws Exception {
        parent = new SignedInParent("{}");
        SendOpinionActivity screen = open();
        TextView values = screen.findViewById(R.id.opinionsend_info_edittext_value);
        assertTrue(SignedInParent.waitFor(() -> values.getText().toString().endsWith("parent")));
        ((CommonEditBox) screen.findViewById(R.id.opinionsend_message_edittext)).setText("The map is slow");
        // a finger opens the type chooser and picks a type from its list (the last window shown)
        SignedInParent.tap(screen.findViewById(R.id.spinner_type));
        // The spinner's choices open in a window of their own, so the search runs in the most
        // recently added window rather than in the activity.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(lastWindow(), "Error report") != null));
        SignedInParent.tap(SignedInParent.find(lastWindow(), "Error report"));
        // The chosen type must then show inside the spinner itself before the form is sent.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(screen.findViewById(R.id.spinner_type), "Error report") != null));
        screen.findViewById(R.id.opinionsend_send_btn).performClick();
        ViewPager pager = screen.findViewById(R.id.opinion_pager);
        // A successful send moves the pager to its second page, the list of sent opinions.
        assertTrue(SignedInParent.waitFor(() -> pager.getCurrentItem() == 1));
        assertEquals(screen.getString(R.string.sending_opinion_complete), ShadowToast.getTextOfLatestToast());
        String state = parent.state();
        // The stored text starts with the chosen type and a fixed tag, followed by the message,
        // and includes the account line. Passing state as the assertion message prints it if the
        // check fails.
        assertTrue(state, state.contains("[Error report][본인]\\nThe map is slow") && state.contains("T아이디 : parent"));
        // The sent message must also appear in the pager's list.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(pager, "The map is slow") != null));
    }

    private static View lastWindow() {
        java.util.List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        // Takes the last window in WindowManagerGlobal's list; it expects at least one window to
        // exist, since an empty list would throw.
        return windows.get(windows.size() - 1);
    }

    @Test
    public void unreachableServerShowsTheErrorDialog() throws Exception {
        parent = new SignedInParent("{}");
        // With the server down, the account request on opening fails.
        parent.server.stop();
        SendOpinionActivity screen = open();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog must carry the network error body text, not just be any TextDialog.
        assertTrue(SignedInParent.find(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_network_error_body)) != null);
    }
}
