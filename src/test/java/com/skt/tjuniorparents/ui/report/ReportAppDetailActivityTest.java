/*
 * Robolectric tests of the app detail screen reached from the usage report. The Before method
 * builds a SignedInParent from /p5/input.json with a service review form spliced into its
 * top-level object. It also passes three reviews listed under a key built from a child id and a
 * package name. open() starts ReportAppDetailActivity with package and version extras. The tests
 * check that the app's name shows, that a review written in WriteReviewDialog joins the list, and
 * that More after the last page opens InduceReviewDialog.
 */
package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.SignedInParent.await;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import app.callback.KidzResponseCallback;
import app.childapp.support.ChildApiService;
import app.review.InduceReviewDialog;
import app.review.WriteReviewDialog;


/** An app's detail in the usage report: what the child's phone sent about the app (input file). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportAppDetailActivityTest {

    /**
     * A review template in which every N becomes the review number, so the three copies differ in
     * title and address; the address text, Review 1 to Review 3, is what the test waits for.
     */
    private static final String REVIEW = "{\"title\":\"N\",\"description\":\"c1\",\"address\":\"Review N\",\"userName\":\"Jin\","
            + "\"date\":\"20261201100000\",\"polarity\":\"G\",\"writerZemId\":\"p2\",\"visible\":\"1\"}";

    private SignedInParent parent;

    @Before
    public void signedInWithAChild() throws Exception {
        // The file is trimmed so that its last character is the closing brace of the top-level
        // object. Cutting that brace off lets the service entry be added as one more top-level
        // key, and the brace is then put back.
        String input = new String(getClass().getResourceAsStream("/p5/input.json").readAllBytes(), StandardCharsets.UTF_8).trim();
        // the operator's rate items of the review form
        parent = new SignedInParent(input.substring(0, input.length() - 1) + ",\"service\":{\"application/review\":{\"review\":\"\","
                + "\"items\":[{\"id\":\"r1\",\"type\":\"G\",\"desc\":\"Fun to play\",\"checked\":\"1\"}]}}}",
                // other parents' three reviews of the child's second app
                "\"application/review#c1#com.example.words\":[" + REVIEW.replace("N", "1") + "," + REVIEW.replace("N", "2") + "," + REVIEW.replace("N", "3") + "]");
    }

    @After
    public void stopServer() {
        parent.stop();
    }

    /** As the report screen opens it for a tapped app. */
    private Activity open() {
        // Opens the app named Block Builder, which the first two tests wait for.
        return open("com.example.blocks", "3.1");
    }

    private Activity open(String packageName, String version) {
        // The package name goes under the key NEJni.callProcess returns and the version under
        // "version"; both must match the keys the activity reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAppDetailActivity.class)
                .putExtra(NEJni.callProcess(""), packageName).putExtra("version", version);
        return Robolectric.buildActivity(ReportAppDetailActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheAppTheChildUses() throws Exception {
        await(open(), "Block Builder");
    }

    @Test
    public void aWrittenReviewIsListed() throws Exception {
        Activity detail = open();
        await(detail, "Block Builder");
        // The add button opens the review form as a dialog, so the test waits until it is showing
        // before filling it in.
        detail.findViewById(R.id.btnAddReview).performClick();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WriteReviewDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog form = ShadowDialog.getLatestDialog();
        ((CommonEditBox) form.findViewById(R.id.etReview)).setText("Good for building things");
        // The click's result is asserted, so the test fails here if the submit button with that
        // label is not clicked.
        assertTrue(SignedInParent.click(form.getWindow().getDecorView(), detail.getString(R.string.report_app_detail_write_review_popup_btn)));
        // The new review's text appears once the list reloads after the submit.
        await(detail, "Good for building things");
    }

    @Test
    public void moreAfterTheLastPageInvitesAReview() throws Exception {
        // Opens the second app, the one with the three seeded reviews.
        Activity detail = open("com.example.words", "1.0");
        await(detail, "Review 2"); // the first page: the newest two of three
        // meanwhile the oldest is deleted (by its writer): the next page is the last, and empty
        boolean[] deleted = {false};
        // The review is deleted through the API service, outside the screen, so the screen still
        // counts three while the server now holds two.
        new ChildApiService(detail).deleteReview("1", "c1", "com.example.words", new KidzResponseCallback<BaseResponse>() {
            @Override
            public void onKidzResponse(BaseResponse response) {
                deleted[0] = true;
            }
        });
        // The callback arrives later, so the one-element array, which the anonymous class can
        // write to, is polled.
        assertTrue(SignedInParent.waitFor(() -> deleted[0]));
        View more = detail.findViewById(R.id.btnReviewMore);
        more.performClick();
        assertTrue(SignedInParent.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing())); // the last page came
        assertTrue(more.isShown()); // three counted, two shown
        // The looper is advanced a second before the next tap, since a tap right after the last
        // may be ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // With the server's reviews used up but fewer shown than counted, this tap opens the
        // review invitation instead of loading another page.
        more.performClick();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof InduceReviewDialog && ShadowDialog.getLatestDialog().isShowing()));
    }
}
