/*
 * Robolectric tests of the safety screen's report card and its tappable cards. open() seeds a
 * relief/main response for the child, sets the child's device and stores the child as current in
 * PrefManager before building ParentReliefMainActivity, so the activity sees that child when it
 * starts. The tests check the card's message for a reported event and for an empty report, and
 * that four cards are laid out with click listeners. The last test stops the server before opening
 * the screen, then checks that the report activity starts anyway.
 */
package com.skt.tjuniorparents.ui.relief;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import util2.PrefManager;

/** The safety screen (bottom menu, relief card): the child's safety report of today on its card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentReliefMainActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private ParentReliefMainActivity open(String reliefMain) throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"relief/main\":" + reliefMain + "}}}");
        // The device is set on the child before setCurrentChildInfo, so the current child the
        // activity reads at start carries it.
        parent.child.mDevice = "A";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        return Robolectric.buildActivity(ParentReliefMainActivity.class).setup().get();
    }

    private static TextView cardMessage(ParentReliefMainActivity screen) {
        // The lookup is scoped to the report card, so the message view read is that card's own.
        return screen.findViewById(R.id.card_relief_report).findViewById(R.id.message);
    }

    @Test
    public void theMostFrequentEventOfTodayIsCountedOnTheCard() throws Exception {
        ParentReliefMainActivity screen = open("{\"mostEvent\":{\"type\":\"WEB\",\"count\":3}}");

        TextView message = cardMessage(screen);
        // The message is filled in only after the response arrives, so the test waits for the
        // count 3 before checking how the text begins.
        assertTrue(SignedInParent.waitFor(() -> message.getText().toString().contains("3")));
        // With type WEB and count 3, the message opens with the Korean word for today followed by
        // the web type's label.
        assertTrue(message.getText().toString().startsWith("오늘 " + screen.getString(R.string.relief_report_type_web)));
    }

    @Test
    public void withTheSafetyFunctionsOffAndNothingReportedTheCardSaysSo() throws Exception {
        ParentReliefMainActivity screen = open("{}");

        // An empty relief/main object yields the all-off message, with the exposure wording filled
        // into its placeholder.
        String expected = screen.getString(R.string.message_card_safe_func_all_off, "유해 환경 노출");
        assertTrue(SignedInParent.waitFor(() -> expected.contentEquals(cardMessage(screen).getText())));
        assertEquals(screen.getString(R.string.text_relief_main_safe_func_off),
                ((TextView) screen.findViewById(R.id.text_safe_func)).getText().toString());
    }

    @Test
    public void theSafetyCardsThatTheParentTapsHaveRoomOnTheScreen() throws Exception {
        ParentReliefMainActivity screen = open("{}");

        // Each of the four cards needs a non-zero width and height and a click listener. A card
        // laid out at zero height would still exist but could not be tapped.
        for (int card : new int[]{R.id.layout_safe_func, R.id.layout_find_phone, R.id.layout_safe_contact, R.id.layout_safe_map}) {
            android.view.View view = screen.findViewById(card);
            assertTrue(view.getHeight() > 0 && view.getWidth() > 0 && view.hasOnClickListeners());
        }
    }

    /** Opened for the report (the action's key and code are hidden, "" here) while the server cannot be reached:
     *  the safety data fails, and the report opens all the same. */
    @Test
    public void whenTheSafetyDataFailsTheStepTheScreenWasOpenedForStillGoesOn() throws Exception {
        parent = new SignedInParent("{}");
        parent.child.mDevice = "A";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        // Stopping the server after sign-in makes every later request from the activity fail.
        parent.server.stop();
        ParentReliefMainActivity screen = Robolectric.buildActivity(ParentReliefMainActivity.class,
                new Intent(parent.app, ParentReliefMainActivity.class).putExtra("", "")).setup().get();

        // The report screen is started only after the failed fetch, so the test polls for a
        // started activity before checking its class.
        assertTrue(SignedInParent.waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null));
        assertEquals(ParentReliefReportActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
