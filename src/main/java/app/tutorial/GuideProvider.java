/*
 * Builds the ordered lists of guide pages for the child and parent screens. Each page pairs an
 * image address with a content string resource and a title string resource. Every page receives
 * the caller's two flags unchanged, so one pair of flags applies to the whole list. Each call
 * returns a new, mutable list.
 */
package app.tutorial;

import java.util.ArrayList;

import app.res.StringRes;

public class GuideProvider {

    /**
     * Returns six child pages in a fixed order, from the mode page to the free coupon page; the
     * position in the list is the page order.
     */
    public static ArrayList<GuideItem> getChildGuides(boolean isBeta, boolean isJoagu) {
        ArrayList<GuideItem> guides = new ArrayList<>();

        // The image file names are numbered one to six in list order.
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_1_c.png", StringRes.csi_guide_content_mode, StringRes.csi_guide_title_mode, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_2_c.png", StringRes.csi_guide_content_photo_play, StringRes.csi_guide_title_photo_play, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_3_c.png", StringRes.csi_guide_content_digital_literacy, StringRes.csi_guide_title_digital_literacy, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_4_c.png", StringRes.csi_guide_content_habit, StringRes.csi_guide_title_habit, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_5_c.png", StringRes.csi_guide_content_present, StringRes.csi_guide_title_present, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/child/guide/c_component_jo_service_6_c.png", StringRes.csi_guide_content_free_coupon, StringRes.csi_guide_title_free_coupon, isBeta, isJoagu));
        return guides;
    }

    /**
     * Returns eight parent pages, from the mode page through the habit page, with images numbered
     * one to eight in list order; a new page should keep that numbering and supply both a content
     * resource and a title resource.
     */
    public static ArrayList<GuideItem> getParentGuides(boolean isBeta, boolean isJoagu) {
        ArrayList<GuideItem> guides = new ArrayList<>();
        // The content resource comes before the title resource here, as in the child list.
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_1_c.png", StringRes.psi_guide_content_mode, StringRes.psi_guide_title_mode, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_2_c.png", StringRes.psi_guide_content_report, StringRes.psi_guide_title_report, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_3_c.png", StringRes.psi_guide_content_safe_map, StringRes.psi_guide_title_safe_map, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_4_c.png", StringRes.psi_guide_content_safe_func, StringRes.psi_guide_title_safe_func, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_5_c.png", StringRes.psi_guide_content_school_mode, StringRes.psi_guide_title_school_mode, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_6_c.png", StringRes.psi_guide_content_find_child_phone, StringRes.psi_guide_title_find_child_phone, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_7_c.png", StringRes.psi_guide_content_digital_parenting, StringRes.psi_guide_title_digital_parenting, isBeta, isJoagu));
        guides.add(new GuideItem("https://cdn.app.example:9443/app/parent/guide/pc_component_jo_service_8_c.png", StringRes.psi_guide_content_habit, StringRes.psi_guide_title_habit, isBeta, isJoagu));
        return guides;
    }
}
