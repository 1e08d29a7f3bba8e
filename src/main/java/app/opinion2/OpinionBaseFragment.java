/*
 * Base for opinion list screens that load pages from KidzApi. loadPage shows the loading dialog
 * and requests one page of pageSize entries for a given date. The inner ResponseCallback then
 * dismisses the dialog and passes results to the subclass's onResponse, or error codes to onError.
 * activity must be set by onCreate before any loading call, because showLoading and dismissLoading
 * use it directly.
 */
package app.opinion2;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableListView;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public abstract class OpinionBaseFragment extends Fragment {

    private final String tag = this.getClass().getSimpleName();
    protected CommonBaseActivity activity = null;
    /**
     * Page size, sent to the API as text.
     */
    private String pageSize = "20";
    protected ObservableListView listView = null;

    protected String lastRegDate;
    protected String baseDate = null;
    protected ArrayList<Object> items;
    protected LinearLayout emptyLayout;
    protected TextView emptyText;
    /**
     * Read once from the application context when the class loads.
     */
    public static boolean isDebug = ((CommonApplication) CommonApplication.appContext).isParentApp();

    // implemented by fragments that host the opinion list
    public interface ListHost {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (CommonBaseActivity) getActivity();
    }

    protected void dismissLoading() {
        activity.dismissLoadingDialog();
    }

    protected void showLoading() {
        activity.showLoadingDialog();
    }

    protected abstract void onResponse(Object result);

    protected abstract void onError(String errorCode);

    protected void loadPage(String refreshDate) {

        showLoading();

        KidzApi api = new KidzApi(activity);
        api.getCountDateList(new ResponseCallback(), pageSize, refreshDate);
    }

    private class ResponseCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzResponse(Object result) {

            dismissLoading();

            // Results are dropped when no activity is attached.
            if (activity == null)
                return;

            OpinionBaseFragment.this.onResponse(result);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup is shown only to a live activity; otherwise the event is logged
            // under the subclass's simple name.
            if (activity != null && !activity.isFinishing())
                activity.showOverloadErrorPopup();
            else
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
        }

        @Override
        public void onKidzError(String errorCode, Object result) {
            dismissLoading();
            if (activity == null)
                return;

            // Errors that reach a finishing activity are dropped, so no popup opens over a closing
            // screen.
            if (activity.isFinishing())
                return;

            onError(errorCode);
        }
    }
}
