/*
 * Loads the emoticon catalog into ConversationBaseActivity and wires the emoticon button according
 * to the outcome. On success the manager is created lazily and given the catalog, the tab host is
 * cleared and rebuilt, and the button gets the activity's attach click listener. On error the
 * button instead retries the load when clicked. Both paths dismiss the loading dialog unless the
 * activity is finishing.
 */
package app.talk.ui;

import android.view.View;

import app.callback.KidzResponseCallback;
import app.emoticon.EmoticonListResponse;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;

class EmoticonCallback extends KidzResponseCallback<EmoticonListResponse> {
    final ConversationBaseActivity activity;

    /* synthetic */ EmoticonCallback(ConversationBaseActivity activity) {
        this.activity = activity;
    }

    private void retryLoad(View v) {
        activity.loadEmoticonCategories();
    }

    @Override
    public void onKidzResponse(EmoticonListResponse response) {
        if (activity.isFinishing()) {
            return;
        } else {
            // A null response skips all setup but still dismisses the loading dialog.
            if (response != null) {
                if (ConversationBaseActivity.getEmoticonManagerFor(activity) == null) {
                    ConversationBaseActivity.setEmoticonManager(activity, EmoticonManager.getInstance(activity));
                }
                ConversationBaseActivity.getEmoticonManagerFor(activity).setCatalog(response);
                // Tabs are cleared before setupEmoticonTabsFor rebuilds them, so a repeated load
                // doesn't add a second set.
                ConversationBaseActivity.getEmoticonTabHost(activity).clearAllTabs();
                activity.pendingResult = response.todayCount;
                activity.isInitialized = true;
                ConversationBaseActivity.setupEmoticonTabsFor(activity);
                if (ConversationBaseActivity.getEmoticonButton(activity) != null) {
                    ConversationBaseActivity.getEmoticonButton(activity).setOnClickListener(ConversationBaseActivity.getAttachClickListener(activity));
                }
            }
            activity.dismissLoadingDialog();
            return;
        }
    }

    @Override
    public void onKidzError(String errorCode, Object errorData) {
        if (activity.isFinishing()) {
            return;
        }
        if (ConversationBaseActivity.getEmoticonButton(activity) != null) {
            // After a failure, clicking the button calls loadEmoticonCategories again; the next
            // success replaces this listener with the attach listener.
            ConversationBaseActivity.getEmoticonButton(activity).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retryLoad(v);
                }
            });
        }
        activity.dismissLoadingDialog();
    }

    @Override
    public void onKidzOverloadError() {
        super.onKidzOverloadError();
        activity.showOverloadErrorPopup();
    }
}
