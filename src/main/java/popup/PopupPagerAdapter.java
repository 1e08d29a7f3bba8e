/*
 * Feeds a ViewPager2 with one PageFragment for each PopupSet in the popup data and serves as every
 * page's action listener. A page action of type 4 records when the popup may show again. Any other
 * type looks up that page's button for the type and opens its landing target: an in-app screen, a
 * browser view or the dialer. hideForWeek, set through setHideForWeek, decides at close time
 * whether the stored time is a week ahead or 0.
 */
package popup;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.PopupData;
import com.skt.lib_commonmodule.network.params.PopupSet;
import com.skt.lib_commonmodule.network.params.RendingInfo;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import habit.popup.PageFragment;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class PopupPagerAdapter extends FragmentStateAdapter implements PageFragment.ActionListener {
    private String tag = this.getClass().getSimpleName();
    /**
     * Activity classes keyed by screen code. Only the entries P_HM_01_PR_01 and C_HM_01_PR are
     * read.
     */
    private final HashMap<String, Class<?>> activityClasses;

    private Context context;
    private boolean hideForWeek = false;

    private final PopupData popupParams;

    public PopupPagerAdapter(@NonNull Fragment fragment, PopupData popupParams, HashMap<String, Class<?>> activityClasses) {
        super(fragment);
        this.popupParams = popupParams;
        this.activityClasses = activityClasses;
        this.context = fragment.getContext();
    }

    // Creates the page fragment for the given position
    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Each page receives its PopupSet, the total page count and its own position, and it
        // reports its actions back to this adapter.
        PageFragment fragment = PageFragment.newInstance(popupParams.mPopupData.get(position), popupParams.mPopupData.size(), position);
        fragment.setActionListener(this);
        return fragment;
    }

    // Number of popup pages
    @Override
    public int getItemCount() {
        return popupParams.mPopupData.size();
    }

    /**
     * Maps an action type to a button of the page's PopupSet according to the set's type code,
     * compared without regard to case. T002 and T003 accept type 1 as button 0. T004 maps types 0
     * and 1 to buttons 0 and 1. T005 maps types 2 and 3 to buttons 0 and 1. Example: a T005 page
     * with type 3 returns mButtonList.get(1). Every other pairing returns null, and the button
     * list must hold enough entries or get throws.
     */
    private RendingInfo findButton(int type, int curPage) {
        PopupSet info = popupParams.mPopupData.get(curPage);
        ZemCrashlyticsLog.logDebug(tag, "curPage = " + curPage);
        ZemCrashlyticsLog.logDebug(tag, "btn size = " + info.mButtonList.size());

        if (info.mType.equalsIgnoreCase("T002") || info.mType.equalsIgnoreCase("T003")) {
            if (type == 1) {
                return info.mButtonList.get(0);
            }
        } else if (info.mType.equalsIgnoreCase("T004")) {
            if (type == 0) {
                return info.mButtonList.get(0);
            } else if (type == 1) {
                return info.mButtonList.get(1);
            }
        } else if (info.mType.equalsIgnoreCase("T005")) {
            if (type == 2) {
                return info.mButtonList.get(0);
            } else if (type == 3) {
                return info.mButtonList.get(1);
            }
        } else {
            ZemCrashlyticsLog.logDebug(tag, "Type 1!!!");
        }
        return null;
    }

    private void openRendering(RendingInfo rendingInfo) {
        if (rendingInfo == null) {
            return;
        }

        // A null or blank landing type, or one not listed below, does nothing.
        if (!StringUtil.isNullOrBlank(rendingInfo.mRendingType)) {
            // R001 and R003 open an in-app screen with a PushData built from the landing code.
            // R003 carries the URL, and R001 carries the detail code as the content id.
            if (rendingInfo.mRendingType.equals("R001") || rendingInfo.mRendingType.equals("R003")) {
                PushData pushData = new PushData(rendingInfo.mRendingCode);
                if (rendingInfo.mRendingType.equals("R003")) {
                    pushData.mMessageRendingURL = rendingInfo.mRendingUrl;
                } else {
                    pushData.mMessageDetail.mContentId = rendingInfo.mRendingDetailCode;
                }

                Intent intent = new Intent();
                CommonApplication app = (CommonApplication) context.getApplicationContext();

                // The target screen depends on whether the parent app is running; the class comes
                // from activityClasses.
                if (CommonApplication.isParentApp()) {
                    intent.setClass(context, activityClasses.get("P_HM_01_PR_01"));
                } else {
                    intent.setClass(context, activityClasses.get("C_HM_01_PR"));
                }
                intent.putExtra("KEY_PUSH_DATA", pushData);
                // SINGLE_TOP together with CLEAR_TOP reuses an existing instance of the target and
                // removes the activities above it, instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            } else if (rendingInfo.mRendingType.equals("R002")) {
                // If no app can view the URL, startActivity throws ActivityNotFoundException,
                // which is caught here so the tap does not crash the app.
                try {
                    String url = rendingInfo.mRendingUrl;
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
            } else if (rendingInfo.mRendingType.equals("R005")) {
                if (!StringUtil.isNullOrBlank(rendingInfo.mRendingUrl)) {
                    // ACTION_DIAL fills the number into the dialer without placing the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:" + rendingInfo.mRendingUrl));
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onAction(int type, int curPage) {
        // Type 4 closes the popup without opening any target. Every other type goes through the
        // button lookup, and an unmapped type yields null and therefore no action.
        if (type == 4) {
            hidePopup();
        } else {
            RendingInfo rendingInfo = findButton(type, curPage);
            openRendering(rendingInfo);
        }
    }

    public void hidePopup() {
        // Example: with hideForWeek set, adding 7 to Calendar.DATE turns the current time into the
        // same time seven calendar days later, stored as epoch milliseconds. When hideForWeek is
        // unset, 0 is stored for this popup index.
        long hideEndTime = 0;
        if (hideForWeek) {
            Date date = new Date(System.currentTimeMillis());
            Calendar c = Calendar.getInstance();
            c.setTime(date);
            c.add(Calendar.DATE, 7);
            ZemCrashlyticsLog.logDebug(tag, "일주일 후 : " + c.getTime() + ", : " + c.getTimeInMillis());
            hideEndTime = c.getTimeInMillis();
        }
        AppSettings.setEventPopupNotShowDate(context, popupParams.mPopupIdx, hideEndTime);
    }

    public void setHideForWeek(boolean hideForWeek) {
        this.hideForWeek = hideForWeek;
    }
}
