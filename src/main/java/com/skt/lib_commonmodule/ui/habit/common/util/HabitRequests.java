/*
 * Static helpers that send habit, review, report and talk requests through KidzApi. Each call
 * wraps the caller's EventListener in HabitResponseCallback. prepareRequest shows a loading
 * dialog, or stops the call when the activity is null or finishing. The callback dismisses that
 * dialog on a response or an error, forwards successes to onSuccess, and routes errors through
 * handleError to popups chosen by the error code, the errorCode flag and the member type. A retry
 * hands the listener to its own onEvent, and the anonymous listeners in the chained flows answer
 * by reissuing the same request with themselves, so a retry can repeat until the user closes the
 * popup. checkHabitGrade chains the most steps: habit detail, then completion count, then the
 * review load, then the result dialog, each one started from the previous step's success.
 */
package com.skt.lib_commonmodule.ui.habit.common.util;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.habit.HabitCountParams;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitEmoticon;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;

import api.KidzApi;
import api.NetworkUtils;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.emoticon.RecommendedEmoticonParams;
import app.res.DrawableRes;
import app.res.StringRes;
import app.toast.UiHelper;
import event.bus.EventBus;
import event.bus.EventNames;
import util2.ActivityLifecycle;
import util2.MemberManager;
import util2.ZemCrashlyticsLog;
import ui.callback.EventListener;
import ui.callback.ResponseCallback;
import com.google.gson.Gson;
import androidx.activity.result.ActivityResultLauncher;

public class HabitRequests {


    /**
     * Returns true when the caller must stop: with a null or finishing activity nothing is sent
     * and no callback is ever called. Otherwise the loading dialog is shown here and is dismissed
     * by HabitResponseCallback on either outcome.
     */
    private static boolean prepareRequest(CommonBaseActivity activity) {
        if (activity == null || activity.isFinishing()) {
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            return true;
        }
        activity.showLoadingDialog();
        return false;
    }



    /**
     * Shared error path for every HabitResponseCallback. The loading dialog is dismissed first,
     * and a null or finishing activity ends the handling with the listener untold. With showError
     * on, an ERROR_NETWORK code gets the activity's network popup, carrying backError into
     * ConfirmDialogClickListener. Any other code goes to showErrorPopup. The listener is passed as
     * its own event item so its onEvent can resend with that same listener.
     */
    private static void handleError(CommonBaseActivity activity, String code, int errorCode, EventListener eventListener, boolean showError, boolean backError) {
        if (dismissLoadingAndCheckFinishing(activity)) return;

        // without an error popup the listener is asked to retry right away
        if (!showError) {
            eventListener.onEvent(code, eventListener);
            return;
        }
        if (KidzResponseCallback.ERROR_NETWORK.equals(code)) {
            activity.showNetworkErrorPopup(code, new ConfirmDialogClickListener(eventListener, code, backError, activity));
            return;
        }
        showErrorPopup(activity, code, errorCode, new SimpleDialogClickListener(eventListener, code));
    }

    /**
     * Returns true when nothing more should happen. A null activity returns before any dismiss. A
     * finishing activity has its loading dialog dismissed first and then still returns true.
     */
    private static boolean dismissLoadingAndCheckFinishing(CommonBaseActivity activity) {
        if (activity == null) {
            ZemCrashlyticsLog.logInfo("HABIT", "null");
            return true;
        }
        activity.dismissLoadingDialog();
        if (activity.isFinishing()) {
            ZemCrashlyticsLog.logInfo("HABIT", "isFinishing");
            return true;
        }
        return false;
    }

    public static void requestHabitByType(CommonBaseActivity activity, HabitListResponse item, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        // The default callback shows error popups for failures and uses errorCode 0, so errors
        // take the general branch of showErrorPopup.
        kidzApi.addHabitItem(item, HabitUtils.isTestMode, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    public static void requestHabitWithFlags(CommonBaseActivity activity, HabitTaskData item, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        // Errors still show popups, but backError is false; that value goes into the network
        // popup's ConfirmDialogClickListener instead of the default true.
        kidzApi.addHabitItemFromData(item, HabitUtils.isTestMode, new HabitResponseCallback<>(activity, 0, true, false, inputCallback));
    }

    public static void requestHabitPlan(CommonBaseActivity activity, HabitReviewSubmit item, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        // errorCode 207291058 makes showErrorPopup send failures of this request to
        // showTaskReviewError.
        kidzApi.addHabitReview(item, new HabitResponseCallback<>(activity, 207291058, inputCallback));
    }

    public static void requestHabitStatus(final CommonBaseActivity activity, final String childId, final String habitId, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // An empty childId returns before prepareRequest: no loading dialog, no request and no
        // callback.
        if (HabitUtils.isEmpty(childId)) return;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.completeHabitItem(childId, habitId, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    public static void requestHabitSchedule(CommonBaseActivity activity, HabitStatusParams item, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.confirmHabitItem(item, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    public static void requestHabitByRole(CommonBaseActivity activity, String habitId, String childId, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        // The request user type follows HabitUtils.isTestMode; saveHabitRecord applies the same rule
        // to its item.
        String requestId = HabitUtils.isTestMode ? "P" : "C";
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.deleteHabitItem(habitId, childId, requestId, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    public static void saveHabitRecord(CommonBaseActivity activity, HabitStatusData item, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        // item is changed in place: its request user type is overwritten from isTestMode before it
        // is sent, so the caller's object keeps the new value.
        if (HabitUtils.isTestMode) {
            item.setReqUserType("P");
        } else {
            item.setReqUserType("C");
        }
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.editHabitItem(item, new HabitResponseCallback<>(activity, 0, true, false, inputCallback));
    }

    public static void requestHabitDetail(final CommonBaseActivity activity, String childId, String habitId, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // An empty childId falls back to HabitUtils.getUserId; only an empty habitId cancels, and
        // it does so silently with no callback.
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        if (HabitUtils.isEmpty(habitId)) return;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitCategoryItem(childId, habitId, new HabitResponseCallback<>(activity, 0, inputCallback));

    }


    /**
     * Returns true once the request is handed to KidzApi and false when the activity is null or
     * finishing. The value says nothing about the server's answer.
     */
    public static boolean requestDefaultHabitSet(final CommonBaseActivity activity, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return false;
        KidzApi kidzApi = new KidzApi(activity);
        // The category code "T001" is sent as a fixed literal; requestDefaultHabitList sends
        // "T002" the same way.
        kidzApi.getHabitCategoryList("T001", new HabitResponseCallback<>(activity, 0, inputCallback));
        return true;
    }

    public static void requestDefaultHabitList(final CommonBaseActivity activity, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitCategories("T002", new HabitResponseCallback<>(activity, 0, inputCallback));
    }


    public static void deleteHabitReview(CommonBaseActivity activity, String childId, String habitId, String requestUserType, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // An empty childId becomes the signed-in user's id. An empty habitId or requestUserType
        // returns with no request and no callback. Failures go through the task review branch
        // because of errorCode 207291058.
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        if (HabitUtils.isEmpty(habitId) || HabitUtils.isEmpty(requestUserType)) return;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.deleteHabitReview(childId, habitId, requestUserType, new HabitResponseCallback<>(activity, 207291058, inputCallback));
    }

    public static boolean requestHabitWithTwoIds(final CommonBaseActivity activity, String childId, String habitId, String reportCollectionIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        // Returns false with nothing sent when either index is empty; only childId has a fallback.
        if (HabitUtils.isEmpty(habitId) || HabitUtils.isEmpty(reportCollectionIdx)) return false;
        if (prepareRequest(activity)) return false;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReport(childId, habitId, reportCollectionIdx, new HabitResponseCallback<>(activity, 0, inputCallback));
        return true;
    }

    public static boolean requestHabitDelete(final CommonBaseActivity activity, String habitId, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // An empty habitId is replaced by the user id from HabitUtils.getUserId, and that value is
        // sent as the single id of getHabitReportCollection. The method returns false only when
        // prepareRequest stops it.
        if (HabitUtils.isEmpty(habitId)) {
            habitId = HabitUtils.getUserId(activity);
        }
        if (prepareRequest(activity)) return false;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReportCollection(habitId, new HabitResponseCallback<>(activity, 0, inputCallback));
        return true;
    }

    public static boolean requestHabitUpdate(final CommonBaseActivity activity, String childId, String habitIdx, String reportIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        // Returns false with nothing sent when habitIdx or reportIdx is empty; childId falls back
        // to the user id.
        if (HabitUtils.isEmpty(habitIdx) || HabitUtils.isEmpty(reportIdx)) return false;
        if (prepareRequest(activity)) return false;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReportCollectionDetail(childId, habitIdx, reportIdx, new HabitResponseCallback<>(activity, 0, inputCallback));
        return true;
    }

    public static void submitHabitRecord(CommonBaseActivity activity, String childId, String habitId, String reportIdx, String reportCollectionIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        // reportCollectionIdx is not checked and goes to reportHabitReview as given, even when
        // empty. Failures are reported as task review errors.
        if (HabitUtils.isEmpty(habitId) || HabitUtils.isEmpty(reportIdx)) return;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.reportHabitReview(childId, habitId, reportIdx, reportCollectionIdx, new HabitResponseCallback<>(activity, 207291058, inputCallback));
    }

    public static void requestHabitCreate(CommonBaseActivity activity, String childId, String habitIdx, String reviewIdx, String option, String value, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // Only childId gets a fallback; habitIdx, reviewIdx, option and value are sent unchecked.
        String userId = HabitUtils.isEmpty(childId) ? HabitUtils.getUserId(activity) : childId;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReviews(userId, habitIdx, reviewIdx, option, value, new HabitResponseCallback<>(activity, 207291058, inputCallback));
    }

    public static boolean submitHabit(CommonBaseActivity activity, String childId, String reportIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        // Returns false when reportIdx is empty or the activity is unusable, and true once the
        // graph request is sent.
        if (HabitUtils.isEmpty(reportIdx)) return false;
        if (prepareRequest(activity)) return false;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReportGraph(childId, reportIdx, new HabitResponseCallback<>(activity, 0, inputCallback));
        return true;
    }

    public static void requestHabitResult(final CommonBaseActivity activity, TalkMessageUpload uploadData, boolean isInput, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        // HabitCompleteListener's retry comes back through here with the same upload, so every
        // attempt shows its own loading dialog.
        if (prepareRequest(activity)) return;

        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.sendTalkMessage(uploadData, new HabitResponseCallback<>(activity, 0, inputCallback));


    }

    /**
     * Loads the habit review, then shows the result dialog built from it; resultCallback gets whatever
     * that dialog reports. Nothing is reported when loading fails and the user closes the error
     * popup.
     */
    public static void submitHabitReview(CommonBaseActivity activity, String childId, String habitId, String habitIdx, ResponseCallback resultCallback) {
        EventListener eventListener = new EventListener() {
            @Override
            public void onSuccess(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                // A success item other than HabitReview is dropped, and resultCallback is never called.
                if (item instanceof HabitReview) {
                    HabitReview review = (HabitReview) item;

                    // The submit carries habitIdx and the loaded review, while the review itself
                    // was loaded by habitId. The dialog therefore works with whichever index the
                    // caller passed as habitIdx.
                    HabitReviewSubmit reviewSubmit = new HabitReviewSubmit();
                    reviewSubmit.setChildId(childId);
                    reviewSubmit.setHabitIdx(habitIdx);
                    reviewSubmit.setHabitNetReview(review);

                    HabitUtils.showHabitResultDialog(activity, review, reviewSubmit, false, new ResponseCallback() {
                        @Override
                        public void onResponse(Object item) {
                            ZemCrashlyticsLog.logInfo("HABIT", "here");
                            if (resultCallback != null) {
                                resultCallback.onResponse(item);
                            }
                        }
                    });
                }
            }


            @Override
            public void onFailure(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");

            }

            @Override
            public void onEvent(String action, Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                // Retries reload by habitId with the same listener, so the user can retry any
                // number of times until closing the popup.
                if (item instanceof EventListener) {
                    requestHabitInfo(activity, habitId, (EventListener) item);
                }
            }
        };
        requestHabitInfo(activity, habitId, eventListener);
    }


    /**
     * Failures here are reported with errorCode 207291058, so they reach showTaskReviewError
     * rather than the general error dialogs.
     */
    public static void requestHabitInfo(final CommonBaseActivity activity, String habitIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitReviewItem(habitIdx, new HabitResponseCallback<>(activity, 207291058, inputCallback));
    }

    /**
     * Reports a loaded HabitReview to callback. Other success items, and an error popup closed by
     * the user, report nothing; retries reload by habitIdx with the same listener.
     */
    public static void requestHabitWithRetry(final CommonBaseActivity activity, String habitIdx, ResponseCallback callback) {
        EventListener eventListener = new EventListener() {
            @Override
            public void onSuccess(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "here");
                if (item instanceof HabitReview) {
                    if (callback != null) {
                        callback.onResponse(item);
                    }
                }
            }


            @Override
            public void onFailure(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");

            }

            @Override
            public void onEvent(String action, Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if (item instanceof EventListener) {
                    requestHabitInfo(activity, habitIdx, (EventListener) item);
                }
            }
        };
        requestHabitInfo(activity, habitIdx, eventListener);
    }


    /**
     * Loads the habit through requestHabitWithCallback, then opens its landing screen with the
     * fixed type "T004" and page 0. Nothing opens when the load yields no HabitDetailParams.
     */
    public static void launchHabitLanding(final CommonBaseActivity activity, String childId, String habitIdx, final ActivityResultLauncher<Intent> activityResultLauncher) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        requestHabitWithCallback(activity, childId, habitIdx, new ResponseCallback() {
            @Override
            public void onResponse(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                if (item instanceof HabitDetailParams) {
                    HabitDetailParams params = (HabitDetailParams) item;
                    HabitUtils.openHabitLanding(activity, activityResultLauncher, childId, "T004", 0, params.getHabit());
                }
            }

        });

    }

    /**
     * Same as launchHabitLanding, but the caller chooses the landing type and page; the page is
     * logged before the screen opens.
     */
    public static void launchHabitLandingPage(final CommonBaseActivity activity, String childId, String habitIdx, String type, int landingPage, final ActivityResultLauncher<Intent> activityResultLauncher) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        requestHabitWithCallback(activity, childId, habitIdx, new ResponseCallback() {
            @Override
            public void onResponse(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                if (item instanceof HabitDetailParams) {
                    HabitDetailParams params = (HabitDetailParams) item;
                    ZemCrashlyticsLog.logInfo("HABIT", "landingPage = " + landingPage);
                    HabitUtils.openHabitLanding(activity, activityResultLauncher, childId, type, landingPage, params.getHabit());
                }
            }

        });

    }


    /**
     * Adapts requestHabitByIds to a ResponseCallback. Only a HabitDetailParams success reaches
     * callback, and a retry reissues the same request with this listener.
     */
    public static void requestHabitWithCallback(final CommonBaseActivity activity, String childId, String habitIdx, ResponseCallback callback) {
        EventListener eventListener = new EventListener() {
            @Override
            public void onSuccess(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                if (item instanceof HabitDetailParams) {
                    if (callback != null) {
                        callback.onResponse(item);
                    }
                }
            }


            @Override
            public void onFailure(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(String action, Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if (item instanceof EventListener) {
                    requestHabitByIds(activity, childId, habitIdx, (EventListener) item);
                }
            }
        };
        requestHabitByIds(activity, childId, habitIdx, eventListener);
    }

    // Only asks for a review when the habit has not been graded yet
    public static void checkHabitGrade(final CommonBaseActivity activity, final String childId, final String habitIdx, final ResponseCallback resultCallback) {

        // First step of the grading chain: the habit detail is loaded, and its grade flag decides
        // whether the completion count is checked next.
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                if (item instanceof HabitDetailParams) {
                    HabitDetailParams params = (HabitDetailParams) item;
                    // A null habit ends the flow here, and resultCallback is never called.
                    if (params.getHabit() != null) {
                        // Any gradeYn other than "1", null included, goes to the count check. A
                        // value of "1" reports an empty string to resultCallback at once.
                        if (!"1".equals(params.getHabit().getGradeYn())) {
                            requestHabitCountGated(activity, childId, habitIdx, new ResponseCallback() {
                                @Override
                                public void onResponse(Object item) {
                                    ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
                                    if (resultCallback != null) {
                                        resultCallback.onResponse(item);
                                    }
                                }
                            });
                        } else {
                            if (resultCallback != null) {
                                resultCallback.onResponse("");
                            }
                        }
                    }
                }

            }


        };

        requestHabitWithCallback(activity, childId, habitIdx, callback);
    }


    /**
     * Loads habit messages by page: size and date are passed to getHabitMessages unchecked. An
     * empty habitIdx returns with nothing sent.
     */
    public static void requestHabitRecord(CommonBaseActivity activity, String childId, String habitIdx, int size, String date, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        if (HabitUtils.isEmpty(habitIdx)) return;
        if (prepareRequest(activity)) return;

        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitMessages(childId, habitIdx, size, date, new HabitResponseCallback<>(activity, 0, inputCallback));
    }


    /**
     * Loads through requestHabitDetail and reports only a HabitDetail success. Any other item, or
     * a closed error popup, leaves callback uncalled.
     */
    public static void requestHabitWithResult(CommonBaseActivity activity, String childId, String habitIdx, ResponseCallback callback) {
        EventListener eventListener = new EventListener() {
            @Override
            public void onSuccess(Object item) {

                if (item instanceof HabitDetail) {
                    if (callback != null) {
                        callback.onResponse(item);
                    }
                }

            }

            @Override
            public void onFailure(Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnClose");
            }

            @Override
            public void onEvent(String action, Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if (item instanceof EventListener) {
                    requestHabitDetail(activity, childId, habitIdx, (EventListener) item);
                }
            }

        };
        requestHabitDetail(activity, childId, habitIdx, eventListener);
    }

    /**
     * Sends without prepareRequest, so no loading dialog is shown here and the activity is not
     * checked first. The response callback still dismisses loading and checks that the activity is
     * not finishing before delivering.
     */
    private static void requestHabitByIds(CommonBaseActivity activity, String childId, String habitIdx, EventListener inputCallback) {
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitItem(childId, habitIdx, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    // Shows the review dialog on every third completion up to the fifteenth
    public static void requestHabitCountGated(final CommonBaseActivity activity, String childId, String habitIdx, ResponseCallback callback) {

        // Gates the review on the completion count: a matching count opens the review flow, and
        // any other count reports an empty string.
        EventListener callback_get_count = new EventListener() {

            @Override
            public void onSuccess(Object inputParam) {
                if (inputParam instanceof HabitCountParams) {
                    HabitCountParams params = (HabitCountParams) inputParam;
                    // The server count plus one is tested. For example, a count of 5 gives 6 and
                    // opens the review, while a count of 4 gives 5 and reports "" to callback.
                    int count = params.getCount().intValue() + 1;
                    if (3 == count || 6 == count || 9 == count || 12 == count || 15 == count) {

                        // habitIdx is passed as both habitId, which loads the review, and
                        // habitIdx, which goes into the submit.
                        submitHabitReview(activity, childId, habitIdx, habitIdx, new ResponseCallback() {
                            @Override
                            public void onResponse(Object item) {
                                ZemCrashlyticsLog.logInfo("HABIT", "here");
                                if (callback != null) {
                                    callback.onResponse(item);
                                }
                            }
                        });
                    } else {
                        callback.onResponse("");
                    }
                }

            }

            // A closed error popup ends the chain: callback is not called for failures.
            @Override
            public void onFailure(Object item) {

            }

            @Override
            public void onEvent(String action, Object item) {
                ZemCrashlyticsLog.logInfo("HABIT", "OnRetry");
                if (item instanceof EventListener) {
                    requestHabitBySid(activity, childId, habitIdx, (EventListener) item);
                }
            }
        };

        requestHabitBySid(activity, childId, habitIdx, callback_get_count);

    }

    /**
     * Loads the completion count that requestHabitCountGated expects as HabitCountParams. childId
     * falls back to the user id, and an empty habitIdx returns silently.
     */
    public static void requestHabitBySid(CommonBaseActivity activity, String childId, String habitIdx, EventListener inputCallback) {
        ZemCrashlyticsLog.logInfo("HABIT", "here");
        if (HabitUtils.isEmpty(childId)) {
            childId = HabitUtils.getUserId(activity);
        }
        if (HabitUtils.isEmpty(habitIdx)) return;
        if (prepareRequest(activity)) return;
        KidzApi kidzApi = new KidzApi(activity);
        kidzApi.getHabitCompleteCount(childId, habitIdx, new HabitResponseCallback<>(activity, 0, inputCallback));
    }

    public static void requestHabitCheck(CommonBaseActivity activity, String childId, String habitIdx, EventListener inputCallback) {
        KidzApi kidzApi = new KidzApi(activity);
        // showError is FALSE, so any error code skips all popups and goes straight to
        // inputCallback.onEvent with the listener as its item. No prepareRequest runs, so no
        // loading dialog is shown.
        kidzApi.getRecommendedEmoticons(new RecommendedEmoticonParams(habitIdx, childId), new HabitResponseCallback<>(activity, 0, inputCallback, Boolean.FALSE));
    }



    public static void showErrorPopup(Activity activity, String code, int errorCode, PopupDialog.DialogClickListener listener) {
        if (activity == null) return;
        // Guest and type-one members get an ActivityLifecycle call and no popup at all. These
        // checks run before errorCode is read, so they also cover task review errors.
        if (MemberManager.getInstance(activity).isGuest()) {
            ActivityLifecycle.getInstance().onActivityPaused(activity);
            return;
        } else if (MemberManager.getInstance(activity).isTypeOne()) {
            ActivityLifecycle.getInstance().onActivityCreated(activity);
            return;
        }
        // requests sent with 207291058 report task review errors
        if (207291058 == errorCode) {
            showTaskReviewError(activity, code, listener);
            return;
        } else if ("TJ_4000001".equals(code)) {
            return;
        } else if ("TJ_4120011".equals(code)) {
            HabitUtils.showSimplePopup(activity, activity.getString(StringRes.habit_error_already_deleted), false);
            return;
        } else if ("TJ_4120034".equals(code)) {
            // The event is posted with 0 before the popup is shown; the listener is not called
            // afterward.
            EventBus.getInstance().post(EventNames.changeChildFromNotificationEvent, 0);
            HabitUtils.showSimplePopup(activity, activity.getString(StringRes.habit_error_already_completed), false);
            return;
        }
        // Any code not handled above ends here. Test mode shows a retry dialog, and other modes
        // show a confirm dialog with an image. Both carry the listener and the parsed error code.
        if (HabitUtils.isTestMode) {
            HabitUtils.showRetryDialog(activity, activity.getString(StringRes.popup_alert_error_body
                    , NetworkUtils.parseErrorCode(code)), listener);
        } else {
            HabitUtils.showConfirmDialog(activity, PopupDialog.textMessageTitle()
                    , activity.getString(StringRes.popup_alert_error_body_c
                            , NetworkUtils.parseErrorCode(code)), DrawableRes.pc_jo_img_no_service, listener);
        }
    }


    public static void onErrorDialogClick(EventListener listener, String action, DialogInterface dialog, int which) {
        onNetworkErrorRetry(listener, action, dialog, which);
    }

    /**
     * which is compared with the string resource id popup_alert_network_error_retry, which serves
     * as the retry button's value. Retry passes the listener as its own item to onEvent, and any
     * other button reports onFailure with an empty string.
     */
    private static void onNetworkErrorRetry(EventListener listener, String action, DialogInterface dialog, int which) {
        if (StringRes.popup_alert_network_error_retry == which) {
            listener.onEvent(action, listener);
        } else {
            listener.onFailure("");
        }
    }

    public static void onNetworkErrorDialogClick(EventListener listener, String action, boolean isClose, CommonBaseActivity activity, DialogInterface dialog, int which) {
        onNetworkErrorDialog(listener, action, isClose, activity, dialog, which);
    }

    /**
     * On a non-retry button, isClose leaves the screen through onBackPressed; otherwise only the
     * dialog is dismissed and the listener is not told.
     */
    private static void onNetworkErrorDialog(EventListener listener, String action, boolean isClose, CommonBaseActivity activity, DialogInterface dialog, int which) {
        if (which == StringRes.popup_alert_network_error_retry) {
            listener.onEvent(action, listener);
        } else if (isClose) {
            activity.onBackPressed();
        } else {
            dialog.dismiss();
        }
    }

    public static void showTaskReviewError(Activity activity, String code, PopupDialog.DialogClickListener listener) {
        // The four known review codes get a popup or a toast and never use the listener, so no
        // retry or failure follows. Only other codes get a dialog with the listener, titled from
        // getDefaultTitle.
        if ("TJ_4000001".equals(code)) {
            HabitUtils.showSimplePopup(activity, activity.getString(StringRes.habit_error_task_review_edit), false);
        } else if ("TJ_4120006".equals(code)) {
            UiHelper.showShortToastRes(activity, StringRes.habit_task_review_only_one);
        } else if ("TJ_4120011".equals(code)) {
            HabitUtils.showSimplePopup(activity, activity.getString(StringRes.habit_error_task_review_already_delete), false);
        } else if ("TJ_4120037".equals(code)) {
            HabitUtils.showSimplePopup(activity, activity.getString(StringRes.habit_and_report_error_my_review_already_deleted), false);

        } else {
            if (HabitUtils.isTestMode) {
                HabitUtils.showRetryDialog(activity, activity.getString(StringRes.popup_alert_error_body
                        , NetworkUtils.parseErrorCode(code)), listener);
            } else {
                HabitUtils.showConfirmDialog(activity, activity.getString(PopupDialog.getDefaultTitle())
                        , activity.getString(StringRes.popup_alert_error_body_c
                                , NetworkUtils.parseErrorCode(code)), DrawableRes.pc_jo_img_no_service, listener);
            }
        }
    }


    /**
     * Bridges KidzApi responses to an EventListener and carries the per-request flags that
     * handleError reads on failure.
     */
    private static class HabitResponseCallback<T> extends KidzResponseCallback<T> {
        /**
         * Simple class name, used as the log tag only when an overload error arrives after the
         * activity is gone.
         */
        private final String tag = this.getClass().getSimpleName();
        private final CommonBaseActivity activity;
        private final EventListener callback;
        private final int errorCode;
        private final boolean showError;
        /**
         * Defaults to true; only the five-argument constructor changes it.
         */
        private boolean backError = true;

        /**
         * Default form: error popups on and backError true.
         */
        public HabitResponseCallback(CommonBaseActivity activity, int errorCode, EventListener callback) {
            this.activity = activity;
            this.callback = callback;
            this.errorCode = errorCode;
            this.showError = true;
        }

        /**
         * Lets requestHabitCheck turn popups off so that errors go straight to the listener's
         * onEvent.
         */
        public HabitResponseCallback(CommonBaseActivity activity, int errorCode, EventListener callback, Boolean showError) {
            this.activity = activity;
            this.callback = callback;
            this.errorCode = errorCode;
            this.showError = showError.booleanValue();
        }

        /**
         * Same as above, with back choosing backError; requestHabitWithFlags and saveHabitRecord pass
         * false.
         */
        public HabitResponseCallback(CommonBaseActivity activity, int errorCode, Boolean showError, Boolean back, EventListener callback) {
            this.activity = activity;
            this.callback = callback;
            this.errorCode = errorCode;
            this.showError = showError.booleanValue();
            backError = back.booleanValue();
        }

        @Override
        public void onKidzError(String code, Object header) {
            super.onKidzError(code, header);
            ZemCrashlyticsLog.logInfo("HABIT", "code = " + code);
            handleError(activity, code, errorCode, callback, showError, backError);
        }

        @Override
        public void onKidzOverloadError() {
            super.onKidzOverloadError();
            // The overload popup is shown only for a live activity; otherwise the event is just
            // logged. handleError is not called here, so the listener hears nothing.
            if (activity != null && !activity.isFinishing()) {
                activity.showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
            }
        }

        @Override
        public void onKidzResponse(T item) {
            super.onKidzResponse(item);
            ZemCrashlyticsLog.logInfo("HABIT", "here");
            // The activity is checked after the loading dialog is dismissed. A null or finishing
            // activity drops the result, so the listener is not called once the screen closes.
            if (dismissLoadingAndCheckFinishing(activity)) return;
            if (callback != null) {

                // The whole item is serialized with Gson into the log line before onSuccess is
                // called.
                ZemCrashlyticsLog.logInfo("HABIT", "item = [" + (new Gson().toJson(item)) + "]");
                callback.onSuccess(item);
            }
        }
    }


    public static void completeHabit(CommonBaseActivity activity, TalkMessageUpload talkMessageUpload, HabitEmoticon emoticon, String habitIdx, String defaultMsg, String coinTxt, ResponseCallback callback) {


        // The upload is sent with HabitCompleteListener handling success and retry. defaultMsg and
        // coinTxt come in a different order here than in its constructor, and they are matched by
        // name.
        requestHabitResult(activity, talkMessageUpload, false, new HabitCompleteListener(activity, emoticon, habitIdx, coinTxt, defaultMsg, callback, talkMessageUpload));
    }
}
