package com.skt.tjuniorparents.ui.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.widget.ImageView;

import com.google.android.material.tabs.TabLayout;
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

import habit.dialog.HabitCoinConfirmDialog;
import habit.dialog.HabitCoinRejectDialog;
import habit.dialog.HabitCompleteDialog;

/** The notification centre: the operator's events, the child's gift messages, and answering a habit the child marked done. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class NotificationActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void theEventTabListsTheOperatorsEvents() throws Exception {
        parent = new SignedInParent("{\"service\":{\"marketing/benefit\":[{\"idx\":\"e1\",\"type\":\"B007\",\"title\":\"Spring picnic\","
                + "\"categoryIdx\":\"1\",\"categoryTitle\":\"Family events\",\"endDate\":\"\"}]}}");
        NotificationActivity screen = Robolectric.buildActivity(NotificationActivity.class).setup().get();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(2).select();
        SignedInParent.await(screen, "Spring picnic");
        assertFalse(screen.isFinishing());
    }

    /** A message from the child's phone (input) of a kind (S001 added, S004 received...): "0" waits for the parent's answer. */
    private static String message(String idx, String text, String status, String kind) {
        return "{\"idx\":\"" + idx + "\",\"historyIdx\":\"h" + idx + "\",\"habitTitle\":\"" + text + "\",\"message\":\"" + text + "\",\"coin\":10,"
                + "\"confirmStatus\":\"" + status + "\",\"status\":\"" + kind + "\",\"requestDate\":\"20261215090000\",\"requestUserType\":\"C\"}";
    }

    private NotificationActivity open() throws Exception {
        return open("");
    }

    /** The child marked the habit the server keeps for it done (a completion request waiting on the parent; photo: its picture's file, or ""). */
    private NotificationActivity open(String photo) throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"gift/message\":[" + message("g1", "Bike arrived", "1", "S004") + "," + message("g2", "Lego wanted", "0", "S001") + "]}},"
                + "\"files\":{\"42\":\"iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==\"}}",
                "\"habit#c1\":[{\"idx\":\"77\",\"childId\":\"c1\",\"title\":\"Water the plants\",\"status\":\"S004\",\"coin\":10,\"startDate\":\"20261201\","
                + "\"endDate\":\"20991231\",\"weeks\":[\"W000\"],\"completeReqList\":[{\"historyIdx\":\"h77\",\"coin\":10,\"requestDate\":\"20261215090000\",\"image\":\"" + photo + "\"}]}]");
        return Robolectric.buildActivity(NotificationActivity.class).setup().get();
    }

    /** Whether a text view holding text shows on the screen (not on a sub-tab's page beside it). */
    private static boolean onScreen(View root, String text) {
        View found = SignedInParent.find(root, text);
        return found != null && found.getGlobalVisibleRect(new Rect());
    }

    /** Each gift sub-tab lists the child's gift messages of its kind only: register (first) the gift asked for, complete the one received. */
    @Test
    public void theGiftSubTabsListTheChildsGiftMessagesOfTheirKind() throws Exception {
        NotificationActivity screen = open();
        ((TabLayout) screen.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View root = screen.getWindow().getDecorView();
        // the complete page, not yet laid out beside it, can show over the first page for a moment
        assertTrue(SignedInParent.waitFor(() -> onScreen(root, "Lego wanted") && !onScreen(root, "Bike arrived")));
        // a gift row holds no check box: the code shows it only for a batch of habits done
        assertFalse(card(screen, "Lego wanted").findViewById(R.id.cb_coin).isShown());
        View giftTab = SignedInParent.find(root, "Lego wanted");
        // no batch mode on a gift sub-tab: its cancel word is not drawn over the first row
        while (giftTab.findViewById(R.id.tv_cancel) == null) {
            giftTab = (View) giftTab.getParent();
        }
        assertFalse(giftTab.findViewById(R.id.tv_cancel).isShown());
        while (giftTab.findViewById(R.id.sub_tab_layout) == null) {
            giftTab = (View) giftTab.getParent();
        }
        ((TabLayout) giftTab.findViewById(R.id.sub_tab_layout)).getTabAt(1).select();
        assertTrue(SignedInParent.waitFor(() -> onScreen(root, "Bike arrived") && !onScreen(root, "Lego wanted")));
    }

    private boolean stored(String part) {
        try {
            return parent.state().contains(part);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    private Dialog shownDialog(Class<? extends Dialog> kind) {
        assertTrue(SignedInParent.waitFor(() -> kind.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing()));
        return ShadowDialog.getLatestDialog();
    }

    /** The card that shows the title (the habit tab's: the habit the child marked done). */
    private View card(NotificationActivity screen, String title) {
        View card = SignedInParent.await(screen, title);
        while (card.getId() != R.id.cl_card) {
            card = (View) card.getParent();
        }
        return card;
    }

    /** Paid, the habit done leaves the list and is under way again. */
    @Test
    public void payingTheCoinsOfAHabitDoneConfirmsIt() throws Exception {
        NotificationActivity screen = open("42");
        // the photo the child sent with the request shows on its card
        View photo = card(screen, "Water the plants").findViewById(R.id.iv_complete);
        assertTrue(SignedInParent.waitFor(() -> photo.isShown() && ((ImageView) photo).getDrawable() != null));
        card(screen, "Water the plants").findViewById(R.id.acb_confirm).performClick();
        SignedInParent.tap(shownDialog(HabitCoinConfirmDialog.class).findViewById(R.id.bt_confirm));
        assertTrue(SignedInParent.waitFor(() -> stored(screen.getString(R.string.habit_talk_complete_coin, 10))
                && SignedInParent.find(screen.getWindow().getDecorView(), "Water the plants") == null));
        assertTrue(stored("\"status\": \"S005\"") && stored("\"completeList\""));
    }

    /** A batch give pays the habits checked, and the completion popup after it is wide enough to read its title. */
    @Test
    public void aBatchGivePaysTheCheckedHabits() throws Exception {
        NotificationActivity screen = open();
        View tab = card(screen, "Water the plants");
        while (tab.findViewById(R.id.tv_batch) == null) {
            tab = (View) tab.getParent();
        }
        SignedInParent.tap(tab.findViewById(R.id.tv_batch));
        SignedInParent.tap(card(screen, "Water the plants").findViewById(R.id.cb_coin));
        SignedInParent.tap(tab.findViewById(R.id.tv_give));
        SignedInParent.tap(shownDialog(HabitCoinConfirmDialog.class).findViewById(R.id.bt_confirm));
        View title = shownDialog(HabitCompleteDialog.class).findViewById(R.id.tv_title);
        assertTrue(SignedInParent.waitFor(() -> title.getWidth() > 0));
        assertTrue(stored(screen.getString(R.string.habit_talk_complete_coin, 10)) && stored("\"status\": \"S005\""));
    }

    @Test
    public void rejectingAHabitDoneTellsTheChildInTheirTalk() throws Exception {
        NotificationActivity screen = open();
        assertTrue(SignedInParent.click(card(screen, "Water the plants"), screen.getString(R.string.habit_reject)));
        Dialog reject = shownDialog(HabitCoinRejectDialog.class);
        ((CommonEditBox) reject.findViewById(R.id.ceb_message)).setText("Not watered yet");
        reject.findViewById(R.id.bt_confirm).performClick();
        assertTrue(SignedInParent.waitFor(() -> stored("\"talk/message#") && stored("Not watered yet")));
    }
}
