package com.skt.tjuniorparents.ui.relief;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.SignedInParent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The safety report: opening it lists the day's report that the server holds for the child. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ParentReliefReportActivityTest {
    private SignedInParent parent;

    @After
    public void stop() {
        parent.stop();
    }

    @Test
    public void openingTheReportListsTheDaysEntries() throws Exception {
        parent = new SignedInParent("{\"children\":{\"01012345678\":{\"relief/report\":{\"latestDate\":\"20261215093000\","
                + "\"summary\":[{\"type\":\"ALL\",\"sameDayCount\":2,\"previousDayCount\":1,\"status\":\"Y\",\"previousDayStatus\":\"Y\"},"
                + "{\"type\":\"WEB\",\"sameDayCount\":2,\"previousDayCount\":1,\"status\":\"Y\",\"previousDayStatus\":\"Y\"}],"
                + "\"history\":[{\"type\":\"WEB\",\"date\":\"20261215093000\"},{\"type\":\"WEB\",\"date\":\"20261215081500\"}]}}}}");
        ParentReliefReportActivity screen = Robolectric.buildActivity(ParentReliefReportActivity.class).setup().get();

        SignedInParent.await(screen, "전체 2건");
        SignedInParent.await(screen, screen.getString(R.string.relief_report_type_all_full));
    }
}
