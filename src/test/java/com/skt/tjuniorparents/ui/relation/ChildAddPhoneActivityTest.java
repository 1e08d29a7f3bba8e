/*
 * Exercises the first registration step against a fake server that knows one child number. submit
 * types a number key by key, checks that Next stays disabled until both consents are ticked, then
 * taps it. The three tests follow with a known number, an unknown one and a non-mobile number.
 * They check the connect popup and the next step, then the error popup with its code and the exit
 * on close, then a toast with no dialog at all.
 */
package com.skt.tjuniorparents.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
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

import app.dialog.TextDialog;

/**
 * Registering a child, first step: the child's number is looked up in the server and the parent
 * is asked to connect. (The next steps, ChildAddInfo/Address/Confirm, read two extras under one
 * hidden name and cannot start here.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChildAddPhoneActivityTest {
    /**
     * Profile the lookup returns for 01098765432; its name and birth reappear through
     * getChildInfo.
     */
    private static final String PHONE = "{\"children\":{\"01098765432\":{\"profile\":{\"name\":\"Junho\",\"sex\":\"M\","
            + "\"birth\":\"20160101\",\"device\":\"A\",\"joinYn\":\"Y\",\"legalRepresentative\":\"0\",\"legalParents\":\"0\",\"addressYn\":\"N\"}}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Opens the screen as the menu does, types the number key by key, ticks both consents and taps next. */
    private ChildAddPhoneActivity submit(String digits) throws Exception {
        parent = new SignedInParent(PHONE);
        ChildAddPhoneActivity screen = Robolectric.buildActivity(ChildAddPhoneActivity.class,
                new Intent(parent.app, ChildAddPhoneActivity.class)).setup().get();
        // CommonEditBox wraps the real EditText, and typing goes into that inner field.
        EditText number = ((CommonEditBox) screen.findViewById(R.id.etChildNumber)).getEditText();
        for (char c : digits.toCharArray()) {
            // Appending one character at a time fires the field's text watchers once per key, as
            // typing would.
            number.append(String.valueOf(c));
        }
        // A full number alone does not enable Next while the consents are unticked.
        assertFalse(screen.findViewById(R.id.btnNext).isEnabled());
        ((CommonCheckBox) screen.findViewById(R.id.cb1)).setChecked(true);
        ((CommonCheckBox) screen.findViewById(R.id.cb2)).setChecked(true);
        assertTrue(screen.findViewById(R.id.btnNext).isEnabled());
        // Next is pressed with both consents set; each test then checks what follows.
        screen.findViewById(R.id.btnNext).performClick();
        return screen;
    }

    @Test
    public void aKnownNumberIsOfferedForConnectingAndConnectGoesOn() throws Exception {
        ChildAddPhoneActivity screen = submit("01098765432");
        // laid out as used: the title bar on top, the number under it, next below them on the screen
        int[] title = new int[2], number = new int[2], button = new int[2];
        screen.findViewById(R.id.titleBar).getLocationInWindow(title);
        screen.findViewById(R.id.etChildNumber).getLocationInWindow(number);
        screen.findViewById(R.id.btnNext).getLocationInWindow(button);
        // The last clause keeps Next's bottom edge within the decor view's height, so the button
        // is not pushed off screen.
        assertTrue(title[1] < number[1] && number[1] < button[1]
                && button[1] + screen.findViewById(R.id.btnNext).getHeight() <= screen.getWindow().getDecorView().getHeight());
        // The lookup reply is asynchronous, so the connect popup is waited for.
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The popup shows the typed digits split 3-4-4 with dashes: 01098765432 becomes
        // 010-9876-5432.
        assertTrue(SignedInParent.find(dialog.getWindow().getDecorView(), "010-9876-5432") != null);
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.pcr_child_connect_popup_connect));
        // Clicking Connect starts the next step right away, so the started intent is read without
        // waiting.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChildAddInfoActivity.class.getName(), next.getComponent().getClassName());
        // what the next steps show, decrypted from the lookup's answer
        assertEquals("Junho", ChildAddPhoneActivity.getChildInfo(screen).name);
        assertEquals("20160101", ChildAddPhoneActivity.getChildInfo(screen).birth);
    }

    @Test
    public void aNumberTheServerDoesNotKnowShowsTheErrorPopupAndCloseLeaves() throws Exception {
        ChildAddPhoneActivity screen = submit("01011112222");
        // The error body is formatted with the server's code, here 4040000 for a number it does
        // not know.
        String body = screen.getString(R.string.popup_alert_error_body, "4040000");
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), body) != null));
        // Close is found by its text on the latest dialog.
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aNumberThatIsNoMobileNumberIsRefusedBeforeAsking() throws Exception {
        ChildAddPhoneActivity screen = submit("0212345678");
        // The refusal is a toast, already shown when the tap returns.
        assertEquals(screen.getString(R.string.pcr_child_relation_phone_not_valid), ShadowToast.getTextOfLatestToast());
        // The result is ignored: the condition never holds, so the call only gives any reply time
        // to arrive before the check below.
        SignedInParent.waitFor(() -> false);
        // No dialog at all means no lookup answer reached the screen.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
