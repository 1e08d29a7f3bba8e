/*
 * Sorts AppInfo by today's usage, highest first. Each string is parsed as a long and the arguments
 * to Long.compare are swapped.
 */
package app.control.list;

import usage.AppInfo;

import java.util.Comparator;

public class DescTodayUsageComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo appA, AppInfo appB) {
        return Long.compare(Long.parseLong(appB.usage.today), Long.parseLong(appA.usage.today));
    }
}
