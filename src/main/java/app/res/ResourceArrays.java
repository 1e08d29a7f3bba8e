/*
 * Holds int identifiers for array resources as compile-time constants, which the compiler inlines
 * into reading classes. All nineteen values are distinct.
 */
package app.res;

public final class ResourceArrays {

    /**
     * Values in this group rise in declaration order, from 2130903041 to 2130903056.
     */
    public static final int app_list_select_time_item = 2130903041;
    public static final int child_search_category = 2130903043;
    public static final int dust_comment = 2130903046;
    public static final int dust_comment_c = 2130903047;
    public static final int dust_name = 2130903048;
    public static final int gift_free_coupon_time_min = 2130903051;
    public static final int gift_home_challenge = 2130903052;
    public static final int gift_home_hope = 2130903053;
    public static final int gift_home_receive = 2130903054;
    public static final int parent_search_category = 2130903056;

    /**
     * This group also rises in order, interleaves numerically with the first, and ends at
     * 2130903061.
     */
    public static final int comment_category_child = 2130903044;
    public static final int comment_category_parents = 2130903045;
    public static final int email_list_item = 2130903049;
    public static final int gift_free_coupon_time = 2130903050;
    public static final int habit_switch_tabs = 2130903055;
    public static final int promise_mode_item = 2130903057;
    public static final int psn_allergy = 2130903058;
    public static final int week_name = 2130903060;
    public static final int week_name_pelbedor_school_mode = 2130903061;
}
