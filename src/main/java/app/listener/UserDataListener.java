/*
 * Callbacks for talk user data: an error carrying a TalkSummary and a string, plus loaded and
 * updated TalkResponseUserData notifications.
 */
package app.listener;

import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkSummary;

public interface UserDataListener {
    void onUserDataError(TalkSummary talkSummary, String value);

    void onUserDataLoaded(TalkResponseUserData talkResponseUserData);

    void onUserDataUpdated(TalkResponseUserData talkResponseUserData);
}
