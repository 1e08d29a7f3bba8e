/*
 * Robolectric tests of the family news screen, where other guardians ask to connect with a child.
 * Each test builds a SignedInParent from JSON holding a child's user/matching requests, starts
 * ParentFamilyNewsActivity, and answers rows through answer(). That helper taps a row's button,
 * then OK in the dialog that follows. The first test checks that an accepted request turns into
 * the approved text and a rejected one leaves the view. The second checks that accepting a request
 * for the second of two children stores both children and makes the second one current in
 * PrefManager.
 */
package com.skt.tjuniorparents.ui.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import util2.PrefManager;

/** Family news: other guardians' requests to connect with the child, accepted and rejected. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentFamilyNewsActivityTest {
    /**
     * Assigned at the start of every test so that stop() can shut down what that test started.
     */
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /** Taps the row's button and OK in the dialog that asks. */
    private static void answer(ParentFamilyNewsActivity screen, String row, int button) {
        // The row is found by its whole sentence, and its buttons are looked up in that text's
        // parent, so the accept and reject buttons must sit beside the text in the row layout.
        View line = (View) SignedInParent.await(screen, row).getParent();
        line.findViewById(button).performClick();
        // The click only opens the confirmation, so the test polls until a dialog exists and is
        // showing; until then the latest dialog may be null or an earlier one that was dismissed.
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirms by clicking the view labelled with the OK string; the caller then asserts what
        // changed on the screen.
        SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok));
    }

    @Test
    public void anAcceptedRequestShowsAsConnectedAndARejectedOneLeaves() throws Exception {
        // One child number with two pending requests of the same type. Both rows read
        // family_news_request_text, filled with the guardian's name and the child's name.
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"user/matching\":["
                + "{\"parentId\":\"p2\",\"parentName\":\"Grandma\",\"requestType\":\"R001\",\"date\":\"2026.12.01\"},"
                + "{\"parentId\":\"p3\",\"parentName\":\"Uncle\",\"requestType\":\"R001\",\"date\":\"2026.12.02\"}]}}}");
        ParentFamilyNewsActivity screen = Robolectric.buildActivity(ParentFamilyNewsActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        answer(screen, screen.getString(R.string.family_news_request_text, "Grandma", "Mina"), R.id.family_news_accept);
        // An accepted request comes back as a row with the approved wording, so await blocks until
        // the list is rebuilt.
        SignedInParent.await(screen, screen.getString(R.string.family_news_approved_text, "Grandma", "Mina"));
        answer(screen, screen.getString(R.string.family_news_request_text, "Uncle", "Mina"), R.id.family_news_reject);
        // A rejected request leaves no row at all, so the check looks for the bare name rather
        // than a whole sentence.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Uncle") == null));
        // The accepted guardian's request sentence must be gone too, which shows the approved row
        // replaced it rather than being added beside it.
        assertNull(SignedInParent.find(root, screen.getString(R.string.family_news_request_text, "Grandma", "Mina")));
    }

    /** Accepting a connection to the second child makes that child the one selected (the request type the app
     *  reads as "connected" is hidden, "" here; this store's child list stands for the helper's one child). */
    @Test
    public void acceptingAConnectionToTheSecondChildSelectsThatChild() throws Exception {
        // The second argument gives the signed-in parent two children, and the request sits under
        // the second child's number.
        parent = new SignedInParent("{\"children\":{\"01087654321\":{\"user/matching\":["
                + "{\"parentId\":\"p2\",\"parentName\":\"Grandma\",\"requestType\":\"\",\"date\":\"2026.12.01\"}]}}}",
                "\"child\":[{\"childId\":\"c1\",\"mdn\":\"01012345678\",\"childName\":\"Mina\",\"birthDate\":\"20160101\"},"
                + "{\"childId\":\"c2\",\"mdn\":\"01087654321\",\"childName\":\"Yuna\",\"birthDate\":\"20180101\"}]");
        ParentFamilyNewsActivity screen = Robolectric.buildActivity(ParentFamilyNewsActivity.class).setup().get();
        answer(screen, screen.getString(R.string.family_news_request_text, "Grandma", "Yuna"), R.id.family_news_accept);
        // The test waits for the child count to reach two, because the stored child info changes
        // only after the accept completes.
        assertTrue(SignedInParent.waitFor(() -> PrefManager.getInstance(parent.app).getTotalChildInfo().mChildList.size() == 2));
        // The current child becomes the second one, the child the request named.
        assertEquals("c2", PrefManager.getInstance(parent.app).getCurrentChildInfo().mId);
    }
}
