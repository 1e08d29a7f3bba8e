/*
 * Waiting-gift screen opened from a push notification, reusing GiftHomeHopeFragment under the
 * screen name P_PS_WT. newInstance stores the id and push payload as arguments, and onCreate marks
 * the fragment as push-originated. requestGifts reads the payload once: a P_PS_01_02_01 push
 * records its content id as a gift pending to open. Then it clears the payload and runs the
 * superclass request.
 */
package app.mirenia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.tjuniorparents.ui.gift.activity.MireNiaHomeActivity;

import gift.GiftHomeHopeFragment;

public class GiftWaitFragment extends GiftHomeHopeFragment {

    public static GiftWaitFragment newInstance(String cId, PushData pushData) {
        GiftWaitFragment fragment = new GiftWaitFragment();
        Bundle bundle = new Bundle();
        bundle.putString("cId", cId);
        bundle.putSerializable("KEY_PUSH_DATA", pushData);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Assigned after super.onCreate, so this value is the one left in place.
        this.fromPush = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Adds no behaviour; the superclass view is returned unchanged.
        View view = super.onCreateView(inflater, container, savedInstanceState);

        return view;
    }

    @Override
    protected String getScreenName() {
        return "P_PS_WT";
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
            // Only this page code sets a pending open; any other code just uses up the payload.
            if ("P_PS_01_02_01".equals(pushData.getPageCode())) {
                pendingOpenPush = true;
                pendingGiftId = pushData.getContentId();
            }

            // Nulling both the field and the argument means a later call skips this branch and
            // only refreshes.
            if (getArguments() != null) {
                pushData = null;
                getArguments().putSerializable("KEY_PUSH_DATA", null);
            }
        }

        super.requestGifts();
    }
}
