/*
 * Opens the gift home against a SignedInParent backend seeded with GIFTS or with a per-test input.
 * It selects tabs by index and checks the lists, totals, coin figure, new-gift badge and error
 * dialog. The gift builder is shared with the detail and edit tests, which alter its JSON by exact
 * substring replacement, so its text acts as a contract. tab finds a tab's fragment view by class,
 * and filter drives a tab's spinner through the popup window it opens. Each test assigns parent,
 * and the @After method stops it.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import app.dialog.TextDialog;
import app.mirenia.fragment.GiftFinishFragment;
import app.mirenia.fragment.GiftWaitFragment;

/** Gift home (the home card opens it without extras): a tab shows the child's gifts of that kind and coins from the server. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MireNiaHomeActivityTest {
    /**
     * Two gifts for one child: Lego with an empty status and Bike with S001; the hope tab lists
     * only Bike, so its total reads "1".
     */
    static final String GIFTS = "{\"children\":{\"01012345678\":{\"coin\":1250,\"gift\":["
            + gift("g1", "Lego", "", 300) + "," + gift("g2", "Bike", "S001", 500) + "]}}}";
    private SignedInParent parent;

    /**
     * Other tests replace the literal pieces "\"pin\":\"0\"", "\"ITEM\"", the full regDate pair
     * and "20261201", so rewording this template makes their replacements match nothing.
     */
    static String gift(String idx, String title, String status, int coin) {
        return "{\"idx\":\"" + idx + "\",\"title\":\"" + title + "\",\"status\":\"" + status + "\",\"coin\":" + coin
                + ",\"pin\":\"0\",\"reqUserType\":\"C\",\"regDate\":\"20261201120000\",\"category\":{\"idx\":\"k1\",\"type\":\"ITEM\",\"title\":\"Toy\"}}";
    }

    /** The view of the home's tab fragment of that class. */
    static View tab(MireNiaHomeActivity screen, Class<? extends Fragment> kind) {
        // Takes the first fragment of that class; get throws NoSuchElementException when none is
        // attached, and getView is null if that fragment has no view yet.
        return screen.getSupportFragmentManager().getFragments().stream().filter(kind::isInstance).findFirst().get().getView();
    }

    @After
    public void stop() {
        parent.stop();
    }

    private MireNiaHomeActivity openOnTheHopeTab() {
        MireNiaHomeActivity screen = Robolectric.buildActivity(MireNiaHomeActivity.class).setup().get();
        // The condition never holds, so the call is made only for the waiting it does before tab 0
        // is selected.
        SignedInParent.waitFor(() -> false);
        ((TabLayout) screen.findViewById(R.id.giftTabs)).getTabAt(0).select();
        return screen;
    }

    @Test
    public void theHopeTabShowsTheGiftsAskedForAndTheChildsCoins() throws Exception {
        parent = new SignedInParent(GIFTS);
        MireNiaHomeActivity screen = openOnTheHopeTab();
        View hope = tab(screen, GiftWaitFragment.class);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(hope, "Bike") != null));
        assertNull(SignedInParent.find(hope, "Lego"));
        assertEquals("1", ((TextView) hope.findViewById(R.id.giftCardTotal)).getText().toString());
        // The 1250 coins are shown with a grouping separator, as "1,250".
        assertEquals("1,250", ((TextView) screen.findViewById(R.id.zemConText)).getText().toString());
        // the title bar (with its bell) and the coins lie above the list, each with room on the screen
        View title = screen.findViewById(R.id.giftTitle);
        View coins = screen.findViewById(R.id.zemConText);
        View pager = screen.findViewById(R.id.giftPager);
        int[] coinsAt = new int[2];
        int[] pagerAt = new int[2];
        coins.getLocationOnScreen(coinsAt);
        pager.getLocationOnScreen(pagerAt);
        assertTrue(title.getHeight() > 0 && coins.getHeight() > 0 && coins.getWidth() > 0);
        // getBottom and getTop are relative to each view's parent, while the coin check compares
        // screen coordinates from getLocationOnScreen.
        assertTrue(title.getBottom() <= pager.getTop() && coinsAt[1] + coins.getHeight() <= pagerAt[1]);
        assertTrue(screen.findViewById(R.id.giftAddBtn).getHeight() > 0);
        assertEquals(screen.getString(R.string.gift_status_add_request), SignedInParent.find(hope, screen.getString(R.string.gift_status_add_request)).getText().toString());
    }

    /** A finger on the filter of the tab's list (the spinner opened by a click: see below). */
    private void filter(View tab, String name) {
        // The spinner's choices open in a popup window, read below as the app shadow's latest one;
        // the choice is awaited before it is tapped.
        tab.findViewById(R.id.giftCardSpinner).performClick();
        View list = shadowOf(parent.app).getLatestPopupWindow().getContentView();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(list, name) != null));
        SignedInParent.tap(SignedInParent.find(list, name));
    }

    /** The received tab: "Received" lists the paid gifts; the month row shows only under "By month", which lists the month's gifts; the arrow before the month goes back one. */
    @Test
    public void byMonthListsTheGiftsOfTheMonthItsArrowsChoose() throws Exception {
        // now and before are the current and the previous month as yyyyMM, so the data follows the
        // day the test runs.
        Calendar month = Calendar.getInstance();
        String now = new SimpleDateFormat("yyyyMM").format(month.getTime());
        month.add(Calendar.MONTH, -1);
        String before = new SimpleDateFormat("yyyyMM").format(month.getTime());
        // Kite (S004) was registered last month and paid this month; Drum (S006) was registered on
        // day 02 of last month, and the "20261201" replace hits only its regDate.
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"coin\":0,\"gift\":["
                + gift("g3", "Kite", "S004", 100).replace("\"regDate\":\"20261201120000\"", "\"regDate\":\"" + before + "01120000\",\"paymentDate\":\"" + now + "01120000\"")
                + "," + gift("g4", "Drum", "S006", 200).replace("20261201", before + "02") + "]}}}");
        MireNiaHomeActivity screen = Robolectric.buildActivity(MireNiaHomeActivity.class).setup().get();
        SignedInParent.waitFor(() -> false);
        ((TabLayout) screen.findViewById(R.id.giftTabs)).getTabAt(2).select();
        View received = tab(screen, GiftFinishFragment.class);
        TextView total = received.findViewById(R.id.giftCardTotal);
        // Unfiltered, the received tab counts both gifts.
        assertTrue(SignedInParent.waitFor(() -> "2".contentEquals(total.getText())));
        ViewGroup row = received.findViewById(R.id.giftCardMonthLL);
        assertFalse(received.findViewById(R.id.giftCardMonthText).isShown());
        // (the host draws no frame, so the pager never slides the tab in under a finger: clicks stand for taps there)
        filter(received, "Received");
        // "Received" narrows the list to Drum alone, one of the two.
        assertTrue(SignedInParent.waitFor(() -> "1".contentEquals(total.getText()) && SignedInParent.find(received, "Drum") != null));
        filter(received, "By month");
        // "By month" on this month shows only Kite: registered last month but paid this month, it
        // falls under this month, while Drum does not.
        assertTrue(SignedInParent.waitFor(() -> "1".contentEquals(total.getText()) && SignedInParent.find(received, "Kite") != null));
        // now.substring(4) keeps the two month digits, which the row shows followed by the escaped
        // suffix.
        assertTrue(row.isShown() && SignedInParent.find(row, now.substring(4) + "\uc6d4") != null);
        // the arrow before the month, worded Previous, goes back one
        assertTrue(SignedInParent.find(row, screen.getString(R.string.previous_word)) != null);
        // The row's first child is the previous arrow; one step back shows last month, where Drum
        // is the single gift.
        row.getChildAt(0).performClick();
        assertTrue(SignedInParent.waitFor(() -> "1".contentEquals(total.getText()) && SignedInParent.find(received, "Drum") != null));
    }

    @Test
    public void aTabWithAGiftNewerThanTheLastVisitShowsItsNewMark() throws Exception {
        parent = new SignedInParent(GIFTS);
        // the parent last looked at the hope tab before the child asked for the bike (20261201)
        PrefsHelper.getInstance(parent.app).putString("c1_KEY_GIFT_HOPE_HOME_TIME", "20261101000000");
        MireNiaHomeActivity screen = Robolectric.buildActivity(MireNiaHomeActivity.class).setup().get();
        // The badge sits in tab 0's custom view; the wait lets the gifts load before its
        // visibility is checked.
        View mark = ((TabLayout) screen.findViewById(R.id.giftTabs)).getTabAt(0).getCustomView().findViewById(R.id.tabBadge);
        assertTrue(SignedInParent.waitFor(() -> mark.getVisibility() == View.VISIBLE));
    }

    @Test
    public void unreachableServerShowsTheErrorDialogAndCloseLeaves() throws Exception {
        parent = new SignedInParent(GIFTS);
        // Stopping the backend before the home opens makes its first load fail.
        parent.server.stop();
        MireNiaHomeActivity screen = openOnTheHopeTab();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof TextDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_close));
        // Close finishes the home at once, so isFinishing is checked here without waiting.
        assertTrue(screen.isFinishing());
    }
}
