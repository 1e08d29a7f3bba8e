/*
 * Drives the school meal screen under Robolectric against the reply handed to SignedInParent,
 * which each test builds first and the @After hook stops. Both tests feed the same one-meal reply
 * from meals() and change only its school code. With 7010057 the test expects the dish on screen,
 * and with 9999999 it expects the empty state. So the screen is expected to match meals to the
 * current child's school.
 */
package com.skt.tjuniorparents.ui.schoolnews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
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

import com.skt.lib_commonmodule.ui.common.LoadingDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/** School meal: the current child's school meals from the school-data server, and the no-meal state. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SchoolMealActivityTest {
    private SignedInParent parent;

    /**
     * Builds a reply with a single lunch row dated today in yyyyMMdd form, using the default time
     * zone, so the row is current whenever the test runs. The school argument fills the row's
     * school code, and the service part carries allergy code 5.
     */
    private static String meals(String school) {
        String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
        return "{\"service\":{\"allergy\":{\"allergyCode\":[\"5\"]}},\"neis\":{\"mealServiceDietInfo\":[{\"ATPT_OFCDC_SC_CODE\":\"B10\","
                + "\"SD_SCHUL_CODE\":\"" + school + "\",\"SCHUL_NM\":\"Hanbit Elementary\",\"MMEAL_SC_CODE\":\"2\",\"MMEAL_SC_NM\":\"중식\","
                + "\"MLSV_YMD\":\"" + today + "\",\"DDISH_NM\":\"Rice<br/>Bean soup(5)\"}]}}";
    }

    @After
    public void stop() {
        // Each test assigns parent as its first step, and this hook relies on that.
        parent.stop();
    }

    @Test
    public void showsTodaysMealOfTheChildsSchool() throws Exception {
        parent = new SignedInParent(meals("7010057"));
        // The screen is built only after the reply is in place, so its first request is answered
        // by it.
        SchoolMealActivity screen = Robolectric.buildActivity(SchoolMealActivity.class).setup().get();
        View root = screen.getWindow().getDecorView();
        assertTrue(SignedInParent.waitFor(() -> SignedInParent.find(root, "Bean soup") != null));
        // The raw dish text "Rice<br/>Bean soup(5)" is expected on screen as "Rice\nBean soup5":
        // the break tag becomes a line break and the brackets round the allergy number are
        // dropped.
        assertEquals("Rice\nBean soup5", SignedInParent.find(root, "Bean soup").getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.group_empty_state).getVisibility());
    }

    @Test
    public void noMealForTheSchoolShowsTheEmptyState() throws Exception {
        parent = new SignedInParent(meals("9999999"));
        // Nothing on screen carries dish text in this case, so the test waits on the loading
        // dialog closing instead.
        SchoolMealActivity screen = Robolectric.buildActivity(SchoolMealActivity.class).setup().get();
        // the meal request is over once its loading dialog is gone
        assertTrue(SignedInParent.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LoadingDialog && !ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.group_empty_state).getVisibility());
        // and says so on the screen
        assertTrue(SignedInParent.await(screen, screen.getString(R.string.school_news_meal_empty)).getGlobalVisibleRect(new Rect()));
        // The reply does hold a dish, but for another school, and none of it may appear.
        assertNull(SignedInParent.find(screen.getWindow().getDecorView(), "Bean soup"));
    }
}
