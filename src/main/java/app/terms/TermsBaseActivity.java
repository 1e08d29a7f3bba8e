/*
 * Base activity for terms agreement screens. requestTerms fetches the terms list for a category,
 * and TermsCallback dismisses the loading dialog and hands the result to the abstract
 * onTermsLoaded or onTermsError. The helper methods walk the adapter's list positions, skip header
 * rows and read each TermsItem's check flag and mandatory flag ("1" mandatory, "0" optional) to
 * drive the select-all checkbox and the confirm button. The back key needs two presses within 2000
 * ms to finish every activity on ActivityStack.
 */
package app.terms;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.network.params.TermsList;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import app.res.StringRes;
import util2.ActivityStack;
import app.toast.UiHelper;

import java.util.ArrayList;

public abstract class TermsBaseActivity extends CommonBaseActivity {
    /**
     * Set in onCreate; the response callbacks return early while it is null.
     */
    public TermsBaseActivity self;

    public TextView titleView;
    public TextView subtitleView;

    public ListView listView;
    public View emptyView;
    public TermsAdapter adapter;

    public LinearLayout footerLayout;
    public CommonCheckBox selectAllCheckBox;
    public Button agreeButton;
    public Button confirmButton;

    public ArrayList<Object> items = new ArrayList<>();

    /**
     * Armed by the first back press and cleared by exitHandler 2000 ms later.
     */
    public boolean exitPending = false;

    public boolean marketingMode = false;
    /**
     * True only while this class itself changes the select-all box, so a change can be told apart
     * from a user tap.
     */
    public boolean updatingCheckBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        self = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second press within the window finishes all activities and then still falls
            // through to super.
            if (exitPending) {
                ActivityStack.getInstance().finishAll();
            } else {
                UiHelper.showLongToastRes(mContext, StringRes.toast_destroyed_app);
                exitHandler.sendEmptyMessageDelayed(0, 2000);
                exitPending = true;
                // Returns without calling super, so the default back handling does not run on the
                // first press.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    // True when every listed item is optional
    protected boolean areMandatoryChecked() {
        // Items whose flag is anything other than "0", including null, count as not optional; with
        // no items, 0 equals 0 and the result is true.
        int optionalTotal = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSectionPosition(i)) continue;

            int dataPosition = adapter.toDataPosition(i);
            TermsItem termsItem = (TermsItem) adapter.getItem(dataPosition);
            if ("0".equals(termsItem.mIsMandatory)) optionalTotal++;
        }
        return optionalTotal == adapter.getItemCount();
    }

    protected class TermsCallback extends KidzResponseCallback<TermsList> {
        @Override
        public void onKidzResponse(TermsList termsList) {
            if (self == null) return;
            dismissLoadingDialog();
            // A null list still dismisses the loading dialog but skips onTermsLoaded.
            if (termsList == null) return;
            onTermsLoaded(termsList);
        }

        @Override
        public void onKidzError(String errorCode, Object data) {
            if (self == null) return;
            dismissLoadingDialog();
            onTermsError(errorCode, data);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            showOverloadErrorPopup();
        }
    }

    protected abstract void onTermsLoaded(TermsList termsList);
    protected abstract void onTermsError(String errorCode, Object data);

    /**
     * Clears the select-all box on any unchecked item and checks it only when none is unchecked.
     * Confirm is disabled when no item is checked or any mandatory item is unchecked; e.g. three
     * items with one optional unchecked leave the box clear and confirm enabled. With no items, 0
     * unchecked equals 0 items, so confirm is disabled.
     */
    public void updateSelectAllState() {
        boolean anyUnchecked = false;
        boolean allMandatoryChecked = true;
        int uncheckedCount = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSectionPosition(i)) continue;

            int dataPosition = adapter.toDataPosition(i);
            TermsItem termsItem = (TermsItem) adapter.getItem(dataPosition);
            if (!termsItem.mIsCheck) {
                uncheckedCount++;
                anyUnchecked = true;
                // The flag surrounds each programmatic setChecked so the change is marked as
                // coming from code.
                updatingCheckBox = true;
                selectAllCheckBox.setChecked(false);
                updatingCheckBox = false;
                if ("1".equals(termsItem.mIsMandatory)) {
                    allMandatoryChecked = false;
                }
            }
        }

        if (!anyUnchecked) {
            updatingCheckBox = true;
            selectAllCheckBox.setChecked(true);
            updatingCheckBox = false;
        }

        if (adapter.getItemCount() == uncheckedCount || !allMandatoryChecked) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    protected int countCheckedItems() {
        int checked = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSectionPosition(i)) continue;

            int dataPosition = adapter.toDataPosition(i);
            TermsItem termsItem = (TermsItem) adapter.getItem(dataPosition);
            if (termsItem.mIsCheck) checked++;
        }
        return checked;
    }

    public void requestTerms() {
        showLoadingDialog();
        KidzApi kidzApi = new KidzApi(self);
        // marketingMode selects the marketing category; otherwise the fixed code "T000" is sent.
        String category = marketingMode ? "marketing" : "T000";
        kidzApi.getTerms(category, null, new TermsCallback());
    }

    /**
     * Sets every item, then redraws so getView reads the new flags; confirm simply follows the
     * checked value, ignoring mandatory flags.
     */
    public void setAllChecked(boolean checked) {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSectionPosition(i)) continue;
            int dataPosition = adapter.toDataPosition(i);
            TermsItem termsItem = (TermsItem) adapter.getItem(dataPosition);
            termsItem.mIsCheck = checked;
        }
        adapter.notifyDataSetChanged();
        confirmButton.setEnabled(checked);
    }

    /**
     * Checks only mandatory items and leaves optional ones as they were, then enables confirm
     * because every mandatory item is now checked.
     */
    protected void checkMandatoryItems() {
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.isSectionPosition(i)) continue;
            int dataPosition = adapter.toDataPosition(i);
            TermsItem termsItem = (TermsItem) adapter.getItem(dataPosition);
            if ("1".equals(termsItem.mIsMandatory)) {
                termsItem.mIsCheck = true;
            }
        }
        adapter.notifyDataSetChanged();
        confirmButton.setEnabled(true);
    }

    /**
     * Message 0, posted by onKeyDown, ends the double-press window; other message codes are
     * ignored.
     */
    public Handler exitHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    exitPending = false;
                    break;
            }
        }
    };
}
