/*
 * Robolectric tests of adding a gift for the child against a SignedInParent fixture built from
 * INPUT. submit builds the screen, waits for the category grid, taps a category, picks the 2 h
 * preset when the time tabs show, returns an album picture through receiveResult, fills in the
 * name and coins, then taps the chosen button and confirms its dialog by text. give also waits for
 * the screen to finish. Results are read from the activity's result code and from the fixture's
 * state JSON.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import app.dialog.TextDialog;
import app.mirenia.fragment.GiftPushFragment;

/** Giving the child a gift from the operator's categories: registered (stored, listed at home) or suggested (waiting for the child, a free-time gift with its time); the server's refusal. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MireNiaAddActivityTest {
    /**
     * One child entry with 1250 coins and two categories under T001: the ITEM "Toy" at grid
     * position 0 and the TIME "Free time" at position 1, which is how the tests pick them.
     */
    private static final String INPUT = "{\"children\":{\"01012345678\":{\"coin\":1250}},\"service\":{\"gift/category\":{"
            + "\"T001\":[{\"idx\":\"k1\",\"type\":\"ITEM\",\"title\":\"Toy\",\"image\":\"http://127.0.0.1:9/category.png\"},"
            + "{\"idx\":\"k2\",\"type\":\"TIME\",\"title\":\"Free time\",\"image\":\"http://127.0.0.1:9/category.png\"}]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Picks the category at position of the present tab, fills in the gift and confirms the button's dialog; the screen then closes. */
    private MireNiaAddActivity give(Intent intent, int position, int button, int confirm) throws Exception {
        // Fails unless the screen finishes after the confirmation, so it suits only submissions
        // the server accepts.
        MireNiaAddActivity screen = submit(intent, position, button, confirm);
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        return screen;
    }

    private MireNiaAddActivity submit(Intent intent, int position, int button, int confirm) throws Exception {
        MireNiaAddActivity screen = Robolectric.buildActivity(MireNiaAddActivity.class, intent).setup().get();
        RecyclerView grid = screen.findViewById(R.id.gift_category_content);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(grid, "Toy") != null));
        // The tap lands on the category's picture view, not on its row, so it needs the picture's
        // own click handling.
        SignedInParent.tap(grid.getChildAt(position).findViewById(R.id.content_image)); // a finger on the category's picture
        SignedInParent.waitFor(() -> true);
        TabPicker times = screen.findViewById(R.id.giftAddTimePicker);
        // Only the TIME category shows the picker: three presets plus the custom tab make four
        // children.
        if (times.isShown()) { // a free-time gift: the three preset times and the custom time's tab; a finger on the last preset
            assertEquals(4, times.getChildCount());
            // The "2 h" preset is stored as 120, which the suggested-gift test reads back from the
            // category's extra.
            SignedInParent.tap(SignedInParent.find(times, "2 h"));
        }
        // a picture from the album
        shadowOf(parent.app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SignedInParent.tap(screen.findViewById(R.id.giftEditImageBtn));
        SignedInParent.tap(ShadowDialog.getLatestDialog().findViewById(R.id.img_album));
        // This takes the pending album request, and passing the same intent to receiveResult
        // routes the picture to that request.
        Intent album = shadowOf(screen).getNextStartedActivityForResult().intent;
        File picture = new File(parent.app.getCacheDir(), "picked.png");
        try (OutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ((CommonEditBox) screen.findViewById(R.id.giftAddNameEB)).setText("Lego");
        ((EditText) screen.findViewById(R.id.giftZemcon)).setText("300");
        SignedInParent.tap(screen.findViewById(button));
        SignedInParent.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // click reports whether a view with the confirm text was found and tapped.
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(confirm)));
        return screen;
    }

    /**
     * Reads members, then m1, then store in the fixture state, requires exactly one entry under
     * gift#c1 and returns it.
     */
    private JsonObject storedGift() throws Exception {
        JsonObject store = JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store");
        assertEquals(1, store.getAsJsonArray("gift#c1").size());
        return store.getAsJsonArray("gift#c1").get(0).getAsJsonObject();
    }

    @Test
    public void aRegisteredGiftIsStoredForTheChildAndListedAtHome() throws Exception {
        parent = new SignedInParent(INPUT);
        ActivityController<MireNiaHomeActivity> home = Robolectric.buildActivity(MireNiaHomeActivity.class).setup();
        home.get().findViewById(R.id.giftAddBtn).performClick();
        Intent intent = shadowOf(home.get()).getNextStartedActivity();
        // The home is paused while the add screen runs and is resumed once its result is
        // delivered, as when another screen covers it.
        home.pause();

        MireNiaAddActivity screen = give(intent, 0, R.id.giftAddLeft, R.string.gift_add_register_popup_btn);
        // Registering ends with result code 2; the suggested gift below ends with 1.
        assertEquals(2, shadowOf(screen).getResultCode());
        JsonObject gift = storedGift();
        assertEquals("Lego", gift.get("title").getAsString());
        assertEquals(300, gift.get("coin").getAsInt());
        assertEquals("Toy", gift.getAsJsonObject("category").get("title").getAsString());
        assertEquals("0", gift.get("pin").getAsString());

        // The add screen's code 2 is handed back to the home before resume, after which its pager
        // must stand on item 1.
        shadowOf(home.get()).receiveResult(intent, 2, null);
        home.resume();
        View challenge = MireNiaHomeActivityTest.tab(home.get(), GiftPushFragment.class);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(challenge, "Lego") != null));
        assertEquals(1, home.get().pager.getCurrentItem());
        // its card opens its detail, which shows the picture
        View card = SignedInParent.find(challenge, "Lego");
        while (card.getId() != R.id.giftCardImageLayout) card = (View) card.getParent();
        card.performClick();
        MireNiaDetailActivity detail = Robolectric.buildActivity(MireNiaDetailActivity.class, shadowOf(home.get()).getNextStartedActivity()).setup().get();
        ImageView shown = detail.findViewById(R.id.giftDetailImage);
        // A drawable that was not made from a resource has a created-from id of -1, so the detail
        // shows the loaded picture rather than a resource image.
        assertTrue(SignedInParent.waitFor(() -> shown.getDrawable() != null && shadowOf(shown.getDrawable()).getCreatedFromResId() == -1));
    }

    @Test
    public void aSuggestedFreeTimeGiftWaitsForTheChildWithItsTime() throws Exception {
        parent = new SignedInParent(INPUT);
        Intent intent = new Intent(parent.app, MireNiaAddActivity.class).putExtra("cId", "c1");
        // Position 1 is the free-time category and giftAddRight is the suggest button, so the time
        // picker path in submit runs.
        MireNiaAddActivity screen = give(intent, 1, R.id.giftAddRight, R.string.gift_add_suggest_popup_btn);
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals("S001", storedGift().get("status").getAsString());
        // Each storedGift call parses the state again; both reads must find the single gift.
        assertEquals("120", storedGift().getAsJsonObject("category").get("extra").getAsString());
    }

    /** A free-time gift's own time is at most 8 hours: 9:00 on the wheels is refused with the time toast, the wheels left open. */
    @Test
    public void anOwnTimeOverEightHoursIsRefused() throws Exception {
        parent = new SignedInParent(INPUT);
        MireNiaAddActivity screen = Robolectric.buildActivity(MireNiaAddActivity.class,
                new Intent(parent.app, MireNiaAddActivity.class).putExtra("cId", "c1")).setup().get();
        RecyclerView grid = screen.findViewById(R.id.gift_category_content);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(grid, "Free time") != null));
        SignedInParent.tap(grid.getChildAt(1).findViewById(R.id.content_image));
        // Child 3 is the fourth tab, the custom time after the three presets.
        SignedInParent.tap(((ViewGroup) screen.findViewById(R.id.giftAddTimePicker)).getChildAt(3)); // the own time's tab
        Dialog wheels = ShadowDialog.getLatestDialog();
        ViewGroup time = wheels.findViewById(R.id.tp_layout);
        ((NumberPicker) time.getChildAt(1)).setValue(9); // the hour wheel turned to 9, the minute wheel to 00
        ((NumberPicker) time.getChildAt(2)).setValue(0);
        assertTrue(SignedInParent.click(wheels.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok)));
        assertEquals(screen.getString(R.string.gift_time_dialog_toast), ShadowToast.getTextOfLatestToast());
        // The refused time leaves the wheel dialog open for another try instead of closing it.
        assertTrue(wheels.isShowing());
    }

    @Test
    public void aGiftTheServerRefusesShowsTheErrorDialogAndKeepsTheForm() throws Exception {
        parent = new SignedInParent(INPUT);
        // Apart from the child id c9, this matches a registered gift and expects the server to
        // refuse it.
        Intent intent = new Intent(parent.app, MireNiaAddActivity.class).putExtra("cId", "c9");
        MireNiaAddActivity screen = submit(intent, 0, R.id.giftAddLeft, R.string.gift_add_register_popup_btn);
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertFalse(screen.isFinishing());
        // No gift named Lego reached the fixture's state, so nothing was stored.
        assertFalse(parent.state().contains("Lego"));
    }
}
