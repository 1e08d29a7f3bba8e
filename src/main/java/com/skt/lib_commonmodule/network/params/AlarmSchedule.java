/*
 * Converts between zero-based weekday picker positions and the "W00n" week codes stored in an
 * alarm schedule, in both directions. The isExistEveryday flag sets the layout: without it picker
 * 0 is Monday (offset 2); with it picker 0 is "every day" and picker 1 is Monday (offset 1). In
 * both layouts Sunday is the last picker item and becomes WEEK_SUN, so each converter handles
 * Sunday apart from the arithmetic.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AlarmSchedule implements Serializable {

    public static final String MODE_RINGTONE = "R"; // 벨소리
    public static final String MODE_VIBRATE = "V";  // 진동
    public static final String MODE_MUTE = "M";     // 무음

    /**
     * W000 means every day and W001 to W007 run Sunday to Saturday, so Sunday sits first in codes
     * but last in the Monday-first picker.
     */
    public static final String WEEK_EVERY_DAY = "W000";
    public static final String WEEK_SUN = "W001";
    public static final String WEEK_MON = "W002";
    public static final String WEEK_TUE = "W003";
    public static final String WEEK_WED = "W004";
    public static final String WEEK_THU = "W005";
    public static final String WEEK_FRI = "W006";
    public static final String WEEK_SAT = "W007";

    @SerializedName("idx")
    public String idx;

    @SerializedName("childId")
    public String childId;

    @SerializedName("startTime")
    public String startTime;

    @SerializedName("mode")
    public String mode;

    @SerializedName("weeks")
    public ArrayList<String> weeks = new ArrayList<>();

    /**
     * Has no SerializedName, so Gson maps it under its own field name, and -1 stays when the JSON
     * lacks that key.
     */
    public int alarmId = -1;


    public static String convertPickerItemToWeek(int item) {
        return convertPickerItemToWeek(item, false);
    }

    /**
     * Example without everyday: item 0 gives 0+2 = "W002" (Monday) and item 6 gives 8, so
     * WEEK_SUN. With everyday: item 0 returns WEEK_EVERY_DAY, item 1 gives "W002" and item 7 gives
     * 8, so WEEK_SUN.
     */
    public static String convertPickerItemToWeek(int item, boolean isExistEveryday) {

        if(isExistEveryday && item == 0) {
            return AlarmSchedule.WEEK_EVERY_DAY;
        } else {
            int nDefaultVal = isExistEveryday ? 1 : 2; // 이제 월요일부터 시작

            if(8 == item + nDefaultVal) { // item 은 0~6, WEEK 는 1~7
                return AlarmSchedule.WEEK_SUN;
            } else {
                return "W00" + (item + nDefaultVal);
            }
        }
    }

    public static ArrayList<String> convertPickerItemToWeeks(List<Integer> list) {
        return convertPickerItemToWeeks(list, false);
    }

    /**
     * A null list returns null. WEEK_SUN, when present, is added before the other codes, which
     * follow in list order. Example without everyday: sundayVal is 6, so [0, 6, 2] gives ["W001",
     * "W002", "W004"]. Repeated Sunday items collapse to one WEEK_SUN, while other repeats are
     * kept.
     */
    public static ArrayList<String> convertPickerItemToWeeks(List<Integer> list, boolean isExistEveryday) {
        if(list == null) return null;

        ArrayList<String> weeks = new ArrayList<>();

        // 하나라도 매일이면 매일
        if(isExistEveryday && list.contains(0)) {
            // Every day overrides any other selection, so the result is just [W000].
            weeks.add(AlarmSchedule.WEEK_EVERY_DAY);
            return weeks;
        }

        int nDefaultVal = isExistEveryday ? 1 : 2; // 이제 월요일부터 시작
        int nSundayVal = 8 - nDefaultVal; // W001(일요일) 값

        if(list.contains(nSundayVal)) {
            weeks.add(AlarmSchedule.WEEK_SUN);
        }

        // 일요일은 제일 뒷값이라 일단 IF 문으로 예외처리
        for (int nItem : list) {  // item 은 0~6, WEEK 는 1~7
            if(nItem != nSundayVal) { // 일요일 패쓰
                weeks.add("W00" + (nItem + nDefaultVal));
            }
        }

        return weeks;
    }

    public static List<Integer> convertWeeksToPickerItem(ArrayList<String> weeks) {
        return convertWeeksToPickerItem(weeks, false);
    }

    /**
     * Reverses convertPickerItemToWeeks but appends Sunday's index last. Without everyday,
     * ["W001", "W002", "W004"] gives [0, 2, 6], and a null weeks list returns null.
     */
    public static List<Integer> convertWeeksToPickerItem(ArrayList<String> weeks, boolean isExistEveryday) {
        if (weeks == null) return null;

        List<Integer> list = new ArrayList<>();

        // With everyday off, an every-day schedule yields an empty list because the picker has no
        // slot for it.
        if(weeks.contains(WEEK_EVERY_DAY)) {
            if(isExistEveryday)
                list.add(0 );
            return list;
        }

        int nDefaultVal = isExistEveryday ? 1 : 2; // 이제 월요일부터 시작

        for(String week:weeks) { // item 은 0~6, WEEK 는 1~7
            // Only the fourth character is parsed, so codes must keep the "W00n" form. For
            // example, "W004" gives 4 - 2 = 2 without everyday.
            if(!AlarmSchedule.WEEK_SUN.equals(week))
                list.add(Integer.parseInt(week.substring(3, 4)) - nDefaultVal);
        }

        if(weeks.contains(WEEK_SUN))
            list.add(8 - nDefaultVal);

        return list;
    }

}
