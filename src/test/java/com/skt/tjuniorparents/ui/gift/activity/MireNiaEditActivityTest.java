/*
 * Opens the gift detail for a time-category gift, follows its edit button to the edit screen, and
 * checks what each edit stores on the SignedInParent backend. The edit helper seeds INPUT, waits
 * for the detail to load, and returns the edit screen built from the Intent the detail started.
 * confirm then presses a button, confirms its dialog and waits for the screen to finish.
 * storedGift reads the first gift kept under gift#c1 afterwards, so tests compare its pin, coin,
 * status and modification.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Changing a free-time gift (the detail's edit button): a new pin is registered at once, new coins are suggested to the child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MireNiaEditActivityTest {
    /**
     * The shared gift template has its category type ITEM swapped for TIME plus an extra of "60",
     * which the time picker shows as its "1 h" choice.
     */
    private static final String INPUT = "{\"children\":{\"01012345678\":{\"coin\":1250,\"gift\":["
            + MireNiaHomeActivityTest.gift("g2", "Bike", "S005", 500).replace("\"ITEM\"", "\"TIME\",\"extra\":\"60\"") + "]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** The gift's detail as its card opens it; its edit button opens the edit screen with the gift. */
    private MireNiaEditActivity edit() throws Exception {
        parent = new SignedInParent(INPUT);
        // Opened as a card opens it, with homeType T002 and the gift's idx as gId.
        Intent card = new Intent(parent.app, MireNiaDetailActivity.class).putExtra("cId", "c1").putExtra("homeType", "T002").putExtra("gId", "g2");
        MireNiaDetailActivity detail = Robolectric.buildActivity(MireNiaDetailActivity.class, card).setup().get();
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(((TextView) detail.findViewById(R.id.giftDetailName)).getText())));
        // The edit label is looked up under the parent of giftDetailEdit; the Intent started by
        // the tap is consumed and built into the edit screen.
        SignedInParent.tap(SignedInParent.find((View) detail.findViewById(R.id.giftDetailEdit).getParent(), detail.getString(R.string.edit_word)));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(MireNiaEditActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MireNiaEditActivity.class, next).setup().get();
    }

    private void confirm(MireNiaEditActivity screen, int button, int confirm) {
        // Asserting that the button is enabled first makes each test prove that its change
        // activated that button.
        assertTrue(screen.findViewById(button).isEnabled());
        screen.findViewById(button).performClick();
        SignedInParent.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(confirm)));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
    }

    private JsonObject storedGift() throws Exception {
        return JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1")
                .getAsJsonObject("store").getAsJsonArray("gift#c1").get(0).getAsJsonObject();
    }

    @Test
    public void aNewPinIsRegisteredAtOnce() throws Exception {
        MireNiaEditActivity screen = edit();
        assertTrue(SignedInParent.find(screen.findViewById(R.id.giftEditTimePicker), "1 h").isSelected()); // the gift's 60 minutes
        // Nothing has changed yet, so the register button starts disabled; toggling the pin is
        // what enables it.
        assertFalse(screen.findViewById(R.id.giftEditLeft).isEnabled());
        screen.findViewById(R.id.giftEditPinTB).performClick();
        confirm(screen, R.id.giftEditLeft, R.string.gift_edit_register_popup_btn);
        // Registering the pin finishes with result code 2 and stores pin "1" together with a
        // modDate.
        assertEquals(2, shadowOf(screen).getResultCode());
        JsonObject gift = storedGift();
        assertEquals("1", gift.get("pin").getAsString());
        assertTrue(gift.has("modDate"));
    }

    @Test
    public void newCoinsAreSuggestedToTheChild() throws Exception {
        MireNiaEditActivity screen = edit();
        ((EditText) screen.findViewById(R.id.giftZemcon)).setText("390");
        SignedInParent.tap(SignedInParent.find(screen.findViewById(R.id.giftZemconLayout), screen.getString(R.string.gift_zemcon_plus_word))); // a finger on plus: ten more
        // 390 plus ten gives 400; a coin change alone leaves the register button disabled, so it
        // goes through the suggest button instead.
        assertFalse(screen.findViewById(R.id.giftEditLeft).isEnabled());
        confirm(screen, R.id.giftEditRight, R.string.gift_edit_suggest_popup_btn);
        // Suggesting finishes with result code 1: the gift keeps coin 500, the 400 waits under
        // modification, and the status becomes S002.
        assertEquals(1, shadowOf(screen).getResultCode());
        JsonObject gift = storedGift();
        assertEquals(500, gift.get("coin").getAsInt());
        assertEquals(400, gift.getAsJsonObject("modification").get("coin").getAsInt());
        assertEquals("S002", gift.get("status").getAsString());
    }
}
