package com.skt.lib_commonmodule.ui.reliefphonebook.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.relief.ReliefPhonebookParentsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import app.dialog.TextDialog;

/** The emergency phone book (opened from the safety screen): the operator's numbers, calling and texting them, and the error dialog. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReliefPhonebookBaseActivityTest {
    /**
     * Two entries. The police one has phoneNumber 112, smsNumber 0112 and an openTime. The counsel
     * one has only phoneNumber 1388, which is what leaves its message button gone.
     */
    private static final String BOOK = "{\"service\":{\"relief/phonebook\":{\"phonebooks\":["
            + "{\"category\":\"Police\",\"name\":\"Emergency report\",\"description\":\"Crime and missing children\",\"openTime\":\"24h\",\"phoneNumber\":\"112\",\"smsNumber\":\"0112\"},"
            + "{\"category\":\"Counsel\",\"name\":\"Youth line\",\"description\":\"Worries of teens\",\"phoneNumber\":\"1388\"}]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private ReliefPhonebookParentsActivity open() {
        return Robolectric.buildActivity(ReliefPhonebookParentsActivity.class, new Intent(parent.app, ReliefPhonebookParentsActivity.class)).setup().get();
    }

    /**
     * The row is taken as the direct parent of the shown text view holding the name. If the name
     * isn't shown, find returns null and getParent throws, so call this only after the list has
     * loaded.
     */
    private static View rowOf(ReliefPhonebookParentsActivity screen, String name) {
        return (View) SignedInParent.find(screen.findViewById(R.id.safeContactRv), name).getParent();
    }

    @Test
    public void listsTheNumbersAndDialsOrTextsThem() throws Exception {
        parent = new SignedInParent(BOOK);
        ReliefPhonebookParentsActivity screen = open();
        // The list arrives on another thread, so waitFor idles the main looper in up to 100 rounds
        // until the last entry, Youth line, is shown.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(screen.getWindow().getDecorView(), "Youth line") != null));
        View police = rowOf(screen, "Emergency report");
        assertTrue(SignedInParent.find(police, "Crime and missing children") != null && SignedInParent.find(police, "24h") != null);
        // a number without a text line has no message button
        assertEquals(View.GONE, rowOf(screen, "Youth line").findViewById(R.id.messageBtn).getVisibility());

        // getNextStartedActivity hands back each started intent once, so the dial intent is read
        // before the message button is clicked.
        police.findViewById(R.id.callBtn).performClick();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        // The police entry's phoneNumber 112 becomes the tel: data, and its smsNumber 0112 the
        // smsto: data below.
        assertEquals("tel:112", call.getDataString());
        police.findViewById(R.id.messageBtn).performClick();
        Intent sms = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:0112", sms.getDataString());
    }

    @Test
    public void unreachableServerShowsTheErrorDialogThatCloses() throws Exception {
        parent = new SignedInParent(BOOK);
        // Stopping the server before the screen opens makes the list request fail, which is what
        // brings up the error dialog.
        parent.server.stop();
        ReliefPhonebookParentsActivity screen = open();
        // Both the dialog's type and isShowing are waited for, so a dialog that exists but isn't
        // yet shown doesn't pass.
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The close button is found by its text through click, which walks the dialog's views.
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        assertTrue(screen.isFinishing());
    }
}
