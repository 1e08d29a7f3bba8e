/*
 * Digital parenting screen on DigitalBaseActivity. Before the base onCreate runs, it copies a push
 * content id into indexList and a selected index from the intent. It then sets
 * MarketingDetailActivity as the target activity and installs the title bar.
 */
package com.skt.tjuniorparents.ui.marketing;

import android.content.Intent;
import android.os.Bundle;

import app.coupon.DigitalBaseActivity;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class DigitalParentActivity extends DigitalBaseActivity {

    private void readPushData(){

        Intent intent = getIntent();
        String pushKey = NEJni.callProcess("");

        if(intent.hasExtra(pushKey))
        {
            PushData pushData = (PushData) getIntent().getSerializableExtra(pushKey);

            // A null or blank content id leaves indexList as it was.
            if(!StringUtil.isNullOrBlank(pushData.mMessageDetail.mContentId))
            {
                indexList = pushData.mMessageDetail.mContentId;
            }
        }

        Intent intent1 = getIntent();
        String indexKey = NEJni.callProcess("");

        if(intent1.hasExtra(indexKey))
        {
            setSelectedIndex(getIntent().getStringExtra(indexKey));
        }
    }

    protected void initTitleBar() {
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.digital_parenting_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Runs before super.onCreate, so indexList and the selected index are already set when the
        // base creation code runs.
        readPushData();

        super.onCreate(savedInstanceState);
        setTargetActivity(MarketingDetailActivity.class);
        initTitleBar();
    }
}
