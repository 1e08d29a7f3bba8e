/*
 * Shows a CommonUIUtil dialog as soon as the activity is created, with one button and a back-key
 * handler. The button sets result code 1, dismisses the dialog and finishes the activity. The back
 * key needs a second press within two seconds of the first, which showed a toast, before
 * ActivityStack finishes all activities.
 */
package com.skt.tjuniorparents.ui.intro;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import commonui.CommonUIUtil;
import app.toast.UiHelper;
import util2.ActivityStack;

public class ValvaNexPermissionActivity extends ParentsBaseActivity {

    private CommonUIUtil dialog;

    /* 2번 연속 누름때 종료되도록 하기 위한 플래그 */
    private boolean pEXIT_PENDING = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialog = new CommonUIUtil(mContext) {

            // Message 0 arrives two seconds after a first back press and clears the pending flag,
            // so a later single press only shows the toast again.
            private Handler timeoutHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    if (msg.what == 0) {
                        pEXIT_PENDING = false;
                    }
                }
            };

            @Override
            protected void initViews() {
                ((Button) findViewById(R.id.btn)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Result code 1 is set before finish() so that the starting activity
                        // receives it.
                        ValvaNexPermissionActivity.this.setResult(1);
                        dialog.dismiss();
                        ValvaNexPermissionActivity.this.finish();
                    }
                });
            }

            @Override
            public boolean onKeyDown(int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (!pEXIT_PENDING) {
                        UiHelper.showLongToastRes(ValvaNexPermissionActivity.this.mContext, R.string.toast_destroyed_app);
                        // The flag is set after the reset is scheduled. A second back press before
                        // message 0 arrives skips this branch and reaches finishAll.
                        timeoutHandler.sendEmptyMessageDelayed(0, 2000);
                        pEXIT_PENDING = true;
                        return false;
                    }
                    ActivityStack.getInstance().finishAll();
                }
                return true;
            }
        };

        dialog.show();
    }
}
