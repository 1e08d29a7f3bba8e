package app.res;

/**
 * The app's layout resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class LayoutRes {

    private LayoutRes() {
    }
    public static final int activity_relief_phonebook = R.layout.activity_relief_phonebook;
    public static final int card_relief_report = R.layout.card_relief_report;
    public static final int event_popup_dialog = R.layout.event_popup_dialog;
    public static final int event_popup_fragment = R.layout.event_popup_fragment;
    public static final int fragment_marketing_base = R.layout.fragment_marketing_base;
    public static final int fragment_notification_com_tab = R.layout.fragment_notification_com_tab;
    public static final int fragment_notification_req_sub_tab = R.layout.fragment_notification_req_sub_tab;
    public static final int graph_category_list_item = R.layout.graph_category_list_item;
    public static final int layout_app_usage_list_item = R.layout.layout_app_usage_list_item;
    public static final int layout_com_notification_event_item = R.layout.layout_com_notification_event_item;
    public static final int layout_home_card_report_app_list_item = R.layout.layout_home_card_report_app_list_item;
    public static final int layout_limit_count = R.layout.layout_limit_count;
    public static final int layout_report_main_dash_board_legends_list_item = R.layout.layout_report_main_dash_board_legends_list_item;
    public static final int layout_report_main_horizontal_app_list_item = R.layout.layout_report_main_horizontal_app_list_item;
    public static final int layout_report_main_today_top3_list_item = R.layout.layout_report_main_today_top3_list_item;
    public static final int list_item_relief_phonebook = R.layout.list_item_relief_phonebook;
    public static final int recycler_view_notification_habit_gift_item = R.layout.recycler_view_notification_habit_gift_item;
}
