/*
 * Orders AppInfo entries by name with the default-locale Collator, so the order follows locale
 * collation rather than raw char codes.
 */
package app.control.list;

import usage.AppInfo;

import java.text.Collator;
import java.util.Comparator;

public class AppNameComparator implements Comparator<AppInfo> {

    @Override
    public int compare(AppInfo appA, AppInfo appB) {
        return Collator.getInstance().compare(appA.name, appB.name);
    }
}
