/*
 * Robolectric tests that build the full menu screen for a SignedInParent fixture whose child
 * record is edited in memory and stored through PrefManager before the activity is built. One test
 * checks the child's card, the section layout and the legal-representative hint, whose tap must
 * lead to LegalRepresentativeActivity. The other checks that closing the tutorial is remembered by
 * a second screen and that logout starts LogoutActivity. Each test creates its own fixture, and
 * the @After method stops it.
 */
package com.skt.tjuniorparents.ui.fullmenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.auth.LogoutActivity;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import util2.PrefManager;

/** The full menu of a signed-in parent whose child's location is not shared with them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentsFullMenuActivityTest {
    /**
     * Assigned at the start of each test and stopped after it, so no fixture outlives its test.
     */
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Requires the latest dialog to be showing with the legal title, taps the representative
     * button by its text, and expects LegalRepresentativeActivity next; getNextStartedActivity
     * removes that intent from the queue.
     */
    private void assertLegalRepresentativeAsked(ParentsFullMenuActivity screen) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertNotNull(SignedInParent.find(dialog.getWindow().getDecorView(), screen.getString(R.string.pcl_legal_title)));
        assertTrue(SignedInParent.click(dialog.getWindow().getDecorView(), screen.getString(R.string.parents_legal_representative_title)));
        assertEquals(LegalRepresentativeActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutTheChildsLocationTheMenuAsksForTheLegalRepresentative() throws Exception {
        // The fixture starts from empty JSON, and the child's fields are then set by hand and
        // saved to preferences before the screen reads them in setup().
        parent = new SignedInParent("{}");
        parent.child.mParentLocationPermission = "L001";
        parent.child.mDevice = "A";
        // Only this test blanks the relation name; the name "Mina" looked up below is not set in
        // this test.
        parent.child.mRelationName = "";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        ParentsFullMenuActivity screen = Robolectric.buildActivity(ParentsFullMenuActivity.class,
                new Intent(parent.app, ParentsFullMenuActivity.class)).setup().get();
        // The condition is true from the start and its result is not checked; the call only gives
        // queued work a chance to finish.
        SignedInParent.waitFor(() -> true);
        View root = screen.getWindow().getDecorView();
        assertNotNull(SignedInParent.find(root, "Mina"));
        // the child's card (its picture, coins and the hint) lies on the screen
        View card = screen.findViewById(R.id.clChildLogon);
        assertTrue(card.getHeight() > 0 && card.getGlobalVisibleRect(new Rect()));
        // a section shows its title above its rows, and a row holds no grid button
        View section = ((RecyclerView) screen.findViewById(R.id.rvSectionListArea)).getChildAt(0);
        RecyclerView rows = section.findViewById(R.id.section_child_list);
        // A title bottom at or above the rows' top means the title sits over the list rather than
        // overlapping it.
        assertTrue(section.findViewById(R.id.section_title_view).getBottom() <= rows.getTop());
        // findViewById gives null when the first row holds no btnGrid view, which is what this
        // checks.
        assertEquals(null, rows.getChildAt(0).findViewById(R.id.btnGrid));

        // the hint under the child's name, the location card's message, with room to be read and tapped
        TextView hint = screen.findViewById(R.id.tvPermissionLegalRepresentative);
        int[] at = new int[2];
        hint.getLocationInWindow(at);
        // at[1] is the hint's top in window coordinates, so with a top of 1800 and a height of 60
        // the bottom of 1860 must not pass the decor view's height.
        assertTrue(hint.isShown() && hint.getWidth() > 0 && hint.getHeight() > 0 && at[1] + hint.getHeight() <= root.getHeight());
        assertEquals(screen.getString(R.string.pcl_permission_legal_representative), hint.getText().toString());
        hint.performClick();
        SignedInParent.waitFor(() -> true);
        assertLegalRepresentativeAsked(screen);

    }

    @Test
    public void theTutorialHintOnceClosedStaysClosedAndLogoutOpensItsScreen() throws Exception {
        parent = new SignedInParent("{}");
        parent.child.mParentLocationPermission = "L001";
        parent.child.mDevice = "A";
        PrefManager.getInstance(parent.app).setCurrentChildInfo(parent.child);
        ParentsFullMenuActivity screen = Robolectric.buildActivity(ParentsFullMenuActivity.class,
                new Intent(parent.app, ParentsFullMenuActivity.class)).setup().get();
        SignedInParent.waitFor(() -> true);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_tutorial).getVisibility());
        // The close control is found by its text inside the tutorial layout, so the tap can only
        // hit the tutorial's own button.
        SignedInParent.tap(SignedInParent.find(screen.findViewById(R.id.rl_tutorial), screen.getString(R.string.close_word)));
        assertEquals(View.GONE, screen.findViewById(R.id.rl_tutorial).getVisibility());

        screen.findViewById(R.id.btnLogout).performClick();
        assertEquals(LogoutActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // A new instance in the same test shows the tutorial as gone, so the closed state outlives
        // the first activity.
        ParentsFullMenuActivity again = Robolectric.buildActivity(ParentsFullMenuActivity.class,
                new Intent(parent.app, ParentsFullMenuActivity.class)).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.rl_tutorial).getVisibility());
    }
}
