/*
 * Converts between compact digit timestamps (yyyyMMdd, yyyyMMddHHmmss, yyyyMMddHHmmssSSS),
 * Korean-labelled dates and epoch millis, and does day, month and millisecond arithmetic on them.
 * Each SimpleDateFormat is built per call and uses the default time zone, and most methods turn
 * parse failures into an empty string or 0. Free-form input goes through the nested DateParser, a
 * shared singleton that fills a calendar from however many leading digits are present. formatDate,
 * parseTimestamp's fallback and the methods built on them rely on it.
 */
package com.skt.lib_commonmodule.util;

import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class DateUtil {
    /**
     * An unparseable argument also makes daysBetween return 0, so it reports true as well.
     */
    public static boolean isToday(String date) {
        if (daysBetween(date, getToday()) == 0L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 2024년 02월 28일 plus 2 gives 2024년 03월 01일 in a leap year; any exception gives an empty
     * string.
     */
    public static String addDaysKorean(String curDate, int day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy년 MM월 dd일");
        Calendar cal = Calendar.getInstance();
        String returnDate = "";

        try {
            cal.setTime(dateFormat.parse(curDate));
            cal.add(Calendar.DAY_OF_MONTH, day);
            returnDate = dateFormat.format(cal.getTime());
        } catch (Exception e) {
            returnDate = "";
        }
        return returnDate;
    }

    /**
     * 20240315123045 becomes 20240315; an unparseable value gives an empty string.
     */
    public static String toDateOnly(String timestamp) {
        DateFormat d_format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        DateFormat nd_format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);

        String d_str = "";
        try {
            Date d = d_format.parse(timestamp);
            d_str = nd_format.format(d);
        } catch (ParseException e) {
            d_str = "";
        }

        return d_str;
    }

    /**
     * Computes start minus end, the opposite sign to daysBetween: 2024년 03월 15일 to 2024년 03월 10일
     * gives 5. The division truncates toward zero, and a parse failure gives 0.
     */
    public static int daysBetweenKorean(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy년 MM월 dd일");
        Date firstDate;
        Date secondDate;

        long timeInMilliseconds1;
        long timeInMilliseconds2;
        try {
            firstDate = sdf.parse(startDate);
            secondDate = sdf.parse(endDate);

            timeInMilliseconds1 = firstDate.getTime();
            timeInMilliseconds2 = secondDate.getTime();
        } catch (Exception e) {
            return 0;
        }
        long diff = timeInMilliseconds1 - timeInMilliseconds2;
        int result = (int) (diff / (24 * 60 * 60 * 1000));
        return result;
    }

    public static String formatDate(String timestamp, String dateformat) {
        return formatDate(timestamp, dateformat, Locale.KOREA);
    }

    /**
     * Does not fail on non-numeric input: DateParser leaves its calendar at the current time for
     * blank or non-digit text, so such input formats as now. The date is read right after parse
     * because the next parse on the shared parser overwrites it.
     */
    public static String formatDate(String timestamp, String dateformat, Locale locale) {
        DateParser dp = DateParser.getInstance().setInput(timestamp).parse();
        SimpleDateFormat sdf = new SimpleDateFormat(dateformat, locale);
        return sdf.format(dp.getDate());
    }

    /**
     * Turns 24-hour HHmm into a 12-hour clock with the default locale's AM/PM marker, e.g. 1430
     * becomes PM 02:30 under an English locale; any exception gives an empty string.
     */
    public static String formatTime(String timestamp) {
        SimpleDateFormat parser = new SimpleDateFormat("HHmm");
        SimpleDateFormat formatter = new SimpleDateFormat("aa hh:mm");

        String result = "";
        try {
            result = formatter.format(parser.parse(timestamp));
        } catch (Exception e) {
            result = "";
        }

        return result;
    }

    public static String formatTimeRange(String start, String end) {
        return formatTime(start) + " ~ " + formatTime(end);
    }


    /**
     * Result is endDate minus startDate in whole days, truncated; 47 hours gives 1. The millis are
     * assigned only after both parses succeed, so any failure returns 0.
     */
    public static long daysBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        Date firstDate = null;
        Date secondDate = null;

        long timeInMilliseconds1 = 0;
        long timeInMilliseconds2 = 0;
        try {
            firstDate = sdf.parse(startDate);
            secondDate = sdf.parse(endDate);

            timeInMilliseconds1 = firstDate.getTime();
            timeInMilliseconds2 = secondDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long diff = timeInMilliseconds2 - timeInMilliseconds1;
        return diff / (24 * 60 * 60 * 1000);
    }

    /**
     * Gives end minus start for yyyyMMddHHmmssSSS strings: 20240315120000000 to 20240315120001500
     * gives 1500. diff is set only after both parses succeed, so a failure returns 0.
     */
    public static long millisBetween(String startDate, String endDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        Date firstDate = null;
        Date secondDate = null;

        long diff = 0;
        try {
            firstDate = sdf.parse(startDate);
            secondDate = sdf.parse(endDate);
            diff = secondDate.getTime() - firstDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * The extra catch turns other exceptions inside the try, such as a null string, into 0; an
     * invalid pattern throws from the constructor above the try.
     */
    public static long millisBetween(String startDate, String endDate, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        Date firstDate = null;
        Date secondDate = null;

        long diff = 0;
        try {
            firstDate = sdf.parse(startDate);
            secondDate = sdf.parse(endDate);
            diff = secondDate.getTime() - firstDate.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        } catch (Exception e) {
            return 0;
        }
        return diff;
    }

    /**
     * DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so adding 2 - day reaches Monday: Wednesday
     * (4) moves back 2, while Sunday (1) moves forward to the next Monday. The current time of day
     * is kept.
     */
    public static String getMondayOfWeek() {
        DateFormat d_format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        String d_str = "";

        Calendar calendar = Calendar.getInstance();

        int day = calendar.get(Calendar.DAY_OF_WEEK);
        calendar.add(Calendar.DAY_OF_MONTH,  2 - day);

        d_str = d_format.format(calendar.getTime());

        return d_str;
    }

    public static String getToday() {
        Date time = new Date();
        SimpleDateFormat dh_format = new SimpleDateFormat("yyyyMMdd");
        String dh_str = dh_format.format(time);
        return dh_str;
    }

    /**
     * On a parse failure the input is rebuilt by formatDate into a full yyyyMMddHHmmss string and
     * parsed again. So 20240315 is read with the current time of day, and the recursion normally
     * stops at the second call.
     */
    public static long parseTimestamp(String timestamp) {
        DateFormat d_format = new SimpleDateFormat("yyyyMMddHHmmss");
        long millis = 0;
        try {
            Date d = d_format.parse(timestamp);
            millis = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return parseTimestamp(DateUtil.formatDate(timestamp, "yyyyMMddHHmmss"));
        }

        return millis;
    }

    public static String getNowTimestamp() {
        Date time = new Date();
        SimpleDateFormat dh_format = new SimpleDateFormat("yyyyMMddHHmmss");
        String dh_str = dh_format.format(time);
        return dh_str;
    }

    /**
     * The long is boxed and DateFormat.format(Object) takes a Number as epoch millis; the output
     * is the form parseTimestamp reads back.
     */
    public static String formatTimestamp(long millis) {
        DateFormat d_format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);
        String d_str = "";

        d_str = d_format.format(millis);

        return d_str;
    }

    public static String formatMillis(long millis, String dateformat) {
        DateFormat d_format = new SimpleDateFormat(dateformat, Locale.KOREA);
        String d_str = "";

        d_str = d_format.format(millis);

        return d_str;
    }

    public static String getNowFormatted(String dateformat) {
        Date time = new Date();
        SimpleDateFormat dh_format = new SimpleDateFormat(dateformat);
        String dh_str = dh_format.format(time);
        return dh_str;
    }

    public static String formatMillisWithMs(long millis) {
        DateFormat d_format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String d_str = "";

        d_str = d_format.format(millis);

        return d_str;
    }

    /**
     * 0: 오늘, 양수: 미래, 음수: 과거
     * */
    public static String getDateOffsetDays(int offset) {
        Date time = new Date();
        // Date.setDate normalises an out-of-range day: on 31 January an offset of 1 gives day 32,
        // which becomes 1 February.
        time.setDate(time.getDate() + offset);
        SimpleDateFormat dh_format = new SimpleDateFormat("yyyyMMdd");
        String dh_str = dh_format.format(time);
        return dh_str;
    }

    /**
     * 20240228 plus 2 gives 20240301 since 2024 is a leap year; an unparseable start returns an
     * empty string before any arithmetic.
     */
    public static String addDays(String start_date, int days) {
        DateFormat d_format = new SimpleDateFormat("yyyyMMdd", Locale.KOREA);
        Calendar cal = Calendar.getInstance();

        try {
            cal.setTime(d_format.parse(start_date));
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }

        cal.add(Calendar.DAY_OF_MONTH, days);

        return d_format.format(cal.getTime());
    }

    /**
     * Returns Calendar numbering, Sunday=1 through Saturday=7.
     */
    public static int getDayOfWeek(long nowMillis) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMillis);

        return now.get(Calendar.DAY_OF_WEEK);
    }

    public static int getDayOfWeek(String timestamp) {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(parseTimestamp(timestamp));

        return now.get(Calendar.DAY_OF_WEEK);
    }

    /**
     * Calendar.add clamps the day to the target month's length, so 20240131100000 becomes
     * 20240229100000.
     */
    public static String getNextMonth(String timestamp) {
        Date d = new Date(parseTimestamp(timestamp));
        Calendar now = Calendar.getInstance();
        now.setTime(d);

        now.add(Calendar.MONTH, 1);

        return formatMillis(now.getTimeInMillis(), "yyyyMMddHHmmss");
    }

    public static String getPreviousMonth(String timestamp) {
        Date d = new Date(parseTimestamp(timestamp));
        Calendar now = Calendar.getInstance();
        now.setTime(d);

        now.add(Calendar.MONTH, -1);    // 1달 전

        return formatMillis(now.getTimeInMillis(), "yyyyMMddHHmmss");
    }

    /**
     * With the Korean locale E gives the one-syllable weekday, so 20240315, a Friday, yields 금요일.
     */
    public static String getDayOfWeekKorean(String timestamp) {
        return formatDate(timestamp, "E요일");
    }

    /**
     * Returns true when timestamp2 is earlier than timestamp1. Time inherits Date.before, so the
     * full instant, date included, is compared.
     */
    public static boolean isBefore(String timestamp1, String timestamp2) {
        Time a = new Time(DateUtil.parseTimestamp(timestamp1));
        Time b = new Time(DateUtil.parseTimestamp(timestamp2));
        return b.before(a);
    }



    /**
     * Lazily created shared parser whose fields persist between uses. setInput and parse return
     * that shared instance, so callers chain getInstance, setInput, parse and getDate in that
     * order.
     */
    public static class DateParser {
        private static DateParser instance;

        private String input = null;
        private Date date = null;
        private String year = null;
        private String month = null;
        private String day = null;
        private String hour = null;
        private String minute = null;
        private String second = null;

        private int dayOfWeek = 0;

        public static DateParser getInstance() {
            if (instance == null) {
                instance = new DateParser();
            }
            return instance;
        }

        /**
         * Starts from a calendar at the current time and overwrites only what the digit count
         * covers: 6 digits set year and month, 8 add the day, 10 the hour, 12 the minute and 14
         * the second. So 202403 keeps today's day and clock time. Milliseconds are never set, and
         * blank or non-digit input leaves the whole calendar at now.
         */
        public DateParser parse() {
            Calendar cal = new GregorianCalendar();
            if (!StringUtil.isNullOrBlank(input) && StringUtil.isDigitsOnly(input)) {
                int inputlen = input.length();

                if (inputlen >= 6) {
                    year = input.substring(0, 4);
                    month = input.substring(4, 6);
                    int y = Integer.parseInt(year);
                    int M = Integer.parseInt(month);

                    cal.set(Calendar.YEAR, y);
                    // Calendar months are zero-based; the lenient calendar rolls month 13 into
                    // January of the next year.
                    cal.set(Calendar.MONTH, M - 1);
                }

                if (inputlen >= 8) {
                    year = input.substring(0, 4);
                    month = input.substring(4, 6);
                    day = input.substring(6, 8);
                    int y = Integer.parseInt(year);
                    int M = Integer.parseInt(month);
                    int d = Integer.parseInt(day);

                    cal.set(Calendar.YEAR, y);
                    cal.set(Calendar.MONTH, M - 1);
                    cal.set(Calendar.DATE, d);
                }

                if (inputlen >= 10) {
                    hour = input.substring(8, 10);
                    int h = Integer.parseInt(hour);
                    cal.set(Calendar.HOUR_OF_DAY, h);
                }

                if (inputlen >= 12) {
                    minute = input.substring(10, 12);
                    int m = Integer.parseInt(minute);
                    cal.set(Calendar.MINUTE, m);
                }

                if (inputlen >= 14) {
                    second = input.substring(12, 14);
                    int s = Integer.parseInt(second);
                    cal.set(Calendar.SECOND, s);
                }
            }
            date = cal.getTime();
            dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);

            return instance;
        }

        public Date getDate() {
            return date;
        }

        /**
         * Calls trim, so a null argument throws NullPointerException here.
         */
        public DateParser setInput(String data) {
            input = data.trim();
            return instance;
        }
    }
}
