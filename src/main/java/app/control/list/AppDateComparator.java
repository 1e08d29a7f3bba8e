/*
 * Orders AppInfo entries by ascending date by parsing each date string to a timestamp with
 * DateUtil.parseTimestamp.
 */
package app.control.list;

import com.skt.lib_commonmodule.util.DateUtil;

import usage.AppInfo;

import java.util.Comparator;

public class AppDateComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo app1, AppInfo app2) {
        long timeStampPre = DateUtil.parseTimestamp(app1.date);
        long timeStampLast = DateUtil.parseTimestamp(app2.date);
        // Long.compare is used instead of subtraction, so a large timestamp gap cannot overflow.
        return Long.compare(timeStampPre, timeStampLast);
    }
}
