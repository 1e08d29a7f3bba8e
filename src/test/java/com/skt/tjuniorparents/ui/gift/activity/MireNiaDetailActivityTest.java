/*
 * Drives the gift detail screen through Robolectric against a SignedInParent backend seeded with
 * one child's gift. It then checks the screen's views, the result code it finishes with and the
 * gifts the backend keeps afterwards. Each test seeds INPUT, sometimes with the gift's status or
 * pin swapped or a pending modification added. It opens the detail either from a home card or from
 * an Intent carrying the same cId, homeType and gId extras. The helpers request, answer and
 * received share that setup: they open the screen, wait for the gift's title to load, press a
 * button and confirm its dialog, and storedGifts reads what the backend kept under gift#c1.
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

import com.google.gson.JsonArray;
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
import org.robolectric.shadows.ShadowToast;

import app.dialog.TextDialog;
import app.mirenia.fragment.GiftPushFragment;


/** A gift's detail (a gift card of the home opens it): the gift from the server, deleting it, and answering the child's request for one. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MireNiaDetailActivityTest {
    /**
     * One child with 1250 coins and a single gift g2 at 500 coins with status S005; tests derive
     * their input by replacing the exact "\"S005\"" token and the template's pin text, so both
     * must stay in this string.
     */
    private static final String INPUT = "{\"children\":{\"01012345678\":{\"coin\":1250,\"gift\":["
            + MireNiaHomeActivityTest.gift("g2", "Bike", "S005", 500) + "]}}}";
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void aGiftCardOpensTheGiftAndDeletingItRemovesItFromTheServer() throws Exception {
        parent = new SignedInParent(INPUT);
        // The home is opened without extras; the detail is reached only through the Intent that
        // the card starts.
        MireNiaHomeActivity home = Robolectric.buildActivity(MireNiaHomeActivity.class).setup().get();
        // the challenge tab is the one shown at start: its gifts load as the screen opens
        SignedInParent.await(home, "Bike");
        View challenge = MireNiaHomeActivityTest.tab(home, GiftPushFragment.class);
        // the card that a tap opens holds the gift's title, and takes room on the screen
        View card = SignedInParent.find(challenge, "Bike");
        // Climbs from the title text up to the ancestor with the card container's id, which is the
        // view that performClick is sent to.
        while (card.getId() != R.id.giftCardImageLayout) {
            card = (View) card.getParent();
        }
        assertTrue(card.getHeight() > 0);
        card.performClick();
        // getNextStartedActivity takes the Intent off the shadow's queue, so it can be read only
        // once.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MireNiaDetailActivity.class.getName(), next.getComponent().getClassName());
        // The card passes the gift's idx as gId, and the detail built from this Intent then shows
        // that gift.
        assertEquals("g2", next.getStringExtra("gId"));

        // Built from the very Intent the card started, so its extras are exactly the ones the home
        // screen set.
        MireNiaDetailActivity screen = Robolectric.buildActivity(MireNiaDetailActivity.class, next).setup().get();
        TextView name = screen.findViewById(R.id.giftDetailName);
        // The name comes from the backend asynchronously, so the check waits for it; "Toy" is the
        // category title in the shared gift template.
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(name.getText())));
        assertEquals("Toy", ((TextView) screen.findViewById(R.id.giftDetailCategory)).getText().toString());

        // The delete label is searched only under the parent of giftDetailDel; the confirm text of
        // the dialog that follows is then clicked, and click reports whether it found that text.
        SignedInParent.tap(SignedInParent.find((View) screen.findViewById(R.id.giftDetailDel).getParent(), screen.getString(R.string.delete_word)));
        // The condition holds at once, so this call is made only for its effect before the newest
        // dialog is read.
        SignedInParent.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.gift_del_suggest_popup_btn)));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        // Deletion finishes with result code 1, and member m1's gift#c1 list goes from one gift to
        // zero.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(0, JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store").getAsJsonArray("gift#c1").size());
    }

    @Test
    public void aGiftWithoutAPictureShowsThePictureItsPendingEditAdds() throws Exception {
        // The gift becomes S002 with a pending modification holding only an image; the gift
        // template has no image field, so the screen has no current picture to show.
        parent = new SignedInParent(INPUT.replace("\"S005\"", "\"S002\",\"modification\":{\"image\":{\"idx\":\"http://127.0.0.1:9/after.png\",\"type\":\"1\"}}"));
        Intent card = new Intent(parent.app, MireNiaDetailActivity.class).putExtra("cId", "c1").putExtra("homeType", "T001").putExtra("gId", "g2");
        MireNiaDetailActivity screen = Robolectric.buildActivity(MireNiaDetailActivity.class, card).setup().get();
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(((TextView) screen.findViewById(R.id.giftDetailName)).getText())));
        // before (no picture) and after (the edit's picture) side by side
        assertTrue(screen.findViewById(R.id.giftDetailPreImage).isShown() && screen.findViewById(R.id.giftDetailImage).isShown());
    }

    @Test
    public void aPinnedGiftWhosePendingEditChangesOnlyTheCoinsStaysPinned() throws Exception {
        // Both replacements must match the template: pin "0" becomes "1", and status S002 gains a
        // modification that changes only coin, from 500 to 400.
        parent = new SignedInParent(INPUT.replace("\"pin\":\"0\"", "\"pin\":\"1\"").replace("\"S005\"", "\"S002\",\"modification\":{\"coin\":400}"));
        Intent card = new Intent(parent.app, MireNiaDetailActivity.class).putExtra("cId", "c1").putExtra("homeType", "T001").putExtra("gId", "g2");
        MireNiaDetailActivity screen = Robolectric.buildActivity(MireNiaDetailActivity.class, card).setup().get();
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(((TextView) screen.findViewById(R.id.giftDetailName)).getText())));
        // isShown needs the pin view and each of its ancestors to be visible, so a hidden
        // container fails this check as well.
        assertTrue(screen.findViewById(R.id.giftDetailPin).isShown());
    }

    /** The child's request (hope tab card, homeType T001), answered with the button and its dialog's confirm. */
    private MireNiaDetailActivity request(String coins) throws Exception {
        // Status S001 makes the gift a request from the child; the coin entry is filled in
        // afterwards by the caller's value.
        parent = new SignedInParent(INPUT.replace("\"S005\"", "\"S001\""));
        Intent card = new Intent(parent.app, MireNiaDetailActivity.class).putExtra("cId", "c1").putExtra("homeType", "T001").putExtra("gId", "g2");
        MireNiaDetailActivity screen = Robolectric.buildActivity(MireNiaDetailActivity.class, card).setup().get();
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(((TextView) screen.findViewById(R.id.giftDetailName)).getText())));
        ((EditText) screen.findViewById(R.id.giftZemcon)).setText(coins);
        return screen;
    }

    /**
     * Runs request, presses the button, clicks the dialog text with resource id confirm, and
     * returns only once the screen is finishing, so callers can read its result code and the
     * backend state.
     */
    private MireNiaDetailActivity answer(String coins, int button, int confirm) throws Exception {
        MireNiaDetailActivity screen = request(coins);
        screen.findViewById(button).performClick();
        SignedInParent.waitFor(() -> true);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(confirm)));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        return screen;
    }

    /**
     * Reparses the backend state on each call, so it reflects what the screen changed before it
     * finished.
     */
    private JsonArray storedGifts() throws Exception {
        return JsonParser.parseString(parent.state()).getAsJsonObject().getAsJsonObject("members")
                .getAsJsonObject("m1").getAsJsonObject("store").getAsJsonArray("gift#c1");
    }

    @Test
    public void acceptingTheChildsRequestRegistersTheGiftWithTheCoinsSet() throws Exception {
        // Accepting with 300 coins: the stored gift moves from S001 to S005, its coin goes from
        // 500 to the entered 300, and the result code is 2.
        MireNiaDetailActivity screen = answer("300", R.id.giftDetailRight, R.string.gift_add_confirm_popup_btn);
        assertEquals(2, shadowOf(screen).getResultCode());
        JsonObject gift = storedGifts().get(0).getAsJsonObject();
        assertEquals("S005", gift.get("status").getAsString());
        assertEquals(300, gift.get("coin").getAsInt());
    }

    @Test
    public void rejectingTheChildsRequestRemovesIt() throws Exception {
        // Rejecting finishes with result code 1 and removes the request from the stored list.
        MireNiaDetailActivity screen = answer("300", R.id.giftDetailLeft, R.string.gift_add_reject_popup_btn);
        assertEquals(1, shadowOf(screen).getResultCode());
        assertEquals(0, storedGifts().size());
    }

    /** A gift the child received (receive tab card, homeType T003), answered with a button and its dialog's confirm. */
    private MireNiaDetailActivity received(int button, int confirm) throws Exception {
        // The received case uses status S004 and homeType T003; no coin entry is made.
        parent = new SignedInParent(INPUT.replace("\"S005\"", "\"S004\""));
        Intent card = new Intent(parent.app, MireNiaDetailActivity.class).putExtra("cId", "c1").putExtra("homeType", "T003").putExtra("gId", "g2");
        MireNiaDetailActivity screen = Robolectric.buildActivity(MireNiaDetailActivity.class, card).setup().get();
        assertTrue(SignedInParent.waitFor(() -> "Bike".contentEquals(((TextView) screen.findViewById(R.id.giftDetailName)).getText())));
        screen.findViewById(button).performClick();
        SignedInParent.waitFor(() -> true);
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(confirm)));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        return screen;
    }

    @Test
    public void paymentDoneMarksTheReceivedGiftPaid() throws Exception {
        // Payment done moves the gift from S004 to S006 and adds a paymentDate.
        received(R.id.giftDetailRight, R.string.gift_detail_completed_payment_done);
        JsonObject gift = storedGifts().get(0).getAsJsonObject();
        assertEquals("S006", gift.get("status").getAsString());
        assertTrue(gift.has("paymentDate"));
    }

    @Test
    public void aRefundTakesTheReceivedGiftBack() throws Exception {
        // A refund leaves the stored list empty.
        received(R.id.giftDetailLeft, R.string.gift_refund_popup_btn);
        assertEquals(0, storedGifts().size());
    }

    @Test
    public void coinsThatAreNoMultipleOfTenSendNothing() throws Exception {
        // 25 % 10 is 5, so the right button shows the info toast and no confirm dialog;
        // getLatestDialog may return null, and instanceof on null is false, so the last check also
        // holds when no dialog was ever shown.
        MireNiaDetailActivity screen = request("25");
        screen.findViewById(R.id.giftDetailRight).performClick();
        assertEquals(screen.getString(R.string.gift_zemcon_free_coupon_info), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof TextDialog);
    }
}
