package res;

/**
 * The app's layout resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class LayoutIds {

    private LayoutIds() {
    }
    public static final int fragment_base_usage_tab = R.layout.fragment_base_usage_tab;
    public static final int fragment_event_detail = R.layout.fragment_event_detail;
    public static final int fragment_event_survey = R.layout.fragment_event_survey;
    public static final int fragment_event_terms = R.layout.fragment_event_terms;
    public static final int layout_app_usage_sort_list_item = R.layout.layout_app_usage_sort_list_item;
    public static final int layout_app_usage_stick = R.layout.layout_app_usage_stick;
    public static final int layout_base_report_partial_loading = R.layout.layout_base_report_partial_loading;
}
