/*
 * Gift screen opened from a push notification, reusing GiftReceiveFragment under the screen name
 * P_PS_FIN. newInstance stores the id and push payload as arguments. requestGifts uses that
 * payload once: a P_PS_03_01 push marks its content id as a pending open, then the normal gift
 * request runs.
 */
package app.mirenia.fragment;

import android.os.Bundle;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

import gift.GiftReceiveFragment;

public class GiftFinishFragment extends GiftReceiveFragment {
    public static GiftFinishFragment newInstance(String cId, PushData pushData) {
        GiftFinishFragment fragment = new GiftFinishFragment();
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
        return "P_PS_FIN";
    }

    @Override
    protected void setLoading(boolean isLoading) {
        ((MireNiaHomeActivity) activity).setLoading(isLoading);
    }

    @Override
    public void requestGifts() {
        // The cursor is cleared so the superclass request starts with no carried-over position.
        cursor = null;

        if (pushData != null) {
            if ("P_PS_03_01".equals(pushData.getPageCode())) {
                pendingOpenPush = true;
                pendingGiftId = pushData.getContentId();
            }

            // Clearing both the field and the stored argument uses up the push, so later calls of
            // requestGifts skip this whole branch.
            if (getArguments() != null) {
                pushData = null;
                getArguments().putSerializable("KEY_PUSH_DATA", null);
            }
        }

        super.requestGifts();
    }
}
