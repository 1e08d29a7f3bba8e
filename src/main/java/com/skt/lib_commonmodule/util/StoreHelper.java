/*
 * Checks whether app-store clients are installed and opens store pages for the child or parent
 * app. isStoreInstalled matches installed package names against a StoreType's package list.
 * redirectToStore uses that check to pick the Play Store page for whichever app is running. Each
 * open method fires an ACTION_VIEW intent for one store link.
 */
package com.skt.lib_commonmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.skt.lib_commonmodule.CommonApplication;

import java.util.List;

public class StoreHelper {

    /**
     * Same package ids as StoreType.PLAYSTORE.
     */
    public static final String[] storePackages = {"com.google.market", "com.android.vending"};

    private static StoreHelper instance = null;
    /**
     * Created on the first call and reused afterwards.
     */
    public static StoreHelper getInstance( ){
        if(instance == null) {
            instance = new StoreHelper();
        }
        return instance;
    }
    /**
     * 단말 안에 설치된 마켓 패키지 enum
     */
    public enum StoreType {

        // play store
        PLAYSTORE(new String[] {"com.google.market", "com.android.vending"}),
        // T 스토어
        TSTORE(new String[] {"com.skt.skaf.A000Z00040"}),
        NSTORE(new String[] {"com.nhn.android.appstore"}),
        // Amazon 스토어
        AMAZONSTORE(new String[] {"com.amazon.venezia"});

        /**
         * Package ids read by isStoreInstalled; any one enabled match counts as installed.
         */
        final String[] packages;

        StoreType(String[] packages) {
            this.packages = packages;
        }
    }

    /**
     * 플레이스토어 설치 여부 체크
     *
     * @return 플레이스토어 설치 여부
     */
    public boolean isPlayStoreInstalled(Activity activity) {
        Context context = activity.getApplicationContext();
        return isStoreInstalled(context, StoreType.PLAYSTORE);
    }

    /**
     * 단말별 등록된 어플리케이션 리스트를 조회하여 스토어 설치여부 확인
     *
     * @param storeType 특정 스토어만 검사하고자 할 때 스토어 타입 설정
     * @return storeInstalled
     */
    public boolean isStoreInstalled(Context context, StoreType storeType) {
        String[] packagesToCheck = storeType.packages;
        // Lists every installed application, so the cost grows with the number of apps on the
        // device.
        List<ApplicationInfo> packageInfoList = context.getPackageManager()
                .getInstalledApplications(PackageManager.GET_ACTIVITIES);
        for (ApplicationInfo packageInfo : packageInfoList) {
            String packageName = packageInfo.packageName;
            if (StringUtil.isNullOrBlank(packageName)) {
                continue;
            }
            for (String PACKAGE_TO_CHECK : packagesToCheck) {
                // Substring match, so com.android.vending.extra also matches com.android.vending;
                // disabled matches are passed over and the scan goes on.
                if (packageName.indexOf(PACKAGE_TO_CHECK) != -1) {
                    if (packageInfo.enabled) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 스토어로 리다이렉트, 현재는 구글마켓으로.
     */
    public void redirectToStore(Activity activity) {
        // A null activity is ignored.
        if (activity == null) {
            return;
        }
        Context context = activity.getApplicationContext();
        // the application context is expected to be a CommonApplication
        CommonApplication application = (CommonApplication) context;
        // This static flag chooses the parent or child page; when the Play Store is absent,
        // nothing is opened.
        boolean isParentApp = CommonApplication.isParentApp();

        boolean isGoogleStoreInstalled = isStoreInstalled(context, StoreType.PLAYSTORE);
        if (isParentApp) {
            if (isGoogleStoreInstalled) {
                openPlayStoreParents(activity);
            }
        } else {
            if (isGoogleStoreInstalled) {
                openPlayStoreChildApp(activity);
            }
        }
    }

    public boolean openOneStoreChildApp(Context context) {
        try {
            // 마켓 실행 인텐트 생성하고 스타트....
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("onestore://common/product/0000699873/0"));
            // CLEAR_TASK with NEW_TASK clears the task the store activity goes into before it
            // starts.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
            // True only means the intent was handed off; if no app handles the link, startActivity
            // throws and the method returns false.
            return true;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    public boolean openOneStoreParents(Context context) {
        try {
            // 마켓 실행 인텐트 생성하고 스타트....
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("onestore://common/product/0000699872/0"));
            // Unlike the child variant, the existing task is not cleared.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
            return true;
        } catch (Exception e) {
            e.getStackTrace();
        }
        return false;
    }

    public void openPlayStoreChildApp(Context context) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);

        intent.setData(Uri.parse("market://details?id=com.example.childapp"));
        // NEW_TASK lets a non-Activity context start this, and CLEAR_TASK clears the target task
        // first.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void openPlayStoreParents(Activity activity) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.example.guardianapp"));

        // No flags and no catch: this starts on the activity's own task, and
        // ActivityNotFoundException reaches the caller when no app handles market links.
        activity.startActivity(intent);
    }
}
