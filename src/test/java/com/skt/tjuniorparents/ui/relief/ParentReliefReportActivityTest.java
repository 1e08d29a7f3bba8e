package com.skt.tjuniorparents.ui.relief;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import adapters.ReliefReportAdapter;
import relief.ReliefReportItems;

/** The safety report: opening it lists the day's report that the server holds for the child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentReliefReportActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    private static final String REPORT = "{\"children\":{\"01012345678\":{\"relief/report\":{\"latestDate\":\"20261215093000\","
            + "\"summary\":[{\"type\":\"ALL\",\"sameDayCount\":2,\"previousDayCount\":1,\"status\":\"Y\",\"previousDayStatus\":\"Y\"},"
            + "{\"type\":\"WEB\",\"sameDayCount\":2,\"previousDayCount\":1,\"status\":\"Y\",\"previousDayStatus\":\"Y\"}],"
            + "\"history\":[{\"type\":\"WEB\",\"date\":\"20261215093000\"},{\"type\":\"WEB\",\"date\":\"20261215081500\"}]}}}}";

    @Test
    public void openingTheReportListsTheDaysEntries() throws Exception {
        // with an app-install row too, which the web card's list leaves out
        parent = new SignedInParent(REPORT.replace("\"history\":[", "\"history\":[{\"type\":\"PLAYSTORE\",\"date\":\"20261215100000\"},"));
        ParentReliefReportActivity screen = Robolectric.buildActivity(ParentReliefReportActivity.class).setup().get();

        SignedInParent.await(screen, "전체 2건");
        SignedInParent.await(screen, screen.getString(R.string.relief_report_type_all_full));
        // each of the six value cards reads its own type (all six read the same default title before)
        View cards = screen.findViewById(R.id.layout_relief_report_value);
        Set<String> titles = new HashSet<>();
        for (int card : new int[] {R.id.btn_all, R.id.btn_face, R.id.btn_playstore, R.id.btn_smombie, R.id.btn_vpn, R.id.btn_web}) {
            titles.add(((TextView) cards.findViewById(card).findViewById(R.id.tv_title)).getText().toString());
        }
        assertEquals(6, titles.size());
        assertTrue(titles.contains(screen.getString(R.string.relief_report_type_web)));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a card takes no tap within 600 ms of the last
        screen.findViewById(R.id.btn_web).performClick();
        ReliefReportAdapter list = (ReliefReportAdapter) ((RecyclerView) screen.findViewById(R.id.relief_report_recycler_view)).getAdapter();
        ReliefReportItems header = new ReliefReportItems.ReliefHeaderItem(screen.getString(R.string.relief_report_type_web_full));
        assertTrue(SignedInParent.waitFor(() -> list.getCurrentList().contains(header)));
        assertEquals(3, list.getCurrentList().size());
        for (ReliefReportItems row : list.getCurrentList().subList(1, 3)) {
            assertEquals(ReliefReportTypes.ReliefReportType.TYPE_WEB, ((ReliefReportItems.ReliefReportItem) row).getType());
        }
    }

    @Test
    public void thePreviousDaysListReplacesTheLastOne() throws Exception {
        parent = new SignedInParent(REPORT);
        ParentReliefReportActivity screen = Robolectric.buildActivity(ParentReliefReportActivity.class).setup().get();
        SignedInParent.await(screen, "전체 2건");
        RecyclerView list = screen.findViewById(R.id.relief_report_recycler_view);
        assertTrue(SignedInParent.waitFor(() -> list.getChildCount() == 3));
        // the list spans the screen and the previous-day arrow has room to be tapped, on its word
        View previous = screen.findViewById(R.id.ivPrevious);
        assertEquals(screen.getWindow().getDecorView().getWidth(), list.getWidth());
        assertTrue(previous.getWidth() > 0 && previous.getHeight() > 0);

        SignedInParent.tap(SignedInParent.await(screen, screen.getString(R.string.previous_word)));
        // the day's header and two entries, laid out again (before, the list was emptied under the adapter: "Inconsistency detected")
        assertTrue(SignedInParent.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3 && !list.isLayoutRequested()));
    }
}
