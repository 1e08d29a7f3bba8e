/*
 * Holds one shared router that maps numeric targets to activity classes supplied through
 * registerActivities and decides where school news goes for the current child. registerActivities
 * must run before startTargetActivity, openMainActivity or showErrorPopup can use those classes.
 * routeSchoolNews reads the current child from PrefManager and checks its school code and name.
 * With a school name but no code it searches through KidzApi, and SchoolLookupCallback picks the
 * next screen from the result.
 */
package com.skt.lib_commonmodule.ui.schoolnews;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;

import api.ImageLoadCallback;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import data.SchoolInfoResponse;
import app.dialog.PopupDialog;
import app.school.SchoolSearchActivity;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public class SchoolNewsRouter {
    static SchoolNewsRouter instance;
    public Class noneSchoolActivity;
    public Class introActivity;
    public Class childSchoolListActivity;
    public Class alertClass;
    public Class extraActivity;
    private NavigationCallback listener;
    String logTag = "SchoolNewsMain";
    Context context;

    public SchoolNewsRouter(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept for the life of the process; contexts passed on
     * later calls are ignored.
     */
    public static SchoolNewsRouter getInstance(Context context) {
        if (instance == null) {
            instance = new SchoolNewsRouter(context);
        }

        return instance;
    }

    public void notifyCallback() {
        if (listener != null) listener.onFinished();

    }

    public void registerActivities(Class noneSchoolActivity, Class introActivity, Class childSchoolListActivity, Class alertClass, Class extraActivity) {
        this.noneSchoolActivity = noneSchoolActivity;
        this.introActivity = introActivity;
        this.childSchoolListActivity = childSchoolListActivity;
        this.alertClass = alertClass;
        this.extraActivity = extraActivity;
    }


    public void setListener(NavigationCallback listener) {
        this.listener = listener;
    }


    /**
     * Builds the registered alert class by reflection; it must implement ImageLoadCallback and
     * have a no-argument constructor. Any failure, including no registered class, is caught and
     * printed, and no popup appears.
     */
    public void showErrorPopup(String errorMsg, Context context, boolean finishFlag, PopupDialog.DialogClickListener clickListener) {

        try {
            Class alrClass = alertClass;
            ImageLoadCallback callback = (ImageLoadCallback) alrClass.newInstance();
            callback.load(errorMsg, context, finishFlag, clickListener);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * With showDefaultSchoolNews true and a school code set, the action depends on the activity
     * type and the method returns. Otherwise the checks below apply: no profile opens the intro,
     * an existing code returns without finishing, a school name starts a search, and no name opens
     * the intro. Example: after a delete the code is null and mSchool is set, so
     * searchSchool(name, 1, 100) runs and the activity finishes.
     */
    public void routeSchoolNews(Activity activity, boolean showDefaultSchoolNews) {

        String schoolName = null;

        ChildProfile profile = PrefManager.getInstance(context).getCurrentChildInfo();

        if (showDefaultSchoolNews) {

            if (!StringUtil.isNullOrBlank(profile.mSchoolCode)) {

                if(activity instanceof SchoolSearchActivity){
                    SchoolSearchActivity schoolActivity = (SchoolSearchActivity)activity;
                    schoolActivity.proceedToNext();
                    activity.finish();
                } else
                if (activity instanceof PsnSchoolNewsActivity) {
                    PsnSchoolNewsActivity schoolNewsActivity = (PsnSchoolNewsActivity) activity;

                    schoolNewsActivity.child = profile;
                    schoolNewsActivity.reloadSchoolNews();
                } else if (activity instanceof AllergySettingActivity) {
                    ((AllergySettingActivity) activity).setResult(300);
                    activity.finish();
                } else {
                    startTargetActivity(1, null);
                    activity.finish();
                }

                return;
            }else{
                // No school code: the allergy screen gets result 400, then the general checks
                // below still run.
                if (activity instanceof AllergySettingActivity) {
                    ((AllergySettingActivity) activity).setResult(400);
                }
            }

        }

        if(profile == null){
            startTargetActivity(2, null);
            activity.finish();
            return ;
        }
        // a school is already registered; nothing to route
        if (!StringUtil.isNullOrBlank(profile.mSchoolCode)) {
            // Unlike the other paths, this one leaves the calling activity open.
            return;
        }

        if (!StringUtil.isNullOrBlank(profile.mSchool)) {
            schoolName = profile.mSchool;
            new KidzApi(context).searchSchool(schoolName, 1, 100, new SchoolLookupCallback(schoolName));
        } else {
            startTargetActivity(2, null);
        }

        activity.finish();

    }

    /**
     * Targets 1, 2 and 4 map to the none-school, intro and child-school-list classes; any other
     * value starts nothing.
     */
    public void startTargetActivity(int target, String schoolName) {
        Intent intent = null;

        switch (target) {
            case 1 :
                intent = new Intent(context, noneSchoolActivity);
                ZemCrashlyticsLog.logDebug(logTag, "start TYPE_NONESCOOL_INTRO");
                break;
            case 2 :
                intent = new Intent(context, introActivity);
                ZemCrashlyticsLog.logDebug(logTag, "start TYPE_NONESCOOL_INTRO");
                break;
            case 4 :
                intent = new Intent(context, childSchoolListActivity);
                intent.putExtra("KEY_SCHOOL_NAME", schoolName);
                ZemCrashlyticsLog.logDebug(logTag, "start TYPE_CHILDSCHOOL_LIST_INTRO");
                break;

        }

        if (intent == null) return;

        intent.setAction(Intent.ACTION_VIEW);

        context.startActivity(intent);
    }

    private class SchoolLookupCallback extends KidzResponseCallback<SchoolInfoResponse> {
        String schoolName;

        public SchoolLookupCallback(String name) {
            this.schoolName = name;
        }

        @Override
        public void onKidzResponse(final SchoolInfoResponse result) {
            // An empty result opens the child school list with the searched name, and any returned
            // result opens the intro.
            if (result.result == null) {
                startTargetActivity(4, this.schoolName);
            } else {
                startTargetActivity(2, null);
            }

        }

        @Override
        public void onKidzError(String errorMsg, Object additionalData) {
            startTargetActivity(2, null);
        }

        @Override
        public void onKidzOverloadError(){
            super.onKidzOverloadError();

            // The overload popup needs the stored context to be a CommonBaseActivity that is not
            // finishing; otherwise only a log line is written.
            if(context != null && context instanceof CommonBaseActivity && !((CommonBaseActivity)context).isFinishing()){
                ((CommonBaseActivity) context).showOverloadErrorPopup();
            }else{
                ZemCrashlyticsLog.logInfo(logTag, "TJ_8000000");
            }
        }
    }


    public interface NavigationCallback {
        void onFinished();
    }


}
