/*
 * Mirrors a set of R.color entries as plain static ints, so callers reach colour ids through this
 * class. Every value is a resource id, not a colour. It has to be resolved through Resources or
 * ContextCompat before anything can be painted with it. The class holds no state and cannot be
 * instantiated.
 */
package app.res;

/**
 * The colour resources under the names that the code uses (aapt's R.color).
 */
public final class ColorResources {

    /**
     * Each field is initialised from the R.color field of the same name, so the two always hold
     * the same id. Renaming or deleting a colour resource breaks this line at compile time.
     */
    public static final int color_19000000 = R.color.color_19000000;
    public static final int color_272727 = R.color.color_272727;
    public static final int color_2cb665 = R.color.color_2cb665;
    public static final int color_2fdce5 = R.color.color_2fdce5;
    public static final int color_3aaeb5 = R.color.color_3aaeb5;
    public static final int color_6e6e6e = R.color.color_6e6e6e;
    /**
     * Focus and free entries come in matching pairs, both for the background_progress colours here
     * and for the progress colours further down.
     */
    public static final int color_background_progress_mode_focus = R.color.color_background_progress_mode_focus;
    public static final int color_background_progress_mode_free = R.color.color_background_progress_mode_free;
    public static final int color_c1c1c1 = R.color.color_c1c1c1;
    public static final int color_c4c4c4 = R.color.color_c4c4c4;
    public static final int color_c867e0 = R.color.color_c867e0;
    public static final int color_d8d1e3 = R.color.color_d8d1e3;
    public static final int color_da9122 = R.color.color_da9122;
    public static final int color_e5f5f5 = R.color.color_e5f5f5;
    public static final int color_e6ffffff = R.color.color_e6ffffff;
    public static final int color_ecf8f1 = R.color.color_ecf8f1;
    public static final int color_edfeff = R.color.color_edfeff;
    public static final int color_efefef = R.color.color_efefef;
    public static final int color_f1f1f1 = R.color.color_f1f1f1;
    public static final int color_fbc816 = R.color.color_fbc816;
    public static final int color_fcf1ff = R.color.color_fcf1ff;
    public static final int color_ff7857 = R.color.color_ff7857;
    public static final int color_fff1ee = R.color.color_fff1ee;
    public static final int color_ffffff = R.color.color_ffffff;
    /**
     * The habit entries pair a colour with a _text colour for add, complete, delete, edit and
     * progress. detail_old has no _text partner.
     */
    public static final int color_habit_add = R.color.color_habit_add;
    public static final int color_habit_add_text = R.color.color_habit_add_text;
    public static final int color_habit_complete = R.color.color_habit_complete;
    public static final int color_habit_complete_text = R.color.color_habit_complete_text;
    public static final int color_habit_delete = R.color.color_habit_delete;
    public static final int color_habit_delete_text = R.color.color_habit_delete_text;
    public static final int color_habit_detail_old = R.color.color_habit_detail_old;
    public static final int color_habit_edit = R.color.color_habit_edit;
    public static final int color_habit_edit_text = R.color.color_habit_edit_text;
    public static final int color_habit_progress = R.color.color_habit_progress;
    public static final int color_habit_progress_text = R.color.color_habit_progress_text;
    public static final int color_progress_mode_focus = R.color.color_progress_mode_focus;
    public static final int color_progress_mode_free = R.color.color_progress_mode_free;
    /**
     * As with every entry, the suffix is only part of the name. The colour itself comes from the
     * resource file, not from this constant.
     */
    public static final int color_relief_a2deec = R.color.color_relief_a2deec;
    public static final int color_relief_c8c8cc = R.color.color_relief_c8c8cc;
    public static final int color_relief_d8f8c0 = R.color.color_relief_d8f8c0;
    public static final int color_relief_f6e7ff = R.color.color_relief_f6e7ff;
    public static final int color_relief_ffcec1 = R.color.color_relief_ffcec1;
    public static final int color_relief_ffd7e9 = R.color.color_relief_ffd7e9;
    public static final int color_relief_message_value = R.color.color_relief_message_value;
    public static final int color_report_main_half_arc_default_fill = R.color.color_report_main_half_arc_default_fill;
    /**
     * The zem_black variants and zem_white_80ffffff are resources of their own, separate from
     * color_zem_black and color_zem_white, and each is resolved on its own.
     */
    public static final int color_zem_black = R.color.color_zem_black;
    public static final int color_zem_black_00000000 = R.color.color_zem_black_00000000;
    public static final int color_zem_black_33000000 = R.color.color_zem_black_33000000;
    public static final int color_zem_black_4d000000 = R.color.color_zem_black_4d000000;
    public static final int color_zem_black_80000000 = R.color.color_zem_black_80000000;
    public static final int color_zem_purple = R.color.color_zem_purple;
    public static final int color_zem_white = R.color.color_zem_white;
    public static final int color_zem_white_80ffffff = R.color.color_zem_white_80ffffff;
    /**
     * Selector entries are held in R.color like the plain colours, and their ids are kept here
     * alongside them.
     */
    public static final int com_btn_common_pm_text_selector = R.color.com_btn_common_pm_text_selector;
    public static final int com_btn_common_sd_text_selector = R.color.com_btn_common_sd_text_selector;
    public static final int dyn_color_com_focus_mode_txt = R.color.dyn_color_com_focus_mode_txt;
    public static final int dyn_color_com_free_mode_txt = R.color.dyn_color_com_free_mode_txt;
    /**
     * The fields are listed alphabetically, so the seven dust entries do not follow any order
     * their names might suggest.
     */
    public static final int dyn_color_dust_bad = R.color.dyn_color_dust_bad;
    public static final int dyn_color_dust_best = R.color.dyn_color_dust_best;
    public static final int dyn_color_dust_careful = R.color.dyn_color_dust_careful;
    public static final int dyn_color_dust_good = R.color.dyn_color_dust_good;
    public static final int dyn_color_dust_normal = R.color.dyn_color_dust_normal;
    public static final int dyn_color_dust_serious = R.color.dyn_color_dust_serious;
    public static final int dyn_color_dust_worst = R.color.dyn_color_dust_worst;
    public static final int selector_nor_000000_sel_ffffff = R.color.selector_nor_000000_sel_ffffff;
    /**
     * This is the app's own transparent resource from R.color, not android.R.color.transparent.
     */
    public static final int transparent = R.color.transparent;

    /**
     * The constructor is private, so the class is used only through its static fields and is never
     * instantiated.
     */
    private ColorResources() {
    }
}
