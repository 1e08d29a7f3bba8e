/*
 * Fetches the child list from the server and updates the stored current child's school name,
 * school code and education code. The child is matched by id. The full list and the current child
 * are saved to preferences. If the top activity is one of the school screens, school news routing
 * runs again and finishes the current screen. On error the helper only writes a debug log. The
 * activity names live in a fixed list that is matched by substring against the top activity name.
 */
package app.school;

import android.app.Activity;

import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;

import java.util.Arrays;
import java.util.List;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import util2.ActivityStack;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

/**
 * 설명 : 학교 소식 리프레쉬
 * <br>
 * <ul>
 *      <li>학교 소식에서 필요한 Activity 이름 상수 모음 </li>
 *      <li>자녀 정보 요청 및 저장</li>
 * </ul>
 */
public class SchoolNewsRefreshHelper {
    /**
     * A fixed-size list, matched by substring: a top activity name matches if it contains any of
     * these names.
     */
    private static final List<String> schoolActivityNames = Arrays.asList(
            "NoneSchoolIntroActivity", "SchoolMealActivity",
            "SchoolSearchActivity", "ChildSchoolListIntroActivity", "AllergySettingActivity");
    /**
     * Returns a raw List, so the caller casts it back to List of String.
     */
    static List getSchoolActivityNames() {
        return schoolActivityNames;
    }

    public static void refreshSchoolNews(Activity activity){
        KidzApi api = new KidzApi(activity);
        api.getChildren(new KidzResponseCallback() { // 아이 리스트  조회
            @Override
            public void onKidzError(String errorCode, Object jObj) {
                // On error the helper only logs; it changes no preferences and does no routing.
                ZemCrashlyticsLog.logDebug("SchoolNewsRefreshHelper", " error");
            }

            @Override
            public void onKidzResponse(Object jObj) {
                // Assumes the success payload is a ChildListInfo; any other type throws
                // ClassCastException.
                ChildListInfo dataList = (ChildListInfo) jObj;
                ChildProfile currentChild = PrefManager.getInstance(activity).getCurrentChildInfo();
                // If the current child's id is not in the list, index stays -1 and no
                // school fields are copied.
                int index = -1;
                // Linear scan that stops at the first child whose id equals the current child's
                // id.
                for (int i = 0; i < dataList.mChildList.size(); i++) {
                    if (currentChild != null && dataList.mChildList.get(i).mId.equals(currentChild.mId)) {
                        index = i;
                        break;
                    }
                }
                if (currentChild != null && index >= 0) {  // 현재 자녀의 학교 정보 갱신
                    currentChild.msdSchoolName = dataList.mChildList.get(index).msdSchoolName;
                    currentChild.mSchoolCode = dataList.mChildList.get(index).mSchoolCode;
                    currentChild.mEducationCode = dataList.mChildList.get(index).mEducationCode;
                }else{
                    ZemCrashlyticsLog.logDebug("SchoolNewsRefreshHelper", "ChildInfo is null");
                }
                // Saved on every path, so an unmatched or null current child is written back
                // unchanged.
                PrefManager.getInstance(activity).setCurrentChildInfo(currentChild);
                // The whole fetched list replaces the stored total child info.
                PrefManager.getInstance(activity).setTotalChildInfo(dataList);
                String m_topActivityName = ActivityStack.getInstance().getTopActivityName();

                boolean isMatch = false;
                for (String allowedName : (List<String>) SchoolNewsRefreshHelper.getSchoolActivityNames()) {
                    // Substring match: a name such as "app.school.SchoolMealActivity" contains
                    // "SchoolMealActivity" and counts as a match.
                    if (m_topActivityName.contains(allowedName)) {
                        isMatch = true;
                        break;
                    }
                }
                // Routing runs only when a school screen is on top; otherwise the refreshed data
                // is only stored.
                if (isMatch) {
                    boolean finishCurrent = true;
                    SchoolNewsRouter.getInstance(activity).routeSchoolNews(activity, finishCurrent);
                }
            }
        });
    }


}
