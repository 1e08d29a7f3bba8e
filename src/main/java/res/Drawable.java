package res;

/**
 * The app's drawable resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class Drawable {

    private Drawable() {
    }
    public static final int pc_hm_btn_service_gift_selector = R.drawable.pc_hm_btn_service_gift_selector;
    public static final int pc_hm_btn_service_habit_selector = R.drawable.pc_hm_btn_service_habit_selector;
    public static final int pc_hm_btn_service_location_selector = R.drawable.pc_hm_btn_service_location_selector;
    public static final int pc_hm_btn_service_new_app_selector = R.drawable.pc_hm_btn_service_new_app_selector;
    public static final int pc_hm_btn_service_phone_management_selector = R.drawable.pc_hm_btn_service_phone_management_selector;
    public static final int pc_hm_btn_service_relief_report_selector = R.drawable.pc_hm_btn_service_relief_report_selector;
    public static final int pc_hm_btn_service_report_selector = R.drawable.pc_hm_btn_service_report_selector;
    public static final int pc_hm_btn_service_school_menu_selector = R.drawable.pc_hm_btn_service_school_menu_selector;
}
