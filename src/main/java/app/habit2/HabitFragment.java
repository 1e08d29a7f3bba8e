/*
 * Base fragment for habit screens that record a habit with an optional image. onHabitSelected
 * builds an AddImageDialog whose ImageCallback calls sendHabit once the user picks or skips an
 * image. The status request reports to a ResultCallback, which shows a completion dialog; through
 * DismissListener that dialog may then finish the activity, depending on finishOnComplete. The
 * fragment holds the state these helpers read and write: dialog, imagePath, finishOnComplete and
 * the cached child id. Subclasses supply views, listeners and data loading, and loadData runs on
 * every onStart.
 */
package app.habit2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.emoticon.ApiResponse;
import app.scroll.ScrollHost;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitRequests;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import habit.dialog.AddImageDialog;
import ui.callback.EventListener;
import util2.ZemCrashlyticsLog;

public abstract class HabitFragment
        extends Fragment {
    /**
     * Set once when the class loads. ResultCallback uses it to choose between two completion
     * message strings.
     */
    protected static final boolean debugMode = CommonApplication.isParentApp();
    public CommonBaseActivity activity;
    protected AddImageDialog dialog;
    protected ScrollHost host;
    /**
     * Set in onAttach only when the host context implements the callback. ResultCallback notifies
     * it after a successful status send and skips it while it is null.
     */
    public ui.callback.ResultCallback remoteListener;
    private String childId;
    private boolean paused = false;
    /**
     * Path of the image attached to the status request. ImageCallback and ImageSaveTask write it,
     * and the retry in ResultCallback.onEvent reads it again, so it holds the last selected image
     * until the send finishes. It starts empty.
     */
    String imagePath = "";

    void sendHabit(String idx, String title, String imagePath) {
        // Each send gets a fresh ResultCallback carrying title and idx, so the success dialog and
        // any retry refer to this habit.
        HabitRequests.requestHabitStatus(activity, idx, imagePath, new ResultCallback(this, title, idx));
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        ZemCrashlyticsLog.logInfo("HABIT", "onAttach");
        // Each collaborator is cached only if the context has the matching type, so any of
        // activity, host and remoteListener may stay null.
        if (getActivity() != null && getActivity() instanceof CommonBaseActivity)
            activity = (CommonBaseActivity) getActivity();
        if (context instanceof ScrollHost)
            host = (ScrollHost) context;
        if (context instanceof ui.callback.ResultCallback)
            remoteListener = (ui.callback.ResultCallback) context;
        // Runs after activity is set, because the id lookup takes the activity.
        getChildId();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
        ZemCrashlyticsLog.logInfo("HABIT", "onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logInfo("HABIT", "onResume");
        getChildId();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        ZemCrashlyticsLog.logInfo("HABIT", "onStart");
        // getChildId runs before loadData, so the id is cached before subclass loading starts
        // whenever it can be resolved.
        getChildId();
        loadData();
    }

    @Override
    public void onStop() {
        super.onStop();
        ZemCrashlyticsLog.logInfo("HABIT", "onStop");
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs before bindListeners, so listeners are attached to views the subclass has
        // already set up.
        initView(getView());
        bindListeners(getView());
    }

    protected abstract void initView(View view);

    protected void dismissLoading() {
        // activity is null when the host is not a CommonBaseActivity, and the loading dialog is
        // then skipped.
        if (activity != null)
            activity.dismissLoadingDialog();
    }

    protected abstract void bindListeners(View view);

    public abstract String getEntryType();

    protected void showLoading() {
        if (activity != null)
            activity.showLoadingDialog();
    }

    /**
     * dialog must be assigned before this runs, and onHabitSelected does that first. On success
     * the dialog shows the recommendations of an ApiResponse with data. Any other success, an
     * event or a failure shows it without recommendations.
     */
    private void showHabitData() {
        HabitRequests.requestHabitCheck(activity, getChildId(),
                "T002", new EventListener() {
                    @Override
                    public void onEvent(String resultCode, Object resultObj) {
                        dialog.show();
                    }

                    @Override
                    public void onFailure(Object resultObj) {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(Object resultObj) {
                        if (resultObj instanceof ApiResponse) {
                            ApiResponse response = (ApiResponse) resultObj;
                            if (response.getData() != null) {
                                dialog.setRecommendedEmoticons(response.getData());
                            }
                        }
                        dialog.show();
                    }
                });
    }

    public String getChildId() {
        // Fetches the user id only while HabitUtils treats the cached value as empty. An id given
        // through setChildId is kept, and a lookup that returned empty is tried again on the next
        // call from onAttach, onStart or onResume.
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
            ZemCrashlyticsLog.logInfo("HABIT", "mChildId = " + childId);
        }
        return childId;
    }

    /**
     * Set by onHabitSelected and read by ResultCallback.finishHabit when the completion dialog is
     * dismissed.
     */
    boolean finishOnComplete = false;

    public void onHabitSelected(Object result, boolean finish) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        String title;
        String idx;

        // A null selection is logged and ignored, leaving finishOnComplete and any earlier dialog
        // untouched.
        if (result == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "ERROR");
            return;
        }

        finishOnComplete = finish;
        // Only the detail and list item types are accepted; any other type throws before a dialog
        // is created.
        if (result instanceof HabitDetailParams.HabitDetail) {
            HabitDetailParams.HabitDetail next = (HabitDetailParams.HabitDetail) result;
            idx = next.getIdx();
            title = next.getTitle();
        } else if (result instanceof HabitListParams.HabitItem) {
            HabitListParams.HabitItem next = (HabitListParams.HabitItem) result;
            idx = next.getIdx();
            title = next.getTitle();
        } else {
            throw new IllegalArgumentException("AddImageDialog");
        }

        // The dialog is assigned before showHabitData, whose callbacks call dialog.show().
        // ImageCallback clears this field again on cancel or select.
        dialog = new AddImageDialog(getActivity(), title);
        dialog.setListener(new ImageCallback(this, idx, title));
        showHabitData();
    }

    public void setChildId(String childId) {
        this.childId = childId;
        // Changing the child forces a reload with launch set to true.
        reload(true);
    }

    public abstract void reload(boolean launch);

    public abstract void loadData();
}
