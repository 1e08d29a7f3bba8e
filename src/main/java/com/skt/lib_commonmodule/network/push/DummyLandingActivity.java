/*
 * A transparent, short-lived activity that takes push data from the KEY_PUSH_DATA extra, forwards
 * it to a screen chosen from the LANDING_MAP extra, then finishes. onCreate runs a chain of early
 * exits first: missing data, a push for the other app type, some message codes in the child app,
 * and one code that calls ActivityStack.finishAll. The P_KA rendering code goes to
 * ExLandingAdapter instead. Otherwise it dismisses any open DialogManager dialog. It then starts
 * the home screen if the main home activity is alive, or the entry screen in a new task if it is
 * not.
 */
package com.skt.lib_commonmodule.network.push;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.HashMap;

import util2.ActivityStack;
import util2.DialogManager;

public class DummyLandingActivity extends Activity {

    /**
     * Extra key for a HashMap from landing code to activity class; onCreate reads the
     * P_HM_01_PR_01, C_HM_01_PR, P_IT and C_IT entries from it.
     */
    public static final String LANDING_MAP = "LANDING_MAP";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background keeps anything from showing while this activity only
        // redirects.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (getIntent() == null || !getIntent().hasExtra("KEY_PUSH_DATA")) {
            finish();
            return;
        }

        // Decides the target later: true routes to the home screen with CLEAR_TOP, false
        // relaunches through the entry screen.
        boolean appAlive = ((CommonApplication)getApplicationContext()).hasMainHomeActivity();
        PushData pushData = (PushData) getIntent().getSerializableExtra("KEY_PUSH_DATA");

        if(pushData == null) {
            finish();
            return;
        }

        // Drops pushes that PushConst reports are not meant for this app type.
        if(PushConst.isPushAppType(this, pushData) == false) {
            finish();
            return;
        }

        //자녀용 앱에서는 아래 메시지 코드의 푸시를 처리하지 않음.
        if(CommonApplication.isParentApp() == false){
            if(pushData.mMessageCode.equals("TJM_L_001")
                    || pushData.mMessageCode.equals("TJM_L_003")
                    || pushData.mMessageCode.equals("TJM_L_005")
                    || pushData.mMessageCode.equals("TJM_L_006")
                    || pushData.mMessageCode.equals("TJM_L_014")){
                finish();
                return;
            }
        }

        // For this code the activity lands nowhere: it finishes itself and then every activity
        // held by ActivityStack.
        if(pushData.mMessageCode.equals("TJM_W_001")){
            finish();
            ActivityStack.getInstance().finishAll();
            return;
        }


        // The forwarded intent carries the same PushData so that the target screen can act on it.
        Intent intent = new Intent();
        intent.putExtra("KEY_PUSH_DATA", pushData);

        HashMap<String, Class<?>> landingMap = (HashMap<String, Class<?>>)getIntent().getSerializableExtra(LANDING_MAP);
        if(landingMap == null){
            finish();
            return;
        }

        // For P_KA the rendering code is handed to ExLandingAdapter and the activity finishes
        // without starting a screen here, so the dialog dismissal and the app-alive routing below
        // are skipped.
        if(!StringUtil.isNullOrBlank(pushData.mMessageRendingCode) && pushData.mMessageRendingCode.equals("P_KA")){
            ExLandingAdapter exLandingAdapter = new ExLandingAdapter(this, pushData.mMessageRendingCode);
            exLandingAdapter.run();
            finish();
            return;
        }

        DialogManager dManager = DialogManager.getInstance();
        if(dManager.getDialog() != null)
            dManager.dismissDialog();

        if (appAlive) {

            CommonApplication globalContext = (CommonApplication) getApplicationContext();
            if(globalContext.isParentApp()) {
                intent.setClass(this, landingMap.get("P_HM_01_PR_01"));
            }else {
                intent.setClass(this, landingMap.get( "C_HM_01_PR"));
            }
            // CLEAR_TOP with SINGLE_TOP reuses an existing home screen instance and removes the
            // activities above it, instead of stacking a new copy.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        } else {
            CommonApplication globalContext = (CommonApplication) getApplicationContext();
            if(globalContext.isParentApp()) {
                intent.setClass(this, landingMap.get("P_IT"));
            }else {
                intent.setClass(this, landingMap.get("C_IT"));
            }
            // ACTION_MAIN with CATEGORY_LAUNCHER, plus NEW_TASK and RESET_TASK_IF_NEEDED, starts
            // the entry screen the way a launcher tap would, since there is no live home activity
            // to return to.
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        }

        startActivity(intent);

        finish();
    }

}
