/*
 * Contract for a host that receives pushes, registers scroll views, handles tab changes and
 * supplies the selected user id.
 */
package app.scroll;

import android.view.View;

import com.skt.lib_commonmodule.network.push.PushData;

public interface ScrollHost {
    void onPushReceived(PushData pushData);
    void setGnbScrollListener(View mScrollView);
    void onTabChanged(int position, boolean headerSafeArea);
    String getSelectedUserId();
}
