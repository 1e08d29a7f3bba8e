/*
 * Holds six public static String fields naming events; each value is an upper-case label with
 * words joined by underscores, matching its field name.
 */
package event.bus;

public class EventNames
{
    public static String updateChildListEvent = "UPDATE_CHILD_LIST";
    public static String changeChildFromProfileEvent = "CHANGE_CHILD_FROM_PROFILE";
    public static String updateTitleNewBadgeEvent = "UPDATE_TITLE_NEW_BADGE";
    public static String updateZemCoinEvent = "UPDATE_ZEM_COIN";
    public static String changeChildFromNotificationEvent = "CHANGE_CHILD_FROM_NOTIFICATION";
    public static String updateSummaryEvent = "UPDATE_SUMMARY";
}
