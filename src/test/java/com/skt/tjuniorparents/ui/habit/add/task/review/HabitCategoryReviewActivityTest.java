/*
 * Opens the habit review list with a page of two reviews, r2 then r1, for habit h9, while the
 * parent's server state holds the same two reviews under habit/review#h9. The test finds the row
 * showing "Too hard", presses its delete button and confirms with OK. It then waits until that
 * text is gone while "Fun to do" is still shown.
 */
package com.skt.tjuniorparents.ui.habit.add.task.review;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.google.gson.Gson;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The reviews of a program's habit: the parent's own reviews the server keeps, listed again after one is deleted. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HabitCategoryReviewActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    /**
     * Builds one review's JSON with a fixed parent m1 and child c1, so only idx and comment
     * differ. The comment is pasted in without escaping, so it must not hold quotes.
     */
    private static String review(String idx, String comment) {
        return "{\"idx\":\"" + idx + "\",\"parentId\":\"m1\",\"name\":\"Dad\",\"childId\":\"c1\",\"childInfo\":\"Mina\",\"pairing\":\"1\",\"report\":\"0\","
                + "\"grade\":\"G\",\"comment\":\"" + comment + "\",\"regDate\":\"20261215090000\"}";
    }

    @Test
    public void aDeletedReviewLeavesTheOthersListed() throws Exception {
        String kept = "[" + review("r1", "Fun to do") + "," + review("r2", "Too hard") + "]";
        parent = new SignedInParent("{}", "\"habit/review#h9\":" + kept);
        // the page as the program screen hands it on, newest first (the screen reads it under a hidden key)
        HabitReviewPage page = new Gson().fromJson("{\"cursor\":\"\",\"count\":2,\"review\":[" + review("r2", "Too hard") + "," + review("r1", "Fun to do")
                + "],\"habitIdx\":\"h9\",\"habitTitle\":\"Stretch\",\"filter\":\"H\"}", HabitReviewPage.class);
        HabitCategoryReviewActivity screen = Robolectric.buildActivity(HabitCategoryReviewActivity.class,
                new Intent(parent.app, HabitCategoryReviewActivity.class).putExtra(NEJni.callProcess(""), page)).setup().get();
        View row = SignedInParent.await(screen, "Too hard");
        // await returns the view that holds the text. Climbing parents up to the view whose parent
        // is the RecyclerView gives the whole list row, which holds that row's delete button.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_habit_task_review_item_delete).performClick();
        assertTrue(SignedInParent.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), screen.getString(R.string.popup_alert_ok)));
        // Once "Too hard" is gone, "Fun to do" must still be found, so deleting one review did not
        // clear the list.
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(screen.getWindow().getDecorView(), "Too hard") == null));
        SignedInParent.await(screen, "Fun to do");
    }
}
