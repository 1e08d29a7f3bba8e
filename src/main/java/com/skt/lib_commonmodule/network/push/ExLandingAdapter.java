/*
 * Opens an external dialer app for a landing code, or its store page when the app is absent. run
 * scans the installed packages for SAFEFUNCCONTRACT_TCAL_PACKAGE and records whether it is
 * installed and its version code. Only for landing code C_TC does it pass these to
 * checkTcallInstall, which picks one of two launch intents by version or falls back to the store.
 * With the one-argument constructor mLandingCode stays null, so run does the scan and starts
 * nothing.
 */
package com.skt.lib_commonmodule.network.push;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class ExLandingAdapter {

    private static final String SAFEFUNCCONTRACT_TCAL_PACKAGE = "com.skt.prod.dialer";

    private Context mContext = null;
    private String mLandingCode = null;

    public ExLandingAdapter(Context context){
        this.mContext = context;
    }

    public ExLandingAdapter(Context context, String landingCode){
        this.mContext = context;
        this.mLandingCode = landingCode;
    }

    /**
     * An installed version of 9609 or higher is opened through a view URI, 8309 to 9608 through a
     * custom action, and anything lower or not installed goes to the store. For example, an
     * installed versionCode of 9000 takes the custom-action branch. NEW_TASK is needed because
     * mContext may not be an activity.
     */
    private void checkTcallInstall(Boolean installChk, int versionCode){
        if(installChk && versionCode >= 8309){
            if(versionCode >= 9609)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW).setPackage(SAFEFUNCCONTRACT_TCAL_PACKAGE)
                        .setData(Uri.parse("tphone-api://internal/safecall")).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
            else
            {
                mContext.startActivity(new Intent("com.skt.prod.dialer.action.VIEW_MANAGE_NUMBER").setPackage(SAFEFUNCCONTRACT_TCAL_PACKAGE)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }
        } else{
            // The market scheme is tried first; if no app handles it, startActivity throws
            // ActivityNotFoundException and the web listing is opened instead.
            try {
                landingToStore("market://details?id=com.skt.prod.dialer");
            } catch (ActivityNotFoundException ex){
                landingToStore("http://play.google.com/store/apps/details?id=com.skt.prod.dialer");
            }
        }
    }

    private void landingToStore(String storeURL){
        // NEW_TASK lets this start from any Context, not only from an activity.
        mContext.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(storeURL)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void run(){

        // With no context there is nothing to launch from, so run returns without doing anything.
        if(mContext == null)
            return;

        PackageManager packageManager = mContext.getPackageManager();
        // Includes disabled packages and ones uninstalled with data kept; only packages still
        // installed count as installed.
        List<PackageInfo> packageInfoList = packageManager.getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES | PackageManager.GET_DISABLED_COMPONENTS);

        boolean installChk = false;
        int versionCode = 0;

        // If several entries match, the last one's version code wins. An entry lacking the
        // FLAG_INSTALLED bit leaves installChk false and versionCode 0, which sends
        // checkTcallInstall to the store.
        for(PackageInfo info : packageInfoList)
        if(info.packageName.equals(SAFEFUNCCONTRACT_TCAL_PACKAGE)
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_INSTALLED) != 0)
        {
            installChk = true;
            versionCode = info.versionCode;
        }


        if(mLandingCode != null && mLandingCode.equals("C_TC")){
            //Tcall
            checkTcallInstall(installChk, versionCode);
        }

    }



}
