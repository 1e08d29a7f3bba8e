/*
 * Popup button listener that stores the failed request's type and passes each click, together with
 * that type, to the activity's popup handler.
 */
package app.cardsetting;

import android.content.DialogInterface;

import app.dialog.PopupDialog;

public final class PopupClickListener implements PopupDialog.DialogClickListener {

    public final CardSettingBaseActivity activity;
    public final CardSettingBaseActivity.RequestType requestType;

    public PopupClickListener(CardSettingBaseActivity activity, CardSettingBaseActivity.RequestType type) {
        this.activity = activity;
        this.requestType = type;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        CardSettingBaseActivity.onPopupButtonClick(activity, requestType, dialog, id);
    }
}
