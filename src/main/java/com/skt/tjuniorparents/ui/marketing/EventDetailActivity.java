/*
 * Event detail screen on EventDetailActivity2 that sets MarketingListActivity as targetClass
 * before the base onCreate and adds the parent title bar after it. When onContentReady delivers an
 * item and category, it shows a login prompt. Choosing login opens LoginActivity with a new
 * PushData plus the item and category, and any other button dismisses the dialog.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import app.coupon.EventDetailActivity2;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.CouponInfo;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class EventDetailActivity extends EventDetailActivity2 {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Intent extras and targetClass are set before super.onCreate, so they are in place when
        // the base onCreate runs.
        readIntentExtras();
        setListActivityTarget();

        targetClass = MarketingListActivity.class;

        super.onCreate(savedInstanceState);
        setupTitleBar(new CommParentTitleBarLayout(this));
    }

    protected void setListActivityTarget(){
        if(category != null)
            targetClass = MarketingListActivity.class;
    }
    @Override
    protected void onContentReady(CouponInfo item, String category) {
        PopupDialog dialog = new TextDialog(mContext,
                R.string.popup_alert_title_login,
                R.string.popup_login_message,
                new int[]{R.string.popup_alert_close, R.string.popup_alert_login});

        // The lambda captures item and category so the click handler can forward them to
        // LoginActivity.
        dialog.setClickListener((dlg, which) -> onLoginPopupClick(item, category, dlg, which));
        dialog.show();
    }

    private void onLoginPopupClick(CouponInfo item, String category, DialogInterface dialogInterface, int which){
        // which is compared with the login button's string resource id that was given to the
        // dialog.
        if( which == R.string.popup_alert_login){ // 로그인 페이지로 이동
            Intent intent = new Intent(this, LoginActivity.class);
            PushData data = new PushData(NEJni.callProcess(""));
            intent.putExtra(NEJni.callProcess(""), data);
            intent.putExtra("CONTENT", item);
            intent.putExtra("CATEGORY", category);
            startActivity(intent);
        }
        else{ // 팝업 닫기
            dialogInterface.dismiss();
        }
    }
}
