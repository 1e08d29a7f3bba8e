package app.res;

/**
 * The app's drawable resources under the names that the code uses; each value is the id that aapt
 * gives the resource in R.
 */
public final class DrawableRes {

    private DrawableRes() {
    }
    public static final int bg_com_tab_layout_center_disabled = R.drawable.bg_com_tab_layout_center_disabled;
    public static final int bg_com_tab_layout_left_disabled = R.drawable.bg_com_tab_layout_left_disabled;
    public static final int bg_com_tab_layout_right_disabled = R.drawable.bg_com_tab_layout_right_disabled;
    public static final int bg_make_template_emoticon_selector = R.drawable.bg_make_template_emoticon_selector;
    public static final int bg_make_template_emoticon_text_color_selected = R.drawable.bg_make_template_emoticon_text_color_selected;
    public static final int card_relief_safe_func_bottom = R.drawable.card_relief_safe_func_bottom;
    public static final int circle_home_card_indicator_nor = R.drawable.circle_home_card_indicator_nor;
    public static final int circle_home_card_indicator_sel = R.drawable.circle_home_card_indicator_sel;
    public static final int com_btn_common_pm_bg_selector = R.drawable.com_btn_common_pm_bg_selector;
    public static final int com_btn_common_sd_bg_selector = R.drawable.com_btn_common_sd_bg_selector;
    public static final int com_btn_refresh_selector = R.drawable.com_btn_refresh_selector;
    public static final int com_btn_toggle_selector = R.drawable.com_btn_toggle_selector;
    public static final int com_pc_ic_mu_setting_selector = R.drawable.com_pc_ic_mu_setting_selector;
    public static final int com_pc_ic_next_selector = R.drawable.com_pc_ic_next_selector;
    public static final int digital_list_shape = R.drawable.digital_list_shape;
    public static final int habit_ripple_card_bg = R.drawable.habit_ripple_card_bg;
    public static final int habit_ripple_card_bg2 = R.drawable.habit_ripple_card_bg2;
    public static final int p_ic_lc_date_back_dis = R.drawable.p_ic_lc_date_back_dis;
    public static final int p_ic_lc_date_back_nor = R.drawable.p_ic_lc_date_back_nor;
    public static final int p_ic_lc_date_front_dis = R.drawable.p_ic_lc_date_front_dis;
    public static final int p_ic_lc_date_front_nor = R.drawable.p_ic_lc_date_front_nor;
    public static final int p_pp_ic_tip = R.drawable.p_pp_ic_tip;
    public static final int pc_btn_check_dark_selector = R.drawable.pc_btn_check_dark_selector;
    public static final int pc_btn_check_selector = R.drawable.pc_btn_check_selector;
    public static final int pc_component_indicator_off = R.drawable.pc_component_indicator_off;
    public static final int pc_component_indicator_on = R.drawable.pc_component_indicator_on;
    public static final int pc_edit_bg_selector = R.drawable.pc_edit_bg_selector;
    public static final int pc_edit_bg_w_selector = R.drawable.pc_edit_bg_w_selector;
    public static final int pc_hb_expert_profile_def_m = R.drawable.pc_hb_expert_profile_def_m;
    public static final int pc_hm_btn_reportsamplecard_pagelanding = R.drawable.pc_hm_btn_reportsamplecard_pagelanding;
    public static final int pc_hm_img_reject = R.drawable.pc_hm_img_reject;
    public static final int pc_ic_alarm_lt_f = R.drawable.pc_ic_alarm_lt_f;
    public static final int pc_ic_alarm_lt_selector = R.drawable.pc_ic_alarm_lt_selector;
    public static final int pc_ic_alarm_lt_selector_dark = R.drawable.pc_ic_alarm_lt_selector_dark;
    public static final int pc_ic_del_selector = R.drawable.pc_ic_del_selector;
    public static final int pc_ic_drop_dw = R.drawable.pc_ic_drop_dw;
    public static final int pc_ic_drop_up = R.drawable.pc_ic_drop_up;
    public static final int pc_ic_food_alr = R.drawable.pc_ic_food_alr;
    public static final int pc_ic_food_def = R.drawable.pc_ic_food_def;
    public static final int pc_ic_hm_battery = R.drawable.pc_ic_hm_battery;
    public static final int pc_ic_hm_chd = R.drawable.pc_ic_hm_chd;
    public static final int pc_ic_hm_child_apple_id = R.drawable.pc_ic_hm_child_apple_id;
    public static final int pc_ic_hm_par = R.drawable.pc_ic_hm_par;
    public static final int pc_ic_location = R.drawable.pc_ic_location;
    public static final int pc_ic_tk_emo_del = R.drawable.pc_ic_tk_emo_del;
    public static final int pc_ic_tk_emo_fail = R.drawable.pc_ic_tk_emo_fail;
    public static final int pc_ic_zem_talk_lt_selector = R.drawable.pc_ic_zem_talk_lt_selector;
    public static final int pc_ic_zem_talk_lt_selector_dark = R.drawable.pc_ic_zem_talk_lt_selector_dark;
    public static final int pc_ic_zem_talk_main_lt_selector = R.drawable.pc_ic_zem_talk_main_lt_selector;
    public static final int pc_img_app_flo = R.drawable.pc_img_app_flo;
    public static final int pc_img_app_vcoloring = R.drawable.pc_img_app_vcoloring;
    public static final int pc_img_app_wavve = R.drawable.pc_img_app_wavve;
    public static final int pc_img_gift_1 = R.drawable.pc_img_gift_1;
    public static final int pc_img_gift_2 = R.drawable.pc_img_gift_2;
    public static final int pc_img_medal_01 = R.drawable.pc_img_medal_01;
    public static final int pc_img_medal_02 = R.drawable.pc_img_medal_02;
    public static final int pc_img_medal_03 = R.drawable.pc_img_medal_03;
    public static final int pc_img_rp_app_def_34 = R.drawable.pc_img_rp_app_def_34;
    public static final int pc_jo_img_no_service = R.drawable.pc_jo_img_no_service;
    public static final int psn_listview_divider = R.drawable.psn_listview_divider;
    public static final int selector_com_tab_layout_center = R.drawable.selector_com_tab_layout_center;
    public static final int selector_com_tab_layout_left = R.drawable.selector_com_tab_layout_left;
    public static final int selector_com_tab_layout_right = R.drawable.selector_com_tab_layout_right;
}
