/*
 * Formatting and parsing helpers for dates, durations and a server clock estimate. syncServerTime
 * stores the client-minus-server difference in milliseconds under interval_server_time.
 * getServerTimeOffset subtracts that difference from the current client time, and formatServerTime
 * formats the result. Only createSeoulFormat, and so formatNow, fixes the time zone; the other
 * helpers use the device's default zone.
 */
package com.skt.lib_commonmodule.util;

import android.content.Context;
import android.text.TextUtils;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.res.StringRes;

import util2.ZemCrashlyticsLog;

public class DateTimeUtils {
    /**
     * giftHour is a count of minutes written as a decimal string. "90" gives 1 hour and 30 minutes
     * joined by one space, and "60" gives only the hour text. Empty input yields the zero-minute
     * text, while "0" yields an empty string. Non-numeric input throws NumberFormatException.
     */
    public static String formatGiftTime(Context context, String giftHour) {
        String mHour = "";
        String mMin = "";

        if (TextUtils.isEmpty(giftHour)) {
            mMin = context.getString(StringRes.gift_time_minute, String.valueOf(0));
        } else {
            int time = Integer.parseInt(giftHour);
            int hour = (time / 60);
            int min = (time % 60);

            mHour = (hour == 0) ? "" : context.getString(StringRes.gift_time_hour, String.valueOf(hour));
            mMin = (min== 0) ? "" : context.getString(StringRes.gift_time_minute, String.valueOf(min));
        }

        return mHour + (TextUtils.isEmpty(mHour) || TextUtils.isEmpty(mMin) ? "" : " ") + mMin;
    }


    public static String formatTimestamp(String pattern, long timestamp) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.KOREA);
        return simpleDateFormat.format(new Timestamp(timestamp));
    }

    public static String convertDateFormat(String from, String timestamp, String to) {
        String newFormat = "";

        // Returns an empty string, never null, when the input is null, empty or cannot be parsed.
        if (timestamp != null && ! timestamp.isEmpty()) {
            Date date = parseDate(from, timestamp);
            if (date != null) {
                newFormat = formatTimestamp(to, date.getTime());
            }
        }

        return newFormat;
    }

    public static Date parseDate(String pattern, String timestamp) {
        // Unlike formatTimestamp, this uses the default locale as well as the default zone. A
        // parse error is printed and yields null.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        Date date = null;
        try {
            date = simpleDateFormat.parse(timestamp);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return date;
    }

    public static long parseTimeMillis(String pattern, String timestamp) {
        // -1 marks a parse failure and is not a real time, so callers must test for it.
        long time = -1;

        Date date = parseDate(pattern, timestamp);
        if (date != null) {
            time = date.getTime();
        }

        return time;
    }

    /**
     * durationUnit is in seconds. For example, 3720 gives hour 1 and min 2, printed as "1시간 2분".
     * Anything under 60 seconds prints "0분", and any leftover seconds are dropped.
     */
    public static String formatDuration(long durationUnit) {
        long hour = 0;
        long min = 0;
        String formatStr = "";

        hour = durationUnit / (60 * 60);
        min = (durationUnit / 60) % 60;

        if (hour > 0 && min > 0) {
            formatStr = String.format(Locale.KOREA, "%d시간 %d분", hour, min);
        } else if (hour > 0 && min <= 0) {
            formatStr = String.format(Locale.KOREA, "%d시간", hour);
        } else if (min > 0) {
            formatStr = String.format(Locale.KOREA, "%d분", min);
        } else {
            formatStr = String.format(Locale.KOREA, "%d분", 0);
        }

        return formatStr;
   }

    public static String formatServerTime(Context context, String pattern) {
        long interval = getServerTimeOffset(context);
        return DateUtil.formatMillis(interval, pattern);
    }

    public static String formatNow(String pattern) {
        SimpleDateFormat format = createSeoulFormat(pattern);
        Date date = new Date();
        return format.format(date);
    }

    public static SimpleDateFormat createSeoulFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.KOREA);
        TimeZone zone = TimeZone.getTimeZone("Asia/Seoul");
        format.setTimeZone(zone);
        return format;
    }


    /**
     * Returns an estimated server time in milliseconds, not the stored difference itself: the
     * current client time minus the client-minus-server difference.
     */
    public static long getServerTimeOffset(Context context) {
        long offset = PrefsHelper.getInstance(context).getLong("interval_server_time");
        return System.currentTimeMillis() - offset;
    }

    public static void syncServerTime(Context mContext, String serverTime) {
        // 클라이언트 시간과 서버 시간의 차이를 저장한다.
        long clientTime = System.currentTimeMillis();
        // serverTime must use the yyyyMMddHHmmssSSS form and is read in the default zone. If
        // parsing fails (-1) or the value is not positive, the stored difference is left
        // unchanged. For example, a client running 1000 ms ahead stores 1000.
        long mServerTime = parseTimeMillis("yyyyMMddHHmmssSSS", serverTime);
        if (mServerTime > 0) {
            long intervalTime = clientTime - mServerTime;
            ZemCrashlyticsLog.logDebug("TIME", "Current time = ["+ formatTimestamp("yyyyMMddHHmmssSSS", clientTime) +"], intervalTime = [" + intervalTime + "]");
            PrefsHelper.getInstance(mContext).putLong("interval_server_time", intervalTime);
        }
    }
}
