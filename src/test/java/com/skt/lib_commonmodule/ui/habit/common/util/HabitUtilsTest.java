/*
 * Checks the static rules in HabitUtils on fixed dates, mostly a two-week period that starts on a
 * Monday. Weekdays are picked as indexes from Monday = 0 to Sunday = 6 and stored as codes. The
 * tests show the mapping: W002 through W007 are Monday to Saturday, W001 is Sunday, and W000 means
 * every day. Count, coin total, period checks and week starts all build on these codes.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.skt.lib_commonmodule.ui.habit.common.data.HabitData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.res.StringRes;

/** The rules the habit screens rest on: the period, the weekdays picked in it, and the coin total. */
@RunWith(RobolectricTestRunner.class)
public class HabitUtilsTest {

    /**
     * The application context supplies the string resources and the toasts that validatePeriod
     * shows.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The weeks go into a mutable ArrayList because validatePeriod may replace them with W000. The
     * coin is fixed at 50 so the total below is predictable.
     */
    private static HabitData habit(String start, String end, String... weeks) {
        HabitData data = new HabitData();
        data.setStartDate(start);
        data.setEndDate(end);
        data.setWeeks(new ArrayList<>(Arrays.asList(weeks)));
        data.setCoin(50);
        return data;
    }

    @Test
    public void pickedWeekdaysSetTheCodesTheCountAndTheCoinTotal() {
        // 2026-12-07 is a Monday: two weeks hold two Mondays and two Wednesdays
        HabitData data = habit("20261207", "20261220");
        // Indexes 0 and 2 are Monday and Wednesday. The call rewrites data's weeks, count and
        // display coin, and returns the label it builds.
        String label = HabitUtils.applyWeekSelection(context, data, Arrays.asList(0, 2));
        assertEquals(Arrays.asList("W002", "W004"), data.getWeeks());
        assertEquals("월, 수", label);
        // Two Mondays plus two Wednesdays in the two weeks gives 4.
        assertEquals(4, data.getNumberOfTimes());
        // 4 times at 50 coins each gives 200, passed as a string into the format.
        assertEquals(context.getString(StringRes.habit_add_coin_total, 4, 50, "200"), data.getDisplayCoin());

        // none or all seven picked: every day (W000)
        assertEquals(context.getString(StringRes.habit_add_weeks), HabitUtils.applyWeekSelection(context, data, new ArrayList<>()));
        assertEquals(Arrays.asList("W000"), data.getWeeks());
        // W000 counts every day: the period's 14 days, both ends included.
        assertEquals(14, data.getNumberOfTimes());
        HabitUtils.applyWeekSelection(context, data, Arrays.asList(0, 1, 2, 3, 4, 5, 6));
        assertEquals(Arrays.asList("W000"), data.getWeeks());
    }

    @Test
    public void weekCodesMapToTheSameWeekdayEveryWay() {
        List<Integer> picked = Arrays.asList(0, 1, 2, 3, 4, 5, 6);
        ArrayList<String> codes = new ArrayList<>();
        // collectWeekCodes fills codes from the indexes. The third argument, an empty list, is
        // filled or ignored without affecting the round trip checked below.
        HabitUtils.collectWeekCodes(picked, codes, new ArrayList<>());
        assertEquals(picked, HabitUtils.weekCodesToNumbers(codes));
        assertEquals(Arrays.asList("월", "화", "수", "목", "금", "토", "일"), HabitUtils.weekCodesToNames(codes));

        Calendar day = Calendar.getInstance();
        day.set(2026, Calendar.DECEMBER, 6); // a Sunday
        for (int i = 0; i < 7; i++) {
            String code = HabitUtils.toWeekCode(day.getTime());
            // weekCodesToDays yields Calendar.DAY_OF_WEEK values. Passing the code as the message
            // names the failing day when the check fails.
            assertTrue(code, HabitUtils.weekCodesToDays(new ArrayList<>(Arrays.asList(code))).contains(day.get(Calendar.DAY_OF_WEEK)));
            day.add(Calendar.DATE, 1);
        }
        // W001 is Sunday: the last index, 6, when the week starts Monday, and index 0 when it
        // starts Sunday.
        assertEquals(Arrays.asList(6), new ArrayList<>(HabitUtils.weekCodesToSet(new ArrayList<>(Arrays.asList("W001")), false)));
        assertEquals(Arrays.asList(0), new ArrayList<>(HabitUtils.weekCodesToSet(new ArrayList<>(Arrays.asList("W001")), true)));
        // W000 expands to all seven days.
        assertEquals(7, HabitUtils.weekCodesToDays(new ArrayList<>(Arrays.asList("W000"))).size());
    }

    @Test
    public void countsTheDaysOfThePeriodOnPickedWeekdays() {
        assertEquals(4, HabitUtils.countWeekdays("20261207", "20261220", new ArrayList<>(Arrays.asList("W002", "W004"))));
        // A one-day period on a Monday counts 1 for W002 (Monday) and 0 for W003 (Tuesday).
        assertEquals(1, HabitUtils.countWeekdays("20261207", "20261207", new ArrayList<>(Arrays.asList("W002"))));
        assertEquals(0, HabitUtils.countWeekdays("20261207", "20261207", new ArrayList<>(Arrays.asList("W003"))));
        // An empty start date yields 0 instead of an exception.
        assertEquals(0, HabitUtils.countWeekdays("", "20261207", new ArrayList<>(Arrays.asList("W000"))));
        // the count stops after two years (MAX_DAYS)
        assertEquals(731, HabitUtils.countWeekdays("20260101", "20301231", new ArrayList<>(Arrays.asList("W000"))));
    }

    @Test
    public void periodIsRefusedWhenItEndsFirstOrHoldsNoPickedWeekday() {
        // The end lies three days before the start, so the date toast shows.
        assertFalse(HabitUtils.validatePeriod(context, habit("20261210", "20261207", "W000")));
        assertEquals(context.getString(StringRes.habit_add_period_check_date), ShadowToast.getTextOfLatestToast());

        // Monday to Wednesday with only Friday picked
        assertFalse(HabitUtils.validatePeriod(context, habit("20261207", "20261209", "W006")));
        assertEquals(context.getString(StringRes.habit_add_weeks_check), ShadowToast.getTextOfLatestToast());

        // Wednesday (W004) falls inside a Monday-to-Wednesday period, so it passes.
        assertTrue(HabitUtils.validatePeriod(context, habit("20261207", "20261209", "W004")));
        // a week or more holds every weekday
        assertTrue(HabitUtils.validatePeriod(context, habit("20261207", "20261214", "W006")));
        // With no weekday picked, validatePeriod passes the period and writes W000 into the
        // habit's weeks.
        HabitData none = habit("20261207", "20261209");
        assertTrue(HabitUtils.validatePeriod(context, none));
        assertEquals(Arrays.asList("W000"), none.getWeeks());
    }

    @Test
    public void weekStartsOnMondayOrSunday() {
        Calendar wednesday = Calendar.getInstance();
        wednesday.set(2026, Calendar.DECEMBER, 9, 10, 0, 0);
        // Monday-first gives the Monday two days earlier; Sunday-first gives the Sunday three days
        // earlier.
        assertEquals(7, HabitUtils.getWeekStart(wednesday.getTime(), false).get(Calendar.DAY_OF_MONTH));
        assertEquals(6, HabitUtils.getWeekStart(wednesday.getTime(), true).get(Calendar.DAY_OF_MONTH));
        // a Sunday is the last day of the week that began on Monday
        Calendar sunday = Calendar.getInstance();
        sunday.set(2026, Calendar.DECEMBER, 13, 10, 0, 0);
        assertEquals(7, HabitUtils.getWeekStart(sunday.getTime(), false).get(Calendar.DAY_OF_MONTH));
        assertEquals(13, HabitUtils.getWeekStart(sunday.getTime(), true).get(Calendar.DAY_OF_MONTH));
        // From a Monday to the next Sunday is 6, a difference rather than an inclusive count of 7.
        assertEquals(6, HabitUtils.daysBetween(HabitUtils.parseDate("20261207", "yyyyMMdd"), HabitUtils.parseDate("20261213", "yyyyMMdd")));
    }
}
