/*
 * Singleton counter of days relative to today: getPreviousDate and getNextDate step it by one and
 * resetToToday zeroes it, each returning today plus the offset in the caller's format. The
 * yyyyMMdd date passes through formatDate, so time fields take the current clock.
 */
package com.skt.lib_commonmodule.util;

/**
 * 오늘 기준 날짜 오프셋(일)을 관리하는 클래스
 * */
public class DayOffset {
    private static DayOffset instance;
    private int dayOffset = 0;

    public static DayOffset getInstance() {
        if (instance == null) {
            instance = new DayOffset();
        }
        return instance;
    }

    public int getDayOffset(){
        return dayOffset;
    }

    public String getPreviousDate(String format) {
        dayOffset--;
        return DateUtil.formatDate(DateUtil.getDateOffsetDays(dayOffset), format);
    }

    public String getNextDate(String format) {
        dayOffset++;
        return DateUtil.formatDate(DateUtil.getDateOffsetDays(dayOffset), format);
    }

    public String resetToToday(String format) {
        dayOffset = 0;
        return DateUtil.formatDate(DateUtil.getDateOffsetDays(dayOffset), format);
    }
}
