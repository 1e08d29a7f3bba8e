package app.control.list;

import android.content.Context;
import android.os.Bundle;

import app.dialog.PopupDialog;

import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;

import app.res.StringRes;

public class BaseControlActivity extends CommonBaseActivity {


    protected AppControl appControl;

    protected ChildProfile networkParams;
    public  String  controlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 선호생활관리 형태시간 설정 UI  HH:mm 시간으로 변환할때
     * value 값이 0 이하일경우 00시간 00분 출력됨
     */
    public String formatHoursMinutes(long timeValue) {

        if( timeValue <= 0 ) return "00시간 00분";

        // timeValue is minutes. 125 gives hour 2 and min 5, shown as "02시간 05분". Hours of 10 or
        // more get no leading zero, so 600 gives "10시간 00분".
        int hour = (int) (timeValue / 60);
        int min = (int) (timeValue - (60 * hour));
        String formatTime = (hour >= 10?"":"0") + hour + "시간 " + (min < 10?"0":"") + min + "분";

        return formatTime;
    }

    /**
     * 선호생활관리 형태시간 설정 UI  HH:mm 시간으로 변환할때
     * value 값이 null 일경우 00시간 00분 출력됨
     */
    public String formatTimeString(String timeValue) {
        if(StringUtil.isNullOrBlank(timeValue)) return "00시간 00분";
        // A non-numeric string makes Long.parseLong throw NumberFormatException.
        return formatHoursMinutes(Long.parseLong(timeValue));
    }
    /**
     * 확인 버튼 하나짜리 알림 팝업 표시
     */
    public void showAlertDialog(String title, String message, Context context, PopupDialog.DialogClickListener listener) {
        // Single OK button; the listener is attached before show(), so the first tap reaches it.
        PopupDialog popupDialog = new app.dialog.TextDialog(context,title,message, new int[]{StringRes.popup_alert_ok});
        popupDialog.setDialogClickListener(listener);
        popupDialog.show();
    }

}
