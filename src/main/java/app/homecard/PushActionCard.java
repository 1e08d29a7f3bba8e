/*
 * Dispatches banner clicks by action code. "R001" and "R003" open the push landing page with a
 * PushData built from pushData, "R002" opens url with ACTION_VIEW, and "R005" opens the dialer
 * with url as the number. A blank action, or a blank field that the chosen action needs, does
 * nothing, and any other action code is ignored.
 */
package app.homecard;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.ui.home.cardholder.BannerCardHolder;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.network.push.LandingPage;

/***
 *
 * 배너 액션 코드에 따라 푸시 랜딩, 외부 링크, 전화 연결을 처리한다.
 *
 */
public class PushActionCard extends BannerCardHolder {

    public PushActionCard(View itemView) {
        super(itemView);
    }

    @Override
    protected void onBannerClick(String action, String url,String pushData,String contentid,Context context) {
        if (StringUtil.isNullOrBlank(action)) {
            return;
        }

        // Every push branch lands on the page that LandingPage maps for "P_HM_01_PR_01", with the
        // same flags; the branches differ only in which PushData field gets filled.
        if (action.equals("R001") || action.equals("R003")) {
            //푸시데이터로 분기
            if (StringUtil.isNullOrBlank(pushData)) {
                return;
            }
            // This exact push code returns without navigating, while codes that merely contain
            // other values go on below.
            if(pushData.equals("P_HM_01_PR_01")){
                return;
            }

            Intent intent;
            // For pushData containing "P_HM_02_06" or "P_HM_02_10", contentid is set whether the
            // action is R001 or R003. For example, action "R003" with such a code still carries
            // contentid, not url.
            if(pushData.contains("P_HM_02_06")){
                PushData data = new PushData(pushData);
                data.mMessageDetail.mContentId = contentid;
                intent = new Intent();
                intent.setClass(context, LandingPage.getLandingPage("P_HM_01_PR_01"));
                intent.putExtra("KEY_PUSH_DATA", data);
                // NEW_TASK allows starting from a non-activity context, and CLEAR_TOP with
                // SINGLE_TOP reuses an existing landing activity instead of stacking a new one.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else if(pushData.contains("P_HM_02_10")){
                PushData data = new PushData(pushData);
                data.mMessageDetail.mContentId = contentid;
                intent = new Intent();
                intent.setClass(context, LandingPage.getLandingPage("P_HM_01_PR_01"));
                intent.putExtra("KEY_PUSH_DATA", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }else{
                PushData data = new PushData(pushData);
                // For the remaining codes, R003 carries url as the landing URL and R001 carries
                // contentid.
                if(action.equals("R003")){
                    //푸시랜딩
                    data.mMessageRendingURL = url;
                }else {
                    data.mMessageDetail.mContentId = contentid;
                }
                intent = new Intent();
                intent.setClass(context, LandingPage.getLandingPage("P_HM_01_PR_01"));
                intent.putExtra("KEY_PUSH_DATA", data);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            }
            context.startActivity(intent);
        }else if (action.equals("R002")) {
            if (StringUtil.isNullOrBlank(url)) {
                return;
            }
            // If no app can view the URL, ActivityNotFoundException is caught and logged, so the
            // tap simply does nothing.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if(action.equals("R005")){
            if (StringUtil.isNullOrBlank(url)) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // url serves as the phone number after the "tel:" prefix; ACTION_DIAL only fills in
            // the dialer and does not place the call.
            intent.setData(Uri.parse("tel:" + url));
            context.startActivity(intent);
        }
    }

}
