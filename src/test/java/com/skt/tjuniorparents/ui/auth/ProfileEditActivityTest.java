package com.skt.tjuniorparents.ui.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.Calendar;
import java.util.GregorianCalendar;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The parent's own profile: shown as the server keeps it, and a new phone number confirmed by SMS code. (Saving
 * stops before the request: the sex that the spinner sets is a hidden value, "" here.)
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileEditActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private JsonObject state() throws Exception {
        return JsonParser.parseString(parent.state()).getAsJsonObject();
    }

    @Test
    public void aNewPhoneNumberIsConfirmedBySmsCode() throws Exception {
        parent = new SignedInParent("{}", "\"user/member\":{\"mdn\":\"01012349999\",\"mdnType\":\"1\",\"birth\":\"19850101\",\"sex\":\"M\"}");
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, new Intent(parent.app, ProfileEditActivity.class)).setup().get();
        TextView referral = screen.findViewById(R.id.code_referral);
        assertTrue(SignedInParent.waitFor(() -> referral.getText().length() == 8));
        CommonEditBox phone = screen.findViewById(R.id.mdn_auth_number_edit);
        assertEquals("010-1234-9999", phone.getTrimmedText());

        phone.setText("0105555666");
        phone.getEditText().append("6"); // typed: the last digit completes the number
        screen.findViewById(R.id.mdn_auth_number_button).performClick();
        assertTrue(SignedInParent.waitFor(() -> {
            try {
                return state().getAsJsonObject("sms").has("01055556666");
            } catch (Exception e) {
                return false;
            }
        }));
        // the send's answer (it clears the code box)
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.auth_send_popup_message).equals(ShadowToast.getTextOfLatestToast())));
        ((CommonEditBox) screen.findViewById(R.id.mdn_auth_code_edit)).setText(state().getAsJsonObject("sms").get("01055556666").getAsString());
        screen.findViewById(R.id.mdn_auth_complete_button).performClick();
        assertTrue(SignedInParent.waitFor(() -> screen.findViewById(R.id.layout_auth_code).getVisibility() == View.GONE)); // passed

        assertEquals(screen.getString(R.string.auth_done_toast), ShadowToast.getTextOfLatestToast());
        assertTrue(screen.findViewById(R.id.edit_finish_btn).isEnabled());
    }

    /** The profile cannot be loaded (no server): the error popup closed, back leaves the screen. */
    @Test
    public void backLeavesTheScreenWhenTheProfileCouldNotBeLoaded() throws Exception {
        parent = new SignedInParent("{}");
        parent.server.stop();
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, new Intent(parent.app, ProfileEditActivity.class)).setup().get();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && SignedInParent.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close)) != null));
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_close)));
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    /** A birthday on the 29th moved to February on the picker's month wheel: the 29th stays in a leap year, else it becomes the 28th. */
    @Test
    public void aBirthdayMovedToFebruaryGetsTheDaysOfItsOwnYear() throws Exception {
        // The birth year differs from this year in leap-ness, so this year's count of days would be wrong.
        boolean leapNow = new GregorianCalendar().isLeapYear(Calendar.getInstance().get(Calendar.YEAR));
        String year = leapNow ? "2001" : "2000";
        parent = new SignedInParent("{}", "\"user/member\":{\"mdn\":\"01012349999\",\"mdnType\":\"1\",\"birth\":\"" + year + "0129\",\"sex\":\"M\"}");
        ProfileEditActivity screen = Robolectric.buildActivity(ProfileEditActivity.class, new Intent(parent.app, ProfileEditActivity.class)).setup().get();
        TextView birth = screen.findViewById(R.id.edit_birth);
        assertTrue(SignedInParent.waitFor(() -> (year + "0129").equals(birth.getText().toString())));
        SignedInParent.tap(birth);
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View month = picker.findViewById(R.id.wp_second_picker);
        SignedInParent.drag(month, -month.getHeight() / 2); // 01 -> 02
        SignedInParent.click(picker, screen.getString(R.string.popup_alert_ok));
        assertEquals(year + (leapNow ? "0228" : "0229"), birth.getText().toString());
    }
}
