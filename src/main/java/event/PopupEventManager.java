/*
 * Shows event popups one at a time as PopupDialogFragment dialogs, skipping any whose stored
 * hide-until time is still in the future. The caller sets an OnFinishedListener and calls
 * showPopup(0). Each dismissal advances the shared index and shows the next entry. Once the index
 * passes the end of the list, the listener is told the sequence is over. Each dialog gets its
 * PopupData and the landing page map through its arguments bundle.
 */
package event;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.PopupData;

import habit.popup.PopupDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import util2.AppSettings;

public class PopupEventManager {
    private HashMap<String, Class<?>> landingPages = new HashMap<>();
    private Context context;
    private FragmentManager fragmentManager;
    private ArrayList<PopupData> popupData = new ArrayList<>();
    /**
     * Shared cursor into popupData; both the skip path and the dismiss listener advance this field
     * rather than the idx argument.
     */
    private int index = 0;
    private OnFinishedListener listener;

    public PopupEventManager(Context context, FragmentManager fragmentManager, ArrayList<PopupData> popupData, HashMap<String, Class<?>> landingPages) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.landingPages = landingPages;
        this.popupData = popupData;
    }

    public void setListener(OnFinishedListener listener) {
        this.listener = listener;
    }

    public void showPopup(int idx) {
        if (idx >= popupData.size()) {
            if (listener != null)
                listener.onFinished();
            return;
        }

        PopupData data = popupData.get(idx);

        // Hide-until time in epoch milliseconds, stored per popup index; a value later than now
        // keeps this popup hidden.
        long notShowDate = AppSettings.getEventPopupNotShowDate(context, data.mPopupIdx);
        long cur = System.currentTimeMillis();

        // still hidden: move on to the next popup
        if (notShowDate > cur) {
            showPopup(++index);
            return;
        }

        // Once the stored time has passed, it is reset to 0, so later checks compare 0 with the
        // clock and the popup keeps being shown.
        AppSettings.setEventPopupNotShowDate(context, data.mPopupIdx, 0L);

        PopupDialogFragment dialogFragment = new PopupDialogFragment();
        dialogFragment.setDismissListener(dismissListener);
        Bundle bundle = new Bundle();
        bundle.putSerializable("listData", data);
        bundle.putSerializable("landingPage", landingPages);
        dialogFragment.setArguments(bundle);

        // When the app is not in the foreground the dialog is not shown, so no dismissal arrives
        // and the index stays where it is.
        if (((CommonApplication) context.getApplicationContext()).isForeground())
            dialogFragment.show(fragmentManager, "event_dialog");
    }

    public interface OnFinishedListener {
        void onFinished();
    }

    private PopupDialogFragment.DismissListener dismissListener = new PopupDialogFragment.DismissListener() {
        @Override
        public void onDismissed() {
            ++index;
            showPopup(index);

        }
    };

}
