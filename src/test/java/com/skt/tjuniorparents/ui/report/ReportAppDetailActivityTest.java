package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.SignedInParent.await;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.app.jni.NEJni;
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

import app.review.WriteReviewDialog;


/** An app's detail in the usage report: what the child's phone sent about the app (input file). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ReportAppDetailActivityTest {

    private SignedInParent parent;

    @Before
    public void signedInWithAChild() throws Exception {
        String input = new String(getClass().getResourceAsStream("/p5/input.json").readAllBytes(), StandardCharsets.UTF_8).trim();
        // the operator's rate items of the review form
        parent = new SignedInParent(input.substring(0, input.length() - 1) + ",\"service\":{\"application/review\":{\"review\":\"\","
                + "\"items\":[{\"id\":\"r1\",\"type\":\"G\",\"desc\":\"Fun to play\",\"checked\":\"1\"}]}}}");
    }

    @After
    public void stopServer() {
        parent.stop();
    }

    /** As the report screen opens it for a tapped app. */
    private Activity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReportAppDetailActivity.class)
                .putExtra(NEJni.callProcess(""), "com.example.blocks").putExtra("version", "3.1");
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
        detail.findViewById(R.id.btnAddReview).performClick();
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof WriteReviewDialog && ShadowDialog.getLatestDialog().isShowing()));
        Dialog form = ShadowDialog.getLatestDialog();
        ((CommonEditBox) form.findViewById(R.id.etReview)).setText("Good for building things");
        assertTrue(SignedInParent.click(form.getWindow().getDecorView(), detail.getString(R.string.report_app_detail_write_review_popup_btn)));
        await(detail, "Good for building things");
    }
}
