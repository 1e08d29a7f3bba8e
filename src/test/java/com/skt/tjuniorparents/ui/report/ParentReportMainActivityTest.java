/*
 * Robolectric tests of the usage report screen, fed from the classpath resource /p5/input.json,
 * which the Before method reads as UTF-8 text. Each test builds a SignedInParent from that JSON
 * and starts ParentReportMainActivity with an empty Intent. Two of the tests first remove one
 * field of the child's child/remain record with Gson. The tests check that the top-app row sits
 * under the usage chart and starts the app detail screen, that remaining data still shows without
 * legalRepresentative, and that the data bar has zero width without total.
 */
package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.SignedInParent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.nio.charset.StandardCharsets;
import java.time.Duration;


/** The usage report: the child's usage, as the child's phone sent it (input file), shown on the report screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentReportMainActivityTest {

    private SignedInParent parent;
    /**
     * Kept as text so each test can use it as is, or parse it and edit its own copy.
     */
    private String input;

    @Before
    public void theChildsPhoneData() throws Exception {
        // The leading slash looks the file up at the classpath root. A missing file gives a null
        // stream, and the test fails here.
        input = new String(getClass().getResourceAsStream("/p5/input.json").readAllBytes(), StandardCharsets.UTF_8);
    }

    @After
    public void stopServer() {
        parent.stop();
    }

    @Test
    public void showsTheChildsTopAppsAndOpensAnAppsDetail() throws Exception {
        parent = new SignedInParent(input);
        Activity report = Robolectric.buildActivity(ParentReportMainActivity.class, new Intent()).setup().get();
        View row = await(report, "Block Builder");
        // Walks up from the matched text to the RecyclerView's direct child, the row view that
        // takes the click.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        // the report's sections lie one below the other: the top apps under the usage chart, whose gauge has room
        View chart = report.findViewById(R.id.layoutDashBoard);
        // getLocationOnScreen fills x at index 0 and y at index 1, so only index 1 is compared
        // below.
        int[] rowAt = new int[2];
        int[] chartAt = new int[2];
        row.getLocationOnScreen(rowAt);
        chart.getLocationOnScreen(chartAt);
        // The row's top must be at or below the chart's bottom: for a chart at y 100 with height
        // 300, the row must start at y 400 or lower.
        assertTrue(report.findViewById(R.id.graphUsage).getHeight() > 0 && rowAt[1] >= chartAt[1] + chart.getHeight());
        // the refresh buttons of the report and of the remaining data show, to be tapped
        assertTrue(report.findViewById(R.id.btnUpdate).getHeight() > 0 && report.findViewById(R.id.ivRefresh).getHeight() > 0);
        row.performClick();

        Intent detail = shadowOf(report).getNextStartedActivity();
        assertEquals(ReportAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The extra carries the tapped app's package name.
        assertEquals("com.example.blocks", detail.getStringExtra(NEJni.callProcess("")));
    }

    @Test
    public void showsTheRemainingDataOfAChildWhoseLegalRepresentativeNoRecordNames() throws Exception {
        JsonObject phones = JsonParser.parseString(input).getAsJsonObject();
        // Only legalRepresentative is dropped, so the remaining-data record must still parse and
        // show without it.
        phones.getAsJsonObject("children").getAsJsonObject("01012345678").getAsJsonObject("child/remain").remove("legalRepresentative");
        parent = new SignedInParent(phones.toString());
        Activity report = Robolectric.buildActivity(ParentReportMainActivity.class, new Intent()).setup().get();
        // The remaining amount shows in KB, so the test waits for that text.
        await(report, "4 KB"); // remaining, of 10 KB
        assertEquals(View.GONE, report.findViewById(R.id.dataLoadingView).getVisibility()); // its loading mark shows only while it is fetched again
    }

    @Test
    public void showsNoShareOfARemainingDataWhoseTotalTheRecordLacks() throws Exception {
        JsonObject phones = JsonParser.parseString(input).getAsJsonObject();
        phones.getAsJsonObject("children").getAsJsonObject("01012345678").getAsJsonObject("child/remain").remove("total");
        parent = new SignedInParent(phones.toString());
        Activity report = Robolectric.buildActivity(ParentReportMainActivity.class, new Intent()).setup().get();
        await(report, "4 KB");
        // Advancing the main looper a second runs pending posted work before the bar's width is
        // measured.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, report.findViewById(R.id.layoutDataUsage).findViewById(R.id.ivValue).getWidth()); // 4 KB of no known total fills none of the bar
    }
}
