/*
 * Tests the allergy setting screen as the meal screen opens it, with KEY_REQ_CODE 30 in the
 * intent. With no allergies stored, the screen shows the adding guide; picking one row enables OK.
 * Tapping OK then finishes with result code 300, shows the saved toast and writes allergyCode
 * ["2"] under allergy#c1 in the server state. With allergy 1 already stored for the child's phone,
 * the plain guide shows and that row starts selected. Changing it and pressing back asks first:
 * Cancel keeps the screen, while OK finishes it with nothing written under allergy#c1.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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

/** The child's food allergies, opened from the school meal screen: saving a choice on the server, and leaving with unsaved changes. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AllergySettingActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** As SchoolMealActivity opens it (startActivityForResult, request 30). */
    private com.skt.tjuniorparents.ui.schoolnews.AllergySettingActivity open(String input) throws Exception {
        // Each call builds a new signed-in parent and server, so each test opens the screen once
        // through this method.
        parent = new SignedInParent(input);
        Intent intent = new Intent(parent.app, com.skt.tjuniorparents.ui.schoolnews.AllergySettingActivity.class).putExtra("KEY_REQ_CODE", 30);
        return Robolectric.buildActivity(com.skt.tjuniorparents.ui.schoolnews.AllergySettingActivity.class, intent).setup().get();
    }

    /**
     * The row is the parent of the shown text view holding the label. This needs the list loaded,
     * or find returns null and getParent throws.
     */
    private static View row(View screen, String name) {
        return (View) SignedInParent.find(screen.findViewById(R.id.rv_allergy), name).getParent();
    }

    @Test
    public void aFirstChoiceIsSavedForTheChild() throws Exception {
        AllergySettingActivity screen = open("{}");
        TextView subTitle = screen.findViewById(R.id.txt_sub_title);
        // The subtitle depends on whether the server had allergies for the child, so waiting for
        // this text also waits for that answer.
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.school_add_allergy_setting_parent_guide).contentEquals(subTitle.getText())));
        row(screen.getWindow().getDecorView(), "2.우유").performClick();
        assertTrue(screen.findViewById(R.id.btn_ok).isEnabled());

        // tap sends down and up touch events through the window and idles the looper, rather than
        // calling performClick on the button.
        SignedInParent.tap(screen.findViewById(R.id.btn_ok));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertEquals(300, shadowOf(screen).getResultCode());
        assertEquals(screen.getString(R.string.school_allergy_toast), ShadowToast.getTextOfLatestToast());
        // Whitespace is stripped so the check doesn't depend on how the server lays out its file.
        // The state text doubles as the failure message.
        assertTrue(parent.state(), parent.state().replaceAll("\\s", "").contains("\"allergy#c1\":{\"allergyCode\":[\"2\"]"));
    }

    @Test
    public void leavingWithUnsavedChangesAsksFirstAndSavesNothing() throws Exception {
        // 01012345678 is the phone number SignedInParent gives child c1, so this stores allergy 1
        // for that child before the screen opens.
        AllergySettingActivity screen = open("{\"children\":{\"01012345678\":{\"allergy\":{\"allergyCode\":[\"1\"]}}}}");
        TextView subTitle = screen.findViewById(R.id.txt_sub_title);
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.school_allergy_setting_parent_guide).contentEquals(subTitle.getText())));
        View egg = row(screen.getWindow().getDecorView(), "1.난류");
        assertTrue(egg.isSelected());
        // Clicking the selected row changes the choice without saving it, which is what makes back
        // ask first.
        egg.performClick();

        screen.onBackPressed();
        // A condition that holds at once makes waitFor idle the main looper a single round, long
        // enough for the dialog to be shown.
        SignedInParent.waitFor(() -> true);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertTrue(SignedInParent.find(ask.getWindow().getDecorView(), screen.getString(R.string.popup_input_cancel_message)) != null);
        SignedInParent.click(ask.getWindow().getDecorView(), screen.getString(R.string.popup_alert_cancel));
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        SignedInParent.waitFor(() -> true);
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
        assertTrue(screen.isFinishing());
        // allergy#c1 is the key the first test sees written on save, so its absence shows leaving
        // with OK sent no save.
        assertFalse(parent.state().contains("allergy#c1"));
    }
}
