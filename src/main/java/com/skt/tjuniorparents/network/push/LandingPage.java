/*
 * Resolves landing-page keys carried by push data to the Activity class that should open for each
 * one, and starts the home screen with a landing request attached. Every key string comes from a
 * call to NEJni.callProcess, made either when the class initializes (the P_ fields) or while the
 * map is being built. getLandingMap fills the shared LANDING_MAP field on demand and returns the
 * same instance on later calls. getLandingPage reads through that map and falls back to one
 * default entry when the requested key is null or unknown. startLandingDetailActivity never
 * consults the map; it packs the page key and content id into a PushData and hands it to
 * ParentMainHomeActivity.
 */
package com.skt.tjuniorparents.network.push;

import android.app.Activity;
import android.content.Intent;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.LandingPageBase;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity;
import com.skt.tjuniorparents.ui.auth.JoinSuccessActivity;
import com.skt.tjuniorparents.ui.auth.LogoutActivity;
import com.skt.tjuniorparents.ui.auth.ParentTermsActivity;
import com.skt.tjuniorparents.ui.auth.ProfileEditActivity;
import com.skt.tjuniorparents.ui.auth.TJuniorWithdrawActivity;
import com.skt.tjuniorparents.ui.card.CardSettingActivity;
import com.skt.tjuniorparents.ui.conversation.TalkMainActivity;
import com.skt.tjuniorparents.ui.conversation.photoplayzone.FensaRenZoneParentsActivity;
import com.skt.tjuniorparents.ui.findphone.FindChildPhoneActivity;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;
import com.skt.tjuniorparents.ui.habit.HabitMainActivity;
import com.skt.tjuniorparents.ui.intro.ParentsIntroActivity;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;
import com.skt.tjuniorparents.ui.main.activity.ParentMainHomeActivity;
import com.skt.tjuniorparents.ui.marketing.BenefitListActivity;
import com.skt.tjuniorparents.ui.marketing.CouponBoxListActivity;
import com.skt.tjuniorparents.ui.marketing.DigitalParentActivity;
import com.skt.tjuniorparents.ui.marketing.EventDetailActivity;
import com.skt.tjuniorparents.ui.marketing.MarketingDetailActivity;
import com.skt.tjuniorparents.ui.marketing.MarketingListActivity;
import com.skt.tjuniorparents.ui.microdust.MicroDustActivity;
import com.skt.tjuniorparents.ui.notice.NoticeMainActivity;
import com.skt.tjuniorparents.ui.notification.NotificationActivity;
import com.skt.tjuniorparents.ui.opinion.SendOpinionActivity;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;
import com.skt.tjuniorparents.ui.valvanex.ParentsListActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relation.ChildEditActivity;
import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefMainActivity;
import com.skt.tjuniorparents.ui.relief.ParentReliefReportActivity;
import com.skt.tjuniorparents.ui.relief.ReliefPhonebookParentsActivity;
import com.skt.tjuniorparents.ui.report.ParentReportMainActivity;
import com.skt.tjuniorparents.ui.pelbedor.PelbeDorMainActivity;
import com.skt.tjuniorparents.ui.pelbedor.browser.ParentAosBrowserActivity;
import com.skt.tjuniorparents.ui.pelbedor.schoolmode.SchoolModeSetActivity;
import com.skt.tjuniorparents.ui.schoolnews.SchoolMealActivity;
import com.skt.tjuniorparents.ui.settings.ParentsNotificationSettingActivity;
import com.skt.tjuniorparents.ui.settings.SettingEmergencyActivity;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;
import com.skt.tjuniorparents.ui.useguide.OpenSourceLicenseActivity;
import com.skt.tjuniorparents.ui.useguide.ServiceTermsListActivity;
import com.skt.tjuniorparents.ui.useguide.ServiceUseGuideActivity;
import com.skt.tjuniorparents.ui.useguide.VersionInformationActivity;

import java.util.HashMap;

/**
 * The class declares no instance state, and every member is static, so callers use it as a lookup
 * table and a launcher without creating objects. LANDING_MAP is not declared here but is assigned
 * in static methods, so it is a static field of the LandingPageBase hierarchy; replacing or
 * clearing it there changes what every lookup here sees.
 */
public class LandingPage extends LandingPageBase {

    /**
     * Each P_ field is filled by one NEJni.callProcess call, in declaration order, when the class
     * is first initialized. If any call throws, class initialization fails and every later use of
     * LandingPage fails with it. The fields are public static but not final, so any code can
     * reassign one. The map below gets its keys from its own callProcess calls, so reassigning a
     * field here does not change which keys LANDING_MAP holds.
     */
    public static String P_AR_01 = NEJni.callProcess("");
    public static String P_AR_01_03 = NEJni.callProcess("");
    public static String P_AR_01_04 = NEJni.callProcess("");
    public static String P_AR_01_05 = NEJni.callProcess("");
    public static String P_AR_02 = NEJni.callProcess("");
    public static String P_AR_02_01 = NEJni.callProcess("");
    public static String P_AR_02_02 = NEJni.callProcess("");
    public static String P_AR_02_03 = NEJni.callProcess("");
    public static String P_AR_03 = NEJni.callProcess("");
    public static String P_AR_04 = NEJni.callProcess("");
    public static String P_AR_04_01 = NEJni.callProcess("");
    public static String P_ED_01 = NEJni.callProcess("");
    /**
     * The P_HB family spans the 41 fields from P_HB_01 to P_HB_11, with nested suffixes such as
     * _05_01 through _05_08. The layering exists only in the names; nothing in this class splits
     * or parses them.
     */
    public static String P_HB_01 = NEJni.callProcess("");
    public static String P_HB_01_01 = NEJni.callProcess("");
    public static String P_HB_02 = NEJni.callProcess("");
    public static String P_HB_03 = NEJni.callProcess("");
    public static String P_HB_03_01 = NEJni.callProcess("");
    public static String P_HB_03_02 = NEJni.callProcess("");
    public static String P_HB_04 = NEJni.callProcess("");
    public static String P_HB_05 = NEJni.callProcess("");
    public static String P_HB_05_01 = NEJni.callProcess("");
    public static String P_HB_05_02 = NEJni.callProcess("");
    public static String P_HB_05_03 = NEJni.callProcess("");
    public static String P_HB_05_04 = NEJni.callProcess("");
    public static String P_HB_05_05 = NEJni.callProcess("");
    public static String P_HB_05_06 = NEJni.callProcess("");
    public static String P_HB_05_07 = NEJni.callProcess("");
    public static String P_HB_05_08 = NEJni.callProcess("");
    public static String P_HB_06 = NEJni.callProcess("");
    public static String P_HB_06_01 = NEJni.callProcess("");
    public static String P_HB_07 = NEJni.callProcess("");
    public static String P_HB_07_01 = NEJni.callProcess("");
    public static String P_HB_07_02 = NEJni.callProcess("");
    public static String P_HB_07_03_02 = NEJni.callProcess("");
    public static String P_HB_07_03_03 = NEJni.callProcess("");
    public static String P_HB_07_03_04 = NEJni.callProcess("");
    public static String P_HB_07_04 = NEJni.callProcess("");
    public static String P_HB_08 = NEJni.callProcess("");
    public static String P_HB_08_01_01 = NEJni.callProcess("");
    public static String P_HB_08_01_02 = NEJni.callProcess("");
    public static String P_HB_08_02_01 = NEJni.callProcess("");
    public static String P_HB_08_02_02 = NEJni.callProcess("");
    public static String P_HB_08_03 = NEJni.callProcess("");
    public static String P_HB_08_04_01 = NEJni.callProcess("");
    public static String P_HB_08_04_02 = NEJni.callProcess("");
    public static String P_HB_08_05 = NEJni.callProcess("");
    public static String P_HB_08_06_01 = NEJni.callProcess("");
    public static String P_HB_08_06_02 = NEJni.callProcess("");
    public static String P_HB_09 = NEJni.callProcess("");
    public static String P_HB_10 = NEJni.callProcess("");
    public static String P_HB_10_01 = NEJni.callProcess("");
    public static String P_HB_10_02 = NEJni.callProcess("");
    public static String P_HB_11 = NEJni.callProcess("");
    /**
     * Names such as P_HM_01_PR_01 and later P_MD_01_PU_07 mix letter segments into the suffix.
     * They are still plain strings, initialized the same way as their neighbours.
     */
    public static String P_HM_01_PR_01 = NEJni.callProcess("");
    public static String P_HM_02_06 = NEJni.callProcess("");
    public static String P_HM_02_06_01 = NEJni.callProcess("");
    public static String P_HM_02_10 = NEJni.callProcess("");
    public static String P_HM_02_10_01 = NEJni.callProcess("");
    public static String P_IT = NEJni.callProcess("");
    public static String P_JO_03_05 = NEJni.callProcess("");
    public static String P_JO_05_C01 = NEJni.callProcess("");
    public static String P_LO_01 = NEJni.callProcess("");
    public static String P_MD_01 = NEJni.callProcess("");
    public static String P_MD_01_01 = NEJni.callProcess("");
    public static String P_MD_01_02 = NEJni.callProcess("");
    public static String P_MD_01_05 = NEJni.callProcess("");
    public static String P_MD_01_06 = NEJni.callProcess("");
    public static String P_MD_01_08 = NEJni.callProcess("");
    public static String P_MD_01_PU_07 = NEJni.callProcess("");
    public static String P_MD_01_PU_12 = NEJni.callProcess("");
    public static String P_MD_01_PU_19 = NEJni.callProcess("");
    /**
     * The P_MU family is the second large block of fields, running from P_MU_02 to P_MU_EV_03, and
     * it follows the same one-call-per-field initialization.
     */
    public static String P_MU_02 = NEJni.callProcess("");
    public static String P_MU_02_01 = NEJni.callProcess("");
    public static String P_MU_02_04 = NEJni.callProcess("");
    public static String P_MU_03 = NEJni.callProcess("");
    public static String P_MU_04 = NEJni.callProcess("");
    public static String P_MU_04_03 = NEJni.callProcess("");
    public static String P_MU_05 = NEJni.callProcess("");
    public static String P_MU_06 = NEJni.callProcess("");
    public static String P_MU_06_01 = NEJni.callProcess("");
    public static String P_MU_06_02_01 = NEJni.callProcess("");
    public static String P_MU_06_05 = NEJni.callProcess("");
    public static String P_MU_07 = NEJni.callProcess("");
    public static String P_MU_07_08 = NEJni.callProcess("");
    public static String P_MU_08 = NEJni.callProcess("");
    public static String P_MU_09 = NEJni.callProcess("");
    public static String P_MU_09_01 = NEJni.callProcess("");
    public static String P_MU_10 = NEJni.callProcess("");
    public static String P_MU_11 = NEJni.callProcess("");
    public static String P_MU_11_01 = NEJni.callProcess("");
    public static String P_MU_11_02 = NEJni.callProcess("");
    public static String P_MU_12 = NEJni.callProcess("");
    public static String P_MU_12_01 = NEJni.callProcess("");
    public static String P_MU_13_05 = NEJni.callProcess("");
    public static String P_MU_13_06 = NEJni.callProcess("");
    public static String P_MU_13_10 = NEJni.callProcess("");
    public static String P_MU_14 = NEJni.callProcess("");
    public static String P_MU_15 = NEJni.callProcess("");
    public static String P_MU_16 = NEJni.callProcess("");
    public static String P_MU_EV_03 = NEJni.callProcess("");
    public static String P_PH_01 = NEJni.callProcess("");
    public static String P_PO_02 = NEJni.callProcess("");
    public static String P_PO_07 = NEJni.callProcess("");
    public static String P_PS_01 = NEJni.callProcess("");
    public static String P_PS_01_01_01 = NEJni.callProcess("");
    public static String P_PS_01_01_02 = NEJni.callProcess("");
    public static String P_PS_01_02_01 = NEJni.callProcess("");
    public static String P_PS_01_03 = NEJni.callProcess("");
    public static String P_PS_02 = NEJni.callProcess("");
    public static String P_PS_03 = NEJni.callProcess("");
    public static String P_PS_03_01 = NEJni.callProcess("");
    public static String P_RG_01 = NEJni.callProcess("");
    public static String P_RG_01_01 = NEJni.callProcess("");
    public static String P_RG_01_02_01 = NEJni.callProcess("");
    public static String P_RP_01 = NEJni.callProcess("");
    public static String P_RP_02_01 = NEJni.callProcess("");
    public static String P_RP_02_02 = NEJni.callProcess("");
    public static String P_RP_02_03 = NEJni.callProcess("");
    public static String P_SI_11_C01 = NEJni.callProcess("");
    public static String P_SI_11_C07 = NEJni.callProcess("");
    public static String P_SI_25 = NEJni.callProcess("");
    public static String P_SI_BE_01 = NEJni.callProcess("");
    public static String P_SI_BE_03 = NEJni.callProcess("");
    public static String P_SI_BE_05 = NEJni.callProcess("");
    public static String P_SI_BE_05_2ND = NEJni.callProcess("");
    public static String P_SI_BE_06 = NEJni.callProcess("");
    public static String P_SI_P03 = NEJni.callProcess("");
    public static String P_SM_01 = NEJni.callProcess("");
    public static String P_SM_01_01 = NEJni.callProcess("");
    public static String P_SM_01_02 = NEJni.callProcess("");
    public static String P_SM_01_03 = NEJni.callProcess("");
    public static String P_TK_02 = NEJni.callProcess("");
    public static String P_TK_02_01 = NEJni.callProcess("");
    public static String P_TK_02_02 = NEJni.callProcess("");
    public static String P_TK_03 = NEJni.callProcess("");

    /**
     * Builds LANDING_MAP lazily and returns it. The early return fires only when the map exists
     * and holds more than one entry. Otherwise a new HashMap replaces whatever was there and is
     * refilled from scratch, so an existing map with zero or one entries is discarded rather than
     * extended. Example: on the first call the field is null, a new map receives 134 put calls and
     * is returned; on the second call its size is far above 1, so the same instance comes back
     * without any further callProcess calls.
     */
    public static HashMap<String, Class<?>> getLandingMap() {
        if (LANDING_MAP != null && LANDING_MAP.size() > 1) {
            return LANDING_MAP;
        } else {
            // The new map is stored in the shared field before it is filled, so the field already
            // points at this partly built map while the puts below run.
            LANDING_MAP = new HashMap<String, Class<?>>();
        }

        //-- 랜딩페이지 맵 설정
        LANDING_MAP.put(NEJni.callProcess(""), ParentsIntroActivity.class);
        // Each put takes its key from a fresh NEJni.callProcess call at build time. HashMap keeps
        // one value per key, so if two calls return equal strings the later put quietly replaces
        // the earlier mapping, and the order of these lines decides which screen wins. Some
        // screens are registered under more than one key, such as ParentFamilyNewsActivity here
        // and again three lines below.
        LANDING_MAP.put(NEJni.callProcess(""), ParentMainHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ProfileEditActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), JoinSuccessActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentFamilyNewsActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ChildAddPhoneActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ChildEditActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentFamilyNewsActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), CardSettingActivity.class);

        // All 41 puts in this block point at HabitMainActivity. The map stores only the class, so
        // getLandingPage returns the identical result for every one of these keys, and nothing
        // here can tell them apart.
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), HabitMainActivity.class);

        // Nine keys share ParentControlMainActivity, so all nine resolve to the same class.
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentControlMainActivity.class);

        // Each screen in this stretch gets a different number of keys: MicroDustActivity and
        // EventDetailActivity one each, SchoolMealActivity two, MarketingListActivity three,
        // TalkMainActivity and BenefitListActivity four each, and MireNiaHomeActivity eight. That
        // makes 23 puts in all.
        LANDING_MAP.put(NEJni.callProcess(""), MicroDustActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SchoolMealActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SchoolMealActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MarketingListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MarketingListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MarketingListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), EventDetailActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), TalkMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), TalkMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), TalkMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), TalkMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), BenefitListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), BenefitListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), BenefitListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), BenefitListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MireNiaHomeActivity.class);

        // LocationMainActivity receives three keys and ParentReportMainActivity four. Lookups by
        // any of those keys return only the class.
        LANDING_MAP.put(NEJni.callProcess(""), LocationMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), LocationMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), LocationMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentReportMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentReportMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentReportMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentReportMainActivity.class);

        // Each of these four screens is registered under a single key, so each has exactly one way
        // in through the map, unless a key collides with one registered elsewhere.
        LANDING_MAP.put(NEJni.callProcess(""), ParentReliefMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentAosBrowserActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SchoolModeSetActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentReliefReportActivity.class);

        // NotificationActivity takes eleven of these thirteen puts, the most for any screen
        // outside the habit and parental-control blocks.
        LANDING_MAP.put(NEJni.callProcess(""), ReliefPhonebookParentsActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), FindChildPhoneActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NotificationActivity.class);

        // PelbeDorMainActivity, NoticeMainActivity and CouponBoxListActivity get two keys each.
        LANDING_MAP.put(NEJni.callProcess(""), PelbeDorMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), PelbeDorMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NoticeMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), NoticeMainActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), CouponBoxListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), CouponBoxListActivity.class);

        // SendOpinionActivity is registered here and again in the first two puts of the next
        // block, giving it three keys in total. FaqActivity gets two keys.
        LANDING_MAP.put(NEJni.callProcess(""), ServiceTermsListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), FaqActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), FaqActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), VersionInformationActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), OpenSourceLicenseActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), TJuniorWithdrawActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ServiceUseGuideActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SendOpinionActivity.class);

        // The settings-style screens from LegalRepresentativeActivity to SettingEmergencyActivity
        // get one key each.
        LANDING_MAP.put(NEJni.callProcess(""), SendOpinionActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SendOpinionActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), LegalRepresentativeActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentsListActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), ParentsNotificationSettingActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), SettingEmergencyActivity.class);

        // DigitalParentActivity gets four keys. FensaRenZoneParentsActivity and LogoutActivity get
        // one each.
        LANDING_MAP.put(NEJni.callProcess(""), DigitalParentActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), DigitalParentActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), DigitalParentActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), DigitalParentActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), FensaRenZoneParentsActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), LogoutActivity.class);

        // These are the last two puts. If either key equals one registered earlier, these mappings
        // replace the earlier ones.
        LANDING_MAP.put(NEJni.callProcess(""), ParentTermsActivity.class);
        LANDING_MAP.put(NEJni.callProcess(""), MarketingDetailActivity.class);

        // The shared instance itself is returned, not a copy. A caller that puts or removes
        // entries changes what later lookups return. If removals leave one entry or none, the next
        // getLandingMap call rebuilds the map from scratch.
        return LANDING_MAP;
    }


    /**
     * 랜딩페이지 리턴
     * @param landingPage
     * @return
     */
    public static Class<?> getLandingPage(String landingPage) {
        // Only a null or empty map triggers a build here. A map with exactly one entry is used as
        // it is, although getLandingMap would rebuild it. getLandingMap has already stored its
        // result in LANDING_MAP, so this assignment stores the same instance again.
        if(LANDING_MAP == null || LANDING_MAP.size() == 0){
            LANDING_MAP = getLandingMap();
        }

        // The explicit null test sends a null landingPage straight to the fallback instead of
        // asking the HashMap about a null key. Example: null goes to the fallback, a string that
        // was never put goes to the fallback, and any key registered above returns its Activity
        // class.
        if (landingPage != null && LANDING_MAP.containsKey(landingPage)) {
            return LANDING_MAP.get(landingPage);
        } else {
            // The fallback looks up the entry under another callProcess key. HashMap.get returns
            // null when that key has no entry, so callers can receive null and should check before
            // using the result to build an Intent.
            return LANDING_MAP.get(NEJni.callProcess(""));
        }
    }

    /**
     * 상세화면 이동
     * @param activity
     * @param landingPage
     * @param contentsId
     */
    public static void startLandingDetailActivity(Activity activity, String landingPage, String contentsId) {
        // The Intent carries no action; its target is set explicitly below with setClass, so no
        // intent resolution takes place.
        Intent landingIntent = new Intent();

        // The landing key is wrapped as given and is not checked against LANDING_MAP. An unknown
        // or null key is passed on unchanged, and the content id is attached as a second field of
        // the same PushData.
        PushData pushData = new PushData(landingPage);
        pushData.setDetailContentsId(contentsId);

        // The extra name "KEY_PUSH_DATA" is the contract with the code that reads this Intent on
        // the home screen. Renaming it on only one side breaks the handoff without any compile
        // error.
        landingIntent.putExtra("KEY_PUSH_DATA", pushData);
        // The destination is ParentMainHomeActivity no matter which landingPage was passed; the
        // page named in PushData is not opened by this method.
        landingIntent.setClass(activity, ParentMainHomeActivity.class);
        // With CLEAR_TOP and SINGLE_TOP together, an instance of ParentMainHomeActivity already in
        // the task has the activities above it finished and receives this Intent through
        // onNewIntent instead of being recreated. NEW_TASK lets the start proceed in a task suited
        // to the target activity.
        landingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The caller's Activity is used both as the package context for setClass and as the
        // launcher. A null activity fails with a NullPointerException no later than this call.
        activity.startActivity(landingIntent);
    }
}
