/*
 * Adds shared state to BaseControlActivity. After the superclass setup, onCreate reads the current
 * child profile from PrefManager, the user key from AppSettings, and an AppControl instance, all
 * through mContext.
 */
package app.control.list;

import android.os.Bundle;

import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.ChildProfile;

import util2.AppSettings;
import util2.PrefManager;

public class ControlSettingActivity extends BaseControlActivity {

    protected ChildProfile currentChild;

    protected String userKey;

    protected AppControl appControl2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These fields stay null until this onCreate runs, so subclasses should read them after
        // calling super.onCreate.
        currentChild = PrefManager.getInstance(mContext).getCurrentChildInfo();
        userKey = AppSettings.getZemId(mContext);

        appControl2 = AppControl.getInstance(mContext);
    }
}
