/*
 * Removes the child's school from the school header of the meal screen. After the meal request's
 * loading dialog has closed, the delete link brings a dialog naming the school. Cancelling leaves
 * school code 7010057 in the server state. Confirming finishes the screen, drops that code from
 * the server and empties the school code of both the current child and the child list in
 * PrefManager.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.skt.lib_commonmodule.ui.common.LoadingDialog;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;
import com.skt.tjuniorparents.ui.schoolnews.SchoolMealActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import util2.PrefManager;

/** School news: taking the child's school off, from the school header of the meal screen, once confirmed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PsnSchoolNewsActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void deletingTheSchoolIsConfirmedThenClearedOnTheServer() throws Exception {
        parent = new SignedInParent("{}");
        // No intent is given: the school shown comes from the current child that SignedInParent
        // stores in PrefManager.
        SchoolMealActivity screen = Robolectric.buildActivity(SchoolMealActivity.class).setup().get();
        // the meals are asked for once the school header is set up; their loading dialog closes
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing()));
        // await fails the test if the delete link never shows, and otherwise hands back its text
        // view for a real tap.
        SignedInParent.tap(SignedInParent.await(screen, screen.getString(R.string.delete_word)));
        SignedInParent.waitFor(() -> true);
        Dialog ask = ShadowDialog.getLatestDialog();
        View text = ask.getWindow().getDecorView();
        // Hanbit Elementary is the school name SignedInParent gives the child, formatted into the
        // dialog's message.
        assertTrue(SignedInParent.find(text, screen.getString(R.string.school_news_school_edit_popup_main, "Hanbit Elementary")) != null);
        SignedInParent.click(text, screen.getString(R.string.popup_alert_cancel));
        SignedInParent.waitFor(() -> true);
        // 7010057 is the child's school code in the server state, still there after Cancel.
        assertTrue(parent.state().contains("7010057"));

        SignedInParent.tap(SignedInParent.await(screen, screen.getString(R.string.delete_word)));
        SignedInParent.waitFor(() -> true);
        SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_delete));
        assertTrue(SignedInParent.waitFor(screen::isFinishing));
        assertFalse(parent.state().contains("7010057"));
        // Both stored copies of the child, the current one and the one in the child list, must
        // lose the school code.
        assertTrue(TextUtils.isEmpty(PrefManager.getInstance(parent.app).getCurrentChildInfo().mSchoolCode));
        assertTrue(TextUtils.isEmpty(PrefManager.getInstance(parent.app).getTotalChildInfo().mChildList.get(0).mSchoolCode));
    }
}
