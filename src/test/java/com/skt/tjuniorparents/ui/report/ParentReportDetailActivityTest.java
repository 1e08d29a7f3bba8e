package com.skt.tjuniorparents.ui.report;

import static com.skt.tjuniorparents.SignedInParent.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.google.android.material.tabs.TabLayout;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/** The usage report's day, week and month tabs: the child's daily usage (input file) summed per period. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentReportDetailActivityTest {
    private static final long DAY = 86_400_000L;
    private SignedInParent parent;
    private ParentReportDetailActivity screen;

    /** A day of use as the child's phone sends it: one app, in one category. */
    private static String day(long time, String usage) {
        return "{\"date\":\"" + new SimpleDateFormat("yyyyMMdd").format(new Date(time)) + "\",\"usageAvg\":1000,"
                + "\"usageCategoryList\":[{\"category\":\"GAME\",\"usage\":\"" + usage + "\"}],"
                + "\"usageAppList\":[{\"packageName\":\"com.example.blocks\",\"version\":\"3.1\",\"name\":\"Block Builder\","
                + "\"category\":\"GAME\",\"image\":\"\",\"usage\":\"" + usage + "\"}]}";
    }

    /** Six apps used on the Sunday a week before the one that ends this week (the daily report's first date, as the app sends it). */
    private static String aWeekBefore() {
        Calendar sunday = Calendar.getInstance();
        sunday.setFirstDayOfWeek(Calendar.MONDAY);
        sunday.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        SimpleDateFormat seoul = new SimpleDateFormat("yyyyMMdd");
        seoul.setTimeZone(TimeZone.getTimeZone("Asia/Seoul"));
        StringBuilder apps = new StringBuilder();
        for (int i = 1; i <= 6; i++) {
            apps.append(i > 1 ? "," : "").append("{\"packageName\":\"com.example.app" + i + "\",\"name\":\"App " + i + "\",\"category\":\"GAME\",\"usage\":\"60\"}");
        }
        return "{\"date\":\"" + seoul.format(new Date(sunday.getTimeInMillis() - 7 * DAY)) + "\",\"usageAvg\":1000,"
                + "\"usageCategoryList\":[{\"category\":\"GAME\",\"usage\":\"360\"}],\"usageAppList\":[" + apps + "]}";
    }

    @Before
    public void openTheReport() throws Exception {
        long now = System.currentTimeMillis();
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"application/usage\":["
                + day(now - 40 * DAY, "3600") + "," + aWeekBefore() + "," + day(now, "4200") + "]}}}");
        screen = Robolectric.buildActivity(ParentReportDetailActivity.class).setup().get();
    }

    @After
    public void stopServer() {
        parent.stop();
    }

    @Test
    public void theMonthTabSpansTheMonthsOfUse() {
        long now = System.currentTimeMillis();
        ((TabLayout) screen.findViewById(R.id.commTab)).getTabAt(2).select();
        SimpleDateFormat month = new SimpleDateFormat("yyyy.MM");
        await(screen, month.format(new Date(now - 40 * DAY)) + " ~ " + month.format(new Date(now)));
    }

    @Test
    public void anAppRowOpensThatAppsDetail() {
        View row = await(screen, "Block Builder");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();

        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReportAppDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("com.example.blocks", detail.getStringExtra(NEJni.callProcess("")));
    }

    /** The day tab's back arrow, tapped by a finger on its word, asks for the week before; a week with no use then shows none of the rows or More. */
    @Test
    public void theBackArrowGoesToTheWeekBefore() {
        View up = await(screen, "Block Builder");
        while (up.findViewById(R.id.ivPrevious) == null) {
            up = (View) up.getParent();
        }
        View day = up;
        View back = SignedInParent.find(day, screen.getString(R.string.previous_word));
        View more = day.findViewById(R.id.tvMore);
        SignedInParent.tap(back);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(day, "App 1") != null && more.isShown()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the arrow takes no second tap sooner
        SignedInParent.tap(back);
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(day, "App 1") == null && !more.isShown()));
    }
}
