/*
 * Sets up the inherited app-list screen for the child currently stored in preferences, using that
 * child's identifier as the control title, together with the shared AppControl instance and a mode
 * type.
 */
package com.skt.tjuniorparents.ui.appcontrol;

import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.appcontrol.AppControl;

import app.control.list.AppListActivity;
import util2.PrefManager;

public class ParentControlEditAppListActivity extends AppListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        mContext = this;
        this.networkParams = PrefManager.getInstance(this).getCurrentChildInfo();
        if (this.networkParams != null) controlTitle = this.networkParams.mId;
        appControl = AppControl.getInstance(mContext);
        // All these fields are assigned before super.onCreate so the parent activity already has
        // them while it creates itself.
        setModeType(NEJni.callProcess(""));
        super.onCreate(savedInstanceState);
    }

} //the end of class ParentControlEditAppListActivity
