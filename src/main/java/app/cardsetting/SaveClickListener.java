/*
 * Save-button click listener that forwards each click to CardSettingBaseActivity.onSaveClick for
 * the activity it holds.
 */
package app.cardsetting;

import android.view.View;

public final class SaveClickListener implements View.OnClickListener {

    public final CardSettingBaseActivity activity;

    public SaveClickListener(CardSettingBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CardSettingBaseActivity.onSaveClick(activity, v);
    }
}
