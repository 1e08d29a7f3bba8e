/*
 * Base activity that logs onCreate, onResume, onPause and onDestroy through LogUtil, tagged with
 * the concrete subclass's simple name. Each override calls super first and then logs, so a
 * subclass that overrides one of them must call super for its entry to appear.
 */
package app.util;

import android.app.Activity;
import android.os.Bundle;

import com.skplanet.fido.uaf.tidclient.util.LogUtil;

public class LoggingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.log(getClass().getSimpleName(), " --- onCreate ---");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.log(getClass().getSimpleName(), " --- onDestroy ---");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtil.log(getClass().getSimpleName(), " --- onPause ---");
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.log(getClass().getSimpleName(), " --- onResume ---");
    }
}
