/*
 * Picks a default profile drawable from the user type and loads the user's image over it.
 * isRecentDate checks whether a yyyyMMdd value's month and day, placed in the current year, lie 0
 * to 6 days from today by DateUtil.daysBetween.
 */
package app.talk.ui;

import android.content.Context;
import android.widget.ImageView;

import api.ImageLoader;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import app.res.DrawableRes;

/**
 * 상대방 이미지 설정 유틸
 */
public class ProfileImageUtil {

    /**
     * One static flag shared by every caller. It picks the default image only for user types other
     * than "C" and "P".
     */
    public static boolean bUseMaleDef;
    
    public static void setProfileImage(Context mContext, TalkResponseUserData data, ImageView imgView) {
    	int defRes;
    	
    	// Example: "C" gives the _c drawable and "P" the _p one. Any other or null type gives _p
    	// when bUseMaleDef is true and _c otherwise.
    	if ("C".equals(data.userType)) {
			defRes = DrawableRes.pc_img_profile_def_c;
    	} else if ("P".equals(data.userType)) {
    		defRes = DrawableRes.pc_img_profile_def_p;
    	} else {
    		if (bUseMaleDef) {
        		defRes = DrawableRes.pc_img_profile_def_p;
    		} else {
    			defRes = DrawableRes.pc_img_profile_def_c;
    		}
    	}
    	ImageLoader.getInstance(mContext).loadImage(data.image, imgView, defRes);
    	imgView.setBackground(null);
    }
    
    public static boolean isRecentDate(String timestamp) {
    	// Null, blank and any length other than 8 are rejected before substring can fail.
    	if (StringUtil.isNullOrBlank(timestamp) || timestamp.length() != 8) {
    		return false;
    	}
        
        //현재날짜
        String currentDateStr = DateUtil.getNowFormatted("yyyyMMdd");
        //업데이트 정보 날짜
        String updateDateStr = currentDateStr.substring(0, 4)+timestamp.substring(4, 8);
        long days = DateUtil.daysBetween(currentDateStr, updateDateStr);
        if (0 <= days && days <= 6) {
        	return true;
		}
        return false;
    }
    
    public static void setUseMaleDefault(boolean boolUseMale) {
    	bUseMaleDef = boolUseMale;
    }
	
}
