/*
 * Base for school news screens that picks where to go next from the screen's flow type and the
 * request code it was started with. Each outgoing startActivityForResult stamps its request code
 * into the intent, and the started screen reads it back in onCreate.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.content.Intent;
import android.os.Bundle;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import util2.ZemCrashlyticsLog;

public class SchoolNewsBaseActivity extends CommonBaseActivity {
    String logTag = "SchoolNewsBaseActivity";
    int reqCode;
    int flowType;

    private void readRequestCode() {
        // Defaults to 0 when the screen was not started through the overridden
        // startActivityForResult.
        reqCode = getIntent().getIntExtra("KEY_REQ_CODE", 0);
        ZemCrashlyticsLog.logDebug(logTag, "mReqCode=" + reqCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readRequestCode();
    }

    protected void setFlowType(int flowType) {

        this.flowType = flowType;

    }

    /**
     * Flow type wins over request code: with flow type 0 and request code 10, the result is 100,
     * which the caller's onActivityResult turns into opening the main screen. Finish is called on
     * every path.
     */
    public void proceedToNext() {
        // flow type 1 returns to the main screen, flow type 2 routes through the school news router
        if (flowType == 1) {
            openMainActivity();
        } else if (flowType == 2) {
            SchoolNewsRouter.getInstance(mContext).routeSchoolNews(this, false);
        } else if (reqCode == 10) {
            setResult(100);

        } else if (reqCode == 20) {
            setResult(100);
        }

        finish();

    }

    public void openMainActivity() {
        Intent intent = new Intent(this, SchoolNewsRouter.getInstance(mContext).noneSchoolActivity);
        // CLEAR_TOP with SINGLE_TOP brings an existing instance of the target to the front and
        // clears the screens above it.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        // Must run before super so the started activity can read its request code.
        intent.putExtra("KEY_REQ_CODE", requestCode);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        ZemCrashlyticsLog.logDebug(logTag, "resultCode=" + resultCode);

        // 100: go back to the main screen, 200: route school news again
        if (resultCode == 100) {
            openMainActivity();
            finish();
        } else if (resultCode == 200) {
            SchoolNewsRouter.getInstance(mContext).routeSchoolNews(this, false);
        }
    }


}
