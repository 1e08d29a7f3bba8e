/*
 * Tests the home card settings against a SignedInParent whose input comes from cards(): four
 * cards, with only the gift card's used flag chosen per test. open() builds the screen in touch
 * mode and waits for list rows, and toggle() finds a row's switch by its card title. A save is
 * checked in the parent's state under the member's store key home/card#A. The save button stays
 * disabled until a toggle changes something, and is disabled again after a save. Every test
 * assigns parent, which stop() shuts down afterwards.
 */
package com.skt.tjuniorparents.ui.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.ui.common.CommonToggleButton;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowToast;

/** The home card settings: the server's cards as toggles, a switched-off card saved for the device, at least three kept on. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CardSettingActivityTest {
    private SignedInParent parent;

    /**
     * giftUsed sets C800, the card shown as the gift: with 1 all four cards are on, with 0 only
     * C200, C700 and L300 are, which is the minimum of three.
     */
    private static String cards(int giftUsed) {
        return "{\"service\":{\"cards\":{\"cardList\":[{\"card\":\"C200\",\"used\":1,\"order\":1},{\"card\":\"C700\",\"used\":1,\"order\":2},"
                + "{\"card\":\"C800\",\"used\":" + giftUsed + ",\"order\":3},{\"card\":\"L300\",\"used\":1,\"order\":4}]}}}";
    }

    @After
    public void stop() {
        parent.stop();
    }

    /** As the home screen's edit card opens it (by a tap: the screen is in touch mode); waits for the toggles. */
    private CardSettingActivity open(String input) throws Exception {
        parent = new SignedInParent(input);
        // Set before the activity is built so that setup already sees touch mode; the keyboard
        // test sets false instead and expects a selected row.
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true);
        CardSettingActivity screen = Robolectric.buildActivity(CardSettingActivity.class,
                new Intent(parent.app, CardSettingActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertTrue(SignedInParent.waitFor(() -> list.getChildCount() > 0));
        return screen;
    }

    /**
     * Only rows currently laid out as list children are searched, so the card must be on screen;
     * throws AssertionError naming the card when no row matches.
     */
    private static CommonToggleButton toggle(CardSettingActivity screen, int title) {
        ListView list = screen.findViewById(R.id.listView);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tvCardName);
            // Rows without a card name view are skipped; contentEquals compares the title with the
            // CharSequence the TextView holds.
            if (name != null && screen.getString(title).contentEquals(name.getText())) {
                return list.getChildAt(i).findViewById(R.id.toggleButton);
            }
        }
        throw new AssertionError("no card " + screen.getString(title));
    }

    @Test
    public void aCardSwitchedOffIsSavedForTheDevice() throws Exception {
        CardSettingActivity screen = open(cards(1));
        // the title bar lies on top, the cards under it
        assertTrue(screen.findViewById(R.id.titleLayout).getBottom() <= screen.findViewById(R.id.listView).getTop());
        View save = screen.findViewById(R.id.btnSave);
        assertFalse(save.isEnabled());
        CommonToggleButton gift = toggle(screen, R.string.gift);
        assertTrue(gift.isChecked());
        gift.performClick();
        assertTrue(save.isEnabled());
        save.performClick();
        assertTrue(SignedInParent.waitFor(() -> screen.getString(R.string.home_edit_ok).equals(ShadowToast.getTextOfLatestToast())));
        // The save renumbers the orders by tens, so the input orders 1 to 4 come back as 10 to 40,
        // with C800 now stored as used 0.
        assertEquals(JsonParser.parseString("[{\"card\":\"C200\",\"used\":1,\"order\":10},{\"card\":\"C700\",\"used\":1,\"order\":20},"
                        + "{\"card\":\"C800\",\"used\":0,\"order\":30},{\"card\":\"L300\",\"used\":1,\"order\":40}]"),
                JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members").getAsJsonObject("m1")
                        .getAsJsonObject("store").get("home/card#A"));
        assertFalse(save.isEnabled());
    }

    @Test
    public void theLastThreeCardsOnCannotBeSwitchedOff() throws Exception {
        CardSettingActivity screen = open(cards(0));
        // With cards(0) exactly three cards are on, so switching off any one of them, here the
        // habit card, would leave two.
        assertFalse(toggle(screen, R.string.gift).isChecked());
        CommonToggleButton habit = toggle(screen, R.string.habit_title);
        habit.performClick();
        assertEquals("최소 3개 이상 선택 가능합니다. ", ShadowToast.getTextOfLatestToast());
        // The refused switch leaves the toggle on and nothing changed, so save stays disabled.
        assertTrue(habit.isChecked());
        assertFalse(screen.findViewById(R.id.btnSave).isEnabled());
    }

    @Test
    public void openedFromTheKeyboardTheFirstCardIsSelected() throws Exception {
        parent = new SignedInParent(cards(1));
        ShadowInstrumentation.getInstrumentation().setInTouchMode(false); // opened by a key (keyboard, D-pad), not by a tap
        CardSettingActivity screen = Robolectric.buildActivity(CardSettingActivity.class,
                new Intent(parent.app, CardSettingActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.listView);
        assertTrue(SignedInParent.waitFor(() -> list.getChildCount() > 0));
        // Without touch mode the list selects its first row, position 0, and the gift card's state
        // still loads as on.
        assertEquals(0, list.getSelectedItemPosition());
        assertTrue(toggle(screen, R.string.gift).isChecked());
    }

    @Test
    public void whenTheCardsCannotBeLoadedTheErrorPopupShowsAndCloseLeaves() throws Exception {
        parent = new SignedInParent(cards(1));
        // The server is stopped before the screen is built, so the first card request fails.
        parent.server.stop();
        CardSettingActivity screen = Robolectric.buildActivity(CardSettingActivity.class,
                new Intent(parent.app, CardSettingActivity.class)).setup().get();
        String body = screen.getString(R.string.popup_alert_network_error_body);
        Dialog[] popup = new Dialog[1]; // the popup over this screen, not one an earlier request left
        assertTrue(SignedInParent.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                Context owner = d.getContext();
                while (owner != screen && owner instanceof ContextWrapper) owner = ((ContextWrapper) owner).getBaseContext();
                // Every shown dialog is checked, and the last one that matches screen, showing
                // state and network error body is kept.
                if (d.isShowing() && owner == screen && SignedInParent.find(d.getWindow().getDecorView(), body) != null) popup[0] = d;
            }
            return popup[0] != null;
        }));
        SignedInParent.click(popup[0].getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        // Closing the error popup finishes the screen rather than leaving it empty.
        assertTrue(screen.isFinishing());
    }
}
