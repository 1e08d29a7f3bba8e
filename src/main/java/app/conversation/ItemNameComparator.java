/*
 * Raw Comparator that casts both arguments to ContactEntry and orders them by
 * ContactListAdapter.compareEntries. Any other type throws ClassCastException.
 */
package app.conversation;

import java.util.Comparator;

import app.emoticon2.ContactEntry;

public final class ItemNameComparator implements Comparator {
    public final int compare(Object obj, Object obj1) {
        return ContactListAdapter.compareEntries((ContactEntry) obj, (ContactEntry) obj1);
    }
}
