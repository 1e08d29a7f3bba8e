/*
 * Sorts AppInfo by last-week usage, highest first. Each string is parsed as a long and the
 * arguments to Long.compare are swapped.
 */
package app.control.list;

import usage.AppInfo;

import java.util.Comparator;

public class DescWeekUsageComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo appA, AppInfo appB) {
        return Long.compare(Long.parseLong(appB.usage.lastWeek), Long.parseLong(appA.usage.lastWeek));
    }
}
