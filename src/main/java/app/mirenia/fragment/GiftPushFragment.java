/*
 * In-progress gift screen opened from a push notification, reusing GiftHomeChallengeFragment under
 * the screen name P_PS_ING. newInstance stores the id and push payload as arguments. requestGifts
 * reads that payload once: two registration page codes open registration in the host activity, and
 * P_PS_01_03 marks a gift as pending to open. Then it delegates to the superclass request.
 */
package app.mirenia.fragment;

import android.os.Bundle;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

import app.gift.detail.GiftHomeActivity;

import gift.GiftHomeChallengeFragment;

public class GiftPushFragment extends GiftHomeChallengeFragment {

    public static GiftPushFragment newInstance(String cId, PushData pushData) {
        GiftPushFragment fragment = new GiftPushFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cId", cId);
        bundle.putSerializable("KEY_PUSH_DATA", pushData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set after super.onCreate, so this value is the one in place once creation finishes.
        this.fromPush = true;
    }

    @Override
    protected String getScreenName() {
        return "P_PS_ING";
    }

    @Override
    protected void setLoading(boolean isLoading) {
        ((MireNiaHomeActivity) activity).setLoading(isLoading);
    }

    @Override
    public void requestGifts() {
        // Cursor is cleared so the superclass request starts with no carried-over position.
        cursor = null;

        if (pushData != null) {
            String pageCode = pushData.getPageCode();
            // Either registration page code makes the host activity, cast to GiftHomeActivity,
            // open registration with that same code.
            if ("P_PS_01_01_01".equals(pageCode) || "P_PS_01_01_02".equals(pageCode)) {
                ((GiftHomeActivity) activity).openRegister(pushData.getPageCode());
            }
            // For P_PS_01_03 the whole payload is kept as pendingPushData as well as its content
            // id.
            if ("P_PS_01_03".equals(pushData.getPageCode())) {
                pendingOpenPush = true;
                pendingPushData = pushData;
                pendingGiftId = pendingPushData.getContentId();
            }

            // Clearing the field and the stored argument uses up the push, so a second
            // requestGifts call neither reopens registration nor sets the pending gift again.
            if (getArguments() != null) {
                pushData = null;
                getArguments().putSerializable("KEY_PUSH_DATA", null);
            }
        }

        super.requestGifts();
    }
}
