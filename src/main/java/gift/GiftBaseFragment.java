/*
 * Base for the gift screens: it keeps the host activity from onAttach, resolves a category id and
 * sends requests through KidzApi. requestApi picks the call by type (0, 1 or 2) and hands it a
 * GiftApiCallback. The callback routes the result to the subclass's handleResponse or handleError
 * with the type it captured. Subclasses supply the screen name, the two handlers and setLoading,
 * which gets true before each request and false on a response or error.
 */
package gift;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public abstract class GiftBaseFragment extends Fragment {
    protected Activity activity;
    private final String tag = "GiftBaseFragment";
    protected boolean loading = false;
    /**
     * -1 until the first request; GiftApiCallback's field initializer reads it.
     */
    protected int apiType = -1;
    /**
     * Comes from the "cId" argument, or from the current child's id when that is missing or blank;
     * it stays null if neither exists.
     */
    protected String categoryId;
    protected boolean isParent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString("cId");
        }
        if (StringUtil.isNullOrBlank(categoryId)) {
            // activity was set in onAttach, which the fragment lifecycle runs before onCreate.
            ChildProfile profile = PrefManager.getInstance(activity).getCurrentChildInfo();
            if (profile != null) {
                categoryId = profile.mId;
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    protected abstract String getScreenName();

    protected abstract void handleResponse(int apiType, Object response);

    protected abstract void handleError(int apiType, String errorCode, boolean retry);

    public void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    protected void requestApi(int apiType, String... args) {
        ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "apiType = " + apiType);
        setLoading(true);
        // Each callback keeps the type that was set when it was created.
        this.apiType = apiType;
        switch (apiType) {
            case 0:
                // Category and list requests pass retry as true to handleError, and the add
                // request passes false. Any other type value sends nothing.
                new KidzApi(activity).getGiftCategory(new GiftApiCallback(true), args);
                break;
            case 1:
                new KidzApi(activity).getGiftList(new GiftApiCallback(true), args);
                break;
            case 2:
                new KidzApi(activity).addGift(new GiftApiCallback(false), args);
                break;
            default:
                break;
        }
    }

    protected abstract void setLoading(boolean isLoading);

    public void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
        imm.showSoftInput(view, 1);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Every later use of activity, including onCreate, the keyboard helpers and the callbacks,
        // relies on this assignment.
        activity = getActivity();
    }

    private class GiftApiCallback extends KidzResponseCallback<Object> {
        private boolean retry;
        private final int type = GiftBaseFragment.this.apiType;

        private GiftApiCallback(boolean retry) {
            this.retry = retry;
        }

        @Override
        public void onKidzResponse(Object data) {
            setLoading(false);
            // Drops the response when no activity was attached or the fragment has left it;
            // setLoading above still reaches the activity.
            if (activity == null || !isAdded()) return;
            handleResponse(type, data);
        }

        @Override
        public void onKidzError(final String errorType, final Object data) {
            setLoading(false);
            ZemCrashlyticsLog.logDebug("[GIFT_LOG]", "errorType = [" + errorType + "]");
            if (activity == null || !isAdded()) return;
            // Errors are also dropped while the activity is finishing, so no error popup opens on
            // a closing screen.
            if (activity.isFinishing()) return;
            handleError(type, errorType, retry);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup needs a CommonBaseActivity that is not finishing; otherwise the
            // event is only logged under this class's tag.
            if (activity != null && activity instanceof CommonBaseActivity
                    && !(((CommonBaseActivity)activity).isFinishing())) {
                ((CommonBaseActivity)activity).showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(GiftBaseFragment.this.tag, "TJ_8000000");
            }
        }
    }

}
