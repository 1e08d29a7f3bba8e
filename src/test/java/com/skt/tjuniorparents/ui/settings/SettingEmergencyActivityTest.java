/*
 * Walks the emergency settings flow. The reply holds an emergency setting under the child's
 * number, and the settings screen shows that number. Its change button starts the number-check
 * screen for a result. The test types a new number there and reads, through sentCode, the code
 * that the server's state says was sent by SMS. It tries a wrong code, then the right one.
 * Robolectric does not pass results between two separately built activities, so the check screen's
 * result is handed to the settings screen by hand.
 */
package com.skt.tjuniorparents.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.Duration;

import util2.PrefManager;

/** Emergency settings: the child's settings from the server, and a new emergency number checked by SMS code. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingEmergencyActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void aNewEmergencyNumberPassesOnlyWithTheCodeSentToIt() throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"emergency/setting\":{\"emergency\":"
                + "{\"status\":\"Y\",\"mdn\":\"01099998888\",\"noti\":{\"sound\":\"Y\",\"sms\":\"N\"}}}}}}");
        // The child's relation is cleared and the child stored again as the current one, so the
        // screen reads this changed record.
        parent.child.mRelation = "";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        SettingEmergencyActivity settings = Robolectric.buildActivity(SettingEmergencyActivity.class).setup().get();
        CommonEditBox number = settings.findViewById(R.id.setting_emergency_mdn);
        // The number is expected in the bare digit form held in the reply, 01099998888.
        assertTrue(SignedInParent.waitFor(() -> number.getText().toString().equals("01099998888")));

        settings.findViewById(R.id.setting_emergency_mdn_btn).performClick();
        Intent asked = shadowOf(settings).getNextStartedActivityForResult().intent;
        // The check screen is built from the very intent the settings screen started, so it
        // receives that intent's extras.
        SettingEmergencyMdnActivity check = Robolectric.buildActivity(SettingEmergencyMdnActivity.class, asked).setup().get();
        CommonEditBox phone = check.findViewById(R.id.mdn_auth_number_edit);
        phone.setText("");
        // The box is cleared, then digits are appended one at a time, so any text watcher on the
        // box runs once per digit.
        for (char digit : "01055556666".toCharArray()) {
            phone.getText().append(digit);
        }
        check.findViewById(R.id.mdn_auth_number_button).performClick();
        String sent = check.getString(R.string.auth_send_popup_message);
        assertTrue(SignedInParent.waitFor(() -> sent.equals(ShadowToast.getTextOfLatestToast())));
        String code = sentCode("01055556666");
        CommonEditBox typed = check.findViewById(R.id.mdn_auth_code_edit);

        // A wrong code is six digits other than the sent one: 111111 when the sent code is 000000,
        // otherwise 000000.
        typed.setText(code.equals("000000") ? "111111" : "000000");
        check.findViewById(R.id.mdn_auth_complete_button).performClick();
        String wrong = check.getString(R.string.auth_code_error_toast);
        assertTrue(SignedInParent.waitFor(() -> wrong.equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the result at RESULT_CANCELED, so nothing has been handed back.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(check).getResultCode());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a second tap is taken after 0.6 s
        typed.setText(code);
        check.findViewById(R.id.mdn_auth_complete_button).performClick();
        // 5000 is the result code the check screen is expected to set once the right code is
        // accepted; waitFor polls for it.
        assertTrue(SignedInParent.waitFor(() -> shadowOf(check).getResultCode() == 5000));
        shadowOf(settings).receiveResult(asked, 5000, shadowOf(check).getResultIntent());
        // The settings box shows the new number with dashes: 01055556666 becomes 010-5555-6666.
        assertEquals("010-5555-6666", number.getText().toString());
    }

    /** The code that the server's SMS carried to phone mdn, or null. */
    private String sentCode(String mdn) {
        // Reads the sms object of the server's state, keyed by phone number; returns null when no
        // SMS went to mdn, and rethrows the IOException from state() unchecked.
        try {
            JsonObject sms = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("sms");
            return sms != null && sms.has(mdn) ? sms.get(mdn).getAsString() : null;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
