/*
 * Robolectric tests of the safety contacts screen, fed by a relief/phonebook response under
 * service. The first test seeds four entries and waits for the RecyclerView to bind them. It then
 * checks a row's call and message buttons through the intents the activity starts: a dial intent
 * with a tel: URI and a send-to intent with an smsto: URI. The second test stops the server so the
 * fetch fails, then checks that closing the resulting TextDialog finishes the activity.
 */
package com.skt.tjuniorparents.ui.relief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TextDialog;

/** Safety contacts (opened from the safety screen): the service's phonebook, a call from it, and the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReliefPhonebookParentsActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void listsTheServicesContactsAndCallsOne() throws Exception {
        // The data sits under service rather than under a child's number. Only the last entry has
        // an smsNumber, so it is the only row with a message button.
        parent = new SignedInParent("""
                {"service":{"relief/phonebook":{"phonebooks":[
                  {"category":"Police","name":"Police Station","description":"Crime reports","openTime":"24h","phoneNumber":"112"},
                  {"category":"Fire","name":"Fire Station","description":"Fires","openTime":"24h","phoneNumber":"119"},
                  {"category":"Health","name":"Health Line","description":"Sickness","openTime":"24h","phoneNumber":"129"},
                  {"category":"Child","name":"Child Line","description":"Child care","openTime":"24h","phoneNumber":"1388","smsNumber":"1388"}]}}}""");
        ReliefPhonebookParentsActivity screen = Robolectric.buildActivity(ReliefPhonebookParentsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.safeContactRv);
        // Rows are bound after the response arrives, so the test waits for the first name to
        // appear.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(list, "Police Station") != null));

        // The name view's parent is the row, and the row's call and message buttons are looked up
        // from it.
        View police = (View) SignedInParent.find(list, "Police Station").getParent();
        // an entry without a text number has no message button
        assertEquals(View.GONE, police.findViewById(R.id.messageBtn).getVisibility());
        police.findViewById(R.id.callBtn).performClick();
        // The started intent is read right after the click, with no wait.
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries this row's phoneNumber, 112.
        assertEquals("tel:112", dial.getDataString());

        // the last entry, the list scrolled to its end: its message button lies on the screen and takes a finger
        list.scrollToPosition(3);
        // Scrolling only requests a layout and the row at position 3 is bound later, hence the
        // wait.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(list, "Child Line") != null));
        SignedInParent.tap(((View) SignedInParent.find(list, "Child Line").getParent()).findViewById(R.id.messageBtn));
        Intent text = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, text.getAction());
        // The send-to URI uses the entry's smsNumber, 1388, not its phoneNumber.
        assertEquals("smsto:1388", text.getDataString());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndLeaves() throws Exception {
        parent = new SignedInParent("{}");
        parent.server.stop();
        ReliefPhonebookParentsActivity screen = Robolectric.buildActivity(ReliefPhonebookParentsActivity.class).setup().get();

        // Requiring a showing TextDialog, not just any dialog, keeps some other dialog from
        // passing the check.
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        // Closing the error dialog ends the screen rather than leaving an empty list behind.
        assertTrue(screen.isFinishing());
    }
}
