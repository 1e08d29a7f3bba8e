/*
 * Base FragmentActivity that screens extend to get permission-gated startup, a loading dialog,
 * error popups, photo picking and a push refresh button. onCreate registers with the event bus and
 * checks the permissions returned by getPermissions. It calls doCreate right away when they are
 * granted; otherwise onRequestPermissionsResult calls doCreate and doResume once the user grants
 * them, and later resumes call doResume after rechecking. Camera and album picks start in
 * startCameraAndCrop or startAlbumAndCrop, come back through onActivityResult, and reach the
 * overridable applyPickImage as a 300x300 center-cropped bitmap. A local broadcast receiver,
 * registered in onResume and unregistered in onPause, passes push data to the callbacks set by
 * setPushOnUIChangeCallbacks, which also receive clicks on the popup refresh button.
 */
package com.skt.lib_commonmodule.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;

import api.KidzApi;
import api.NetworkUtils;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.dialog.TextImageDialog;
import app.res.ColorResources;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.storage.ImageFileCache;
import app.toast.UiHelper;

import net.eltaria.CallManager;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.PopupListResponse;
import com.skt.lib_commonmodule.network.params.PopupData;
import com.skt.lib_commonmodule.network.params.PopupShowCondition;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeCallbacks;
import com.skt.lib_commonmodule.network.push.PushOnUIChangeListener;
import com.skt.lib_commonmodule.ui.common.CommonActionListener;
import com.skt.lib_commonmodule.ui.common.LoadingDialog;
import com.skt.lib_commonmodule.ui.tutorial.StartTutorialActivity;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import event.bus.EventBus;
import event.bus.EventReceiver;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import util2.ActivityStack;
import util2.ZemCrashlyticsLog;
import util2.MemberManager;
import util2.PermissionManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Holds per-screen UI state such as dialogs, the capture URI and the update popup. The static
 * isStartApp flag is shared by every screen built on this class.
 */
public class CommonBaseActivity extends FragmentActivity implements PushOnUIChangeListener, EventReceiver {
    private static final String TAG = "CommonBaseActivity";

    /**
     * Created lazily by showLoadingDialog and set back to null in onDestroy, so code that reads it
     * must handle null.
     */
    private LoadingDialog mLoadingDialog = null;

    /**
     * Request codes passed to startActivityForResult by startAlbumAndCrop and startCameraAndCrop
     * and matched again in onActivityResult.
     */
    public static final int REQUEST_CODE_PICK_FROM_ALBUM = 11231;
    public static final int REQUEST_CODE_PICK_FROM_CAMERA = 11232;

    /**
     * Used by startServiceGuide. onActivityResult here has no case for it, so a subclass override
     * has to handle the tutorial result.
     */
    public static final int REQUEST_CODE_TOTURIAL = 11234;

    public static final int REQUEST_CODE_PARENT_INFO_REG = 11235;

    /**
     * Static, so it is shared by all instances. While it is false, every onCreate sends the user
     * to the intro screen.
     */
    protected static boolean isStartApp = false;

    /**
     * Holds the camera output URI set by startCameraAndCrop, or the album URI taken from the
     * picker result. The apply methods read it after the other app returns.
     */
    protected Uri mImageCaptureUri;

    /**
     * Replaced on every showUpdateBtn call. The earlier window is dismissed first if it is
     * showing.
     */
    private PopupWindow mPushUpdateBtn;
    private View mPopupView;

    /**
     * Assigned to this in onCreate, so it is null until onCreate has run; toasts, preferences and
     * the receiver registration depend on it.
     */
    public Context mContext;         // Activity나 Service 같은 Context를 상속 받은 인스턴스를 바인드 함.
    /**
     * Read once in onCreate from CommonApplication.isParentApp and used to choose between the
     * parent-style and child-style popups.
     */
    private boolean isParents;    // true = 부모, false = 자녀

    /**
     * Set only by doCreate. onResume checks permissions and calls doResume only after it is true,
     * so the first resume before permissions are granted does nothing here.
     */
    private boolean mIsCreateFinish = false;

    /**
     * The parent-style network error dialog. It is closed and cleared by dismissErrorPopup before
     * a new one is built.
     */
    private TextDialog dialog;
    private TextImageDialog characterDialog;

    /**
     * Keeps the local receiver registered at most once between an onResume and the next onPause.
     */
    private boolean mIsReceiverRegistered = false;

    /**
     * May be null. The receiver and the update button click both check it before calling.
     */
    private PushOnUIChangeCallbacks mCallbacks;

    /**
     * Background drawable applied to the inflated update button view in showUpdateBtn.
     */
    private int mPushUpdateBtnResId = DrawableRes.com_btn_refresh_selector;

    private boolean mSOLDeviceCropImageUsing = false;

    /**
     * Replaces any earlier callbacks. Passing null silences both push updates and update button
     * clicks.
     */
    @Override
    public void setPushOnUIChangeCallbacks(PushOnUIChangeCallbacks callbacks) {
        mCallbacks = callbacks;
    }

    //푸시 갱신 브로드캐스트를 받으면 푸시 데이터를 콜백에 전달한다.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            // Broadcasts without the push extra are ignored. The extra is cast to PushData, so a
            // sender must put exactly that serializable type under this key.
            if (intent != null && intent.hasExtra("KEY_PUSH_DATA")) {
                PushData pushData = (PushData) intent.getSerializableExtra("KEY_PUSH_DATA");
                // When no callbacks are set, the push data is dropped.
                if (mCallbacks != null)
                    mCallbacks.onPushOnUIChange(pushData);
            }
        }
    };


    /**
     * Dispatches on request code. 1100 comes from onCreate and 1101 from onResume: one denial
     * there shows a toast and finishes the activity. The other codes only show a denial toast, and
     * 1112 and 1113 also start the camera or album once all are granted. An empty permissions
     * array matches no branch, so nothing happens.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ZemCrashlyticsLog.logDebug(TAG, "requestCode = [" + requestCode + "]");
        for (String permission : permissions) {
            ZemCrashlyticsLog.logDebug(TAG, "permission = [" + permission + "]");
        }

        // Every grant result is checked. A single denied permission ends the screen, because it
        // cannot run without the list from getPermissions.
        if (permissions.length > 0 && (requestCode == 1100 || requestCode == 1101)) {
            for(int grant : grantResults) {
                ZemCrashlyticsLog.logDebug(TAG, "grant = [" + grant + "]");
                if(grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, "필요한 퍼미션을 획득하지 못하여 종료합니다.");
                    CommonBaseActivity.this.finish();
                    return;
                }
            }

            ZemCrashlyticsLog.logDebug(TAG, "permissions.length = [" + permissions.length + "]");

            // For 1100, onResume has already run with mIsCreateFinish false and skipped doResume,
            // so both hooks run here in creation order.
            if (requestCode == 1100) {
                doCreate();
                doResume();
            } else if (requestCode == 1101) {
                doResume();
            }

        } else if (permissions.length > 0 && requestCode == 1104) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_camera_permission_denied));
                    return;
                }
            }
        } else if (permissions.length > 0 && requestCode == 1105) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_permission_denied));
                    return;
                }
            }
        } else if (permissions.length > 0 && requestCode == 1115) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_image_shared_permission_denied));
                    return;
                }
            }
        } else if (permissions.length > 0 && requestCode == 1116) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_voice_saved_permission_denied));
                    return;
                }
            }
        } else if (permissions.length > 0 && requestCode == 1116) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_voice_shared_permission_denied));
                    return;
                }
            }
        } else if (permissions.length > 0 && requestCode == 1112) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_camera_permission_denied));
                    return;
                }
            }
            // Reached only when every requested permission was granted. The camera is launched
            // again on the user's behalf.
            startCameraAndCrop();
        } else if (permissions.length > 0 && requestCode == 1113) {
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug("TAG", "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showLongToast(mContext, getString(StringRes.toast_storage_permission_denied));
                    return;
                }
            }
            // Same as above for the album picker, after storage access is granted.
            startAlbumAndCrop();
        }
    }

    /**
     * After creation, permissions are rechecked on every resume with code 1101, since they may
     * have been revoked while the screen was in the background.
     */
    @SuppressLint("WrongConstant")
    @Override
    protected void onResume() {
        super.onResume();
        ZemCrashlyticsLog.logDebug(TAG, "mIsCreateFinish = [" + mIsCreateFinish + "]");

        if(mIsCreateFinish) {
            if (!checkPermissions(getPermissions(), 1101)) {
                // An early return here also skips the receiver registration below until a later
                // resume gets past the check.
                return;
            }

            doResume();
        }

        // Registers for the push refresh action. onPause undoes this and resets the flag, so each
        // resume registers again.
        if (!mIsReceiverRegistered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PUSH.REFRESH");
            LocalBroadcastManager.getInstance(mContext)
                    .registerReceiver(receiver, filter);
            mIsReceiverRegistered = true;
        }
    }

    /**
     * Pairs with the EventBus registration in onCreate.
     */
    @Override
    protected void onDestroy() {
        // Dismisses directly instead of posting, because the activity is going away and a posted
        // task could run after the field is cleared.
        if (mLoadingDialog != null) {
            dismissLoadingDialogTask();
        }
        mLoadingDialog = null;

        EventBus.getInstance().unregister(this);

        super.onDestroy();
    }

    /**
     * Can be called from any thread: the dismiss is posted to the main looper. Nothing happens
     * while the activity is finishing or before the dialog exists.
     */
    public void dismissLoadingDialog() {
        if (isFinishing()) return;

        if(mLoadingDialog != null) {
            try {
                new Handler(getMainLooper()).post(this::dismissLoadingDialogTask);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Any exception from dismiss is printed and ignored. This includes a NullPointerException when
     * onDestroy cleared the field before a posted call ran.
     */
    private void dismissLoadingDialogTask() {
        try {
            mLoadingDialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The null check covers a show task that was posted but runs after onDestroy cleared the
     * dialog.
     */
    private void showLoadingDialogTask() {
        if (mLoadingDialog != null) {
            mLoadingDialog.show();
        }
    }

    /**
     * Clears the reference so the next showNetworkErrorPopup builds a fresh dialog. It acts on the
     * parent-style dialog field.
     */
    public void dismissErrorPopup() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }

    /**
     * Subclasses override this for work that needs the permissions. An override must call super,
     * or mIsCreateFinish stays false and onResume never calls doResume.
     */
    protected void doCreate() {
        //permission Check가 완료되면 처리해야 하는 코드 작성해 주세요.
        mIsCreateFinish = true;
        ZemCrashlyticsLog.logDebug(TAG, "mIsCreateFinish = [" + mIsCreateFinish + "]");
    }

    /**
     * Runs once permissions are confirmed, either from onResume or from the 1100 and 1101
     * permission results.
     */
    protected void doResume() {
        //permission Check가 완료되면 처리해야 하는 코드 작성해 주세요.
    }

    /**
     * The default null makes checkPermissions return true, so doCreate runs at once in onCreate
     * and no request is made.
     */
    protected String[] getPermissions() {
        return null;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The status bar color and flags are set on the window before super.onCreate runs.
        setStatusBarColor(this);
        super.onCreate(bundle);

        CommonApplication app = (CommonApplication) getApplicationContext();
        isParents = CommonApplication.isParentApp();
        // Set before the permission check so that doCreate overrides and the toasts can use
        // mContext.
        mContext = this;

        // Registration with the event bus; onDestroy removes it.
        EventBus.getInstance().register(this);

        // When permissions are missing, request 1100 is sent and doCreate waits for
        // onRequestPermissionsResult.
        if (checkPermissions(getPermissions(), 1100)) {
            doCreate();
        }
        // 앱이 정상적으로 시작되지 않았으면 인트로 화면으로 이동
        if(!isStartApp) {
            // Explicit package and class names pick the parent or child intro screen. The flags
            // start it in a cleared new task, and this activity is not finished here.
            if(isParents){
                Intent intent = new Intent();
                intent.setClassName("com.skt.tjuniorparents", "com.skt.tjuniorparents.ui.intro.ParentsIntroActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
            else {
                Intent intent = new Intent();
                intent.setClassName("com.skt.tjunior", "com.skt.tjunior.ui.intro.ChildIntroActivity");
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    /**
     * Returns true when there is nothing to ask for: a null or empty list, or all permissions
     * granted. Otherwise it requests only the missing ones under mRequestCode and returns false,
     * and the caller continues in onRequestPermissionsResult. Example: with {CAMERA, STORAGE} and
     * only CAMERA granted, it requests {STORAGE} and returns false.
     */
    public boolean checkPermissions(String[] mPermissionList, int mRequestCode) {
        ZemCrashlyticsLog.logDebug(TAG, "Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]");
        if (mPermissionList != null && mPermissionList.length > 0) {
            // 요청할 권한 목록을 작성
            ArrayList<String> arrayPermissions = new ArrayList<>();

            // 1. Permission을 얻었는지 Check
            for (String permission : mPermissionList) {
                ZemCrashlyticsLog.logDebug(TAG, "permission = [" + permission + "]");
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    arrayPermissions.add(permission);
                }
            }

            ZemCrashlyticsLog.logDebug(TAG, "mPermissionList size = [" + arrayPermissions.size() + "]");

            // 요청할 권한 있으면 요청
            if (arrayPermissions.size() > 0) {
                // Copies the list into an array of exactly the right size for requestPermissions.
                String[] strArray = new String[arrayPermissions.size()];
                strArray = arrayPermissions.toArray(strArray);

                // 요청 코드는 안드로이드가 각 권한 요청 마다 응답을 받을 때, 그것이 어떤 요청에 대한 응답인지 구분하는 필요하다.
                requestPermissions(strArray, mRequestCode);
                return false;
            }
        }

        return true;
    }

    /**
     * 퍼미션 중 하나라도 허용되지 않았는지 체크
     * @param mPermissionList
     * @return true = 권한 중에 하나라도 없을 때, false = 모든 권한이 있을 때
     */
    public boolean needCheckPermissions(String[] mPermissionList) {
        // Unlike checkPermissions, this only tests and never shows a request. It returns on the
        // first missing permission.
        ZemCrashlyticsLog.logDebug(TAG, "Build.VERSION.SDK_INT = [" + Build.VERSION.SDK_INT + "]");
        if (mPermissionList != null && mPermissionList.length > 0) {
            // 1. Permission을 얻었는지 Check
            for (String permission : mPermissionList) {
                if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isParents() {
        return isParents;
    }

    /**
     * Creates the dialog on first use and posts the show to the main looper. It is skipped while
     * finishing or when the dialog is already showing.
     */
    public void showLoadingDialog() {
        if (isFinishing()) return;

        if(mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(this);
        }

        if(!isShowLoading()) {
            new Handler(getMainLooper())
                    .post(this::showLoadingDialogTask);
        }
    }

    /**
     * 부모/자녀에 따라 다른 형태의 네트워크 에러 팝업을 표시
     * @param errorCode
     */
    public void showNetworkErrorPopup(String errorCode, PopupDialog.DialogClickListener positiveclickListener) {
        // Only one error dialog is kept: the old one is closed first. Parents get a plain
        // TextDialog and children a TextImageDialog with an image. Both have close and retry
        // buttons wired to the same listener.
        dismissErrorPopup();
        if(isParents()) {
            dialog = new TextDialog(CommonBaseActivity.this, getString(StringRes.popup_title_text_info), new int[]{StringRes.popup_alert_close, StringRes.popup_alert_network_error_retry});
            // When the parsed error code equals "0000000", the generic network message is shown.
            // Any other parsed code is formatted into the error body text.
            dialog.setText(NetworkUtils.parseErrorCode(errorCode).equals("0000000") ? getString(StringRes.popup_alert_network_error_body) : getString(StringRes.popup_alert_error_body, NetworkUtils.parseErrorCode(errorCode)));
            dialog.setOnButtonClickListener(positiveclickListener);
            dialog.show();
        }
        else {
            (characterDialog = new TextImageDialog(CommonBaseActivity.this, PopupDialog.getDefaultTitle(),
                    NetworkUtils.parseErrorCode(errorCode).equals("0000000") ? getString(StringRes.popup_alert_network_error_body) : (getString(StringRes.popup_alert_error_body_c, NetworkUtils.parseErrorCode(errorCode))),
                    DrawableRes.pc_jo_img_no_service,
                    new int[]{StringRes.popup_alert_close, StringRes.popup_alert_network_error_retry})).setOnButtonClickListener(positiveclickListener);
            characterDialog.show();
        }
    }

    /**
     * Closes the loading and error dialogs first so the overload message is the only one on
     * screen.
     */
    public void showOverloadErrorPopup() {
        if (isFinishing()) return;

        dismissLoadingDialog();
        dismissErrorPopup();

        final TextDialog errorDialog = new TextDialog((CommonBaseActivity) mContext, StringRes.overload_error_popup_title, new int[]{StringRes.popup_alert_ok});
        errorDialog.setText(((CommonBaseActivity) mContext).getString(StringRes.overload_error_popup_msg));
        // Both the button listener and the positive listener end by finishing every activity
        // tracked by ActivityStack, so confirming closes the app's screens.
        errorDialog.setOnButtonClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivityStack.getInstance().finishAll();
            }
        });
        errorDialog.setPositiveListener(new PopupDialog.DialogPositiveListener() {
            @Override
            public void onPositive() {
                errorDialog.dismiss();
                ActivityStack.getInstance().finishAll();
            }
        });
        errorDialog.setCancelable(true);
        errorDialog.show();
    }

    /**
     * Cancels this screen's tagged network calls before the default back handling closes the
     * screen.
     */
    @Override
    public void onBackPressed() {
        cancelAllNetworkRequest();
        super.onBackPressed();
    }

    /**
     * Unregisters the receiver and resets the flag, so push broadcasts reach this screen only
     * while it is resumed.
     */
    @Override
    protected void onPause() {
        if (receiver != null && mIsReceiverRegistered) {
            LocalBroadcastManager.getInstance(this)
                    .unregisterReceiver(receiver);
            mIsReceiverRegistered = false;
        }

        super.onPause();
    }


    /**
     * Finds the request tags to cancel by matching the runtime subclass's simple name against a
     * fixed table, then calls CallManager.cancelByTag with each tag's value. Example:
     * LocationActivity cancels five tags. A screen that is not listed cancels nothing, and
     * renaming a subclass silently drops it from the table.
     */
    public void cancelAllNetworkRequest(){
        String mActivityName = CommonBaseActivity.this.getClass().getSimpleName();
        ArrayList<KidzApi.ApiTag> mCancelBusinessId = new ArrayList<>();
        if(mActivityName.equals("ParentMainHomeActivity")){
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_APP_MODE_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_IMAGE_POPUP);
        }else if(mActivityName.equals("LocationActivity")){
            mCancelBusinessId.add(KidzApi.ApiTag.GET_LOCATION_SETUP_V5);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_SAFE_ZONE_V5);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_LOCATION);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_NOW_LOCATION);
            mCancelBusinessId.add(KidzApi.ApiTag.EDIT_EMERGENCY);
        }else if(mActivityName.equals("ControlMainActivity")){
            mCancelBusinessId.add(KidzApi.ApiTag.GET_APP_MODE_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_APP_USAGES);
        }else if(mActivityName.equals("ConversationActivity")){
            mCancelBusinessId.add(KidzApi.ApiTag.SEND_TALK_MESSAGE);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_TALK_MESSAGE);
        }else if(mActivityName.equals("TalkMainActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_TALK_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_TALK_MEMBER);
        }else if(mActivityName.equals("MessageBoxActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_MESSAGE);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_USE_REQUEST);
        }else if(mActivityName.equals("ChildMainHomeActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_IMAGE_POPUP);
        }else if(mActivityName.equals("MyAppActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_APP_MODE_LIST);
        }else if(mActivityName.equals("SendOpinionActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_MEMBER_INFO);
        }else if(mActivityName.equals("ParentsListActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.REQUEST_LOCATION_PERMISSION);
            mCancelBusinessId.add(KidzApi.ApiTag.APPROVE_LOCATION_PERMISSION);
        }else if(mActivityName.equals("LegalRepresentativeActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_LEGALREPRESENTATIVE);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_SUMMARY);
        }else if(mActivityName.equals("SettingsMainActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.SET_SETTINGS);
        } else if (mActivityName.equals("UserInfoEditActivity")) {//마이정보 수정 일때
            mCancelBusinessId.add(KidzApi.ApiTag.GET_MEMBER);
            mCancelBusinessId.add(KidzApi.ApiTag.EDIT_MEMBER);
            mCancelBusinessId.add(KidzApi.ApiTag.SEND_AUTHENTI_CODE);
            mCancelBusinessId.add(KidzApi.ApiTag.VERIFY_AUTHENTI_CODE);
        }
        else if(mActivityName.equalsIgnoreCase("ParentsUsageMainActivity")){
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_USAGES);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_REMAIN_DATA);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_NOW_USAGE);
        }
        else if (mActivityName.equals("ChildUsageMainActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_USAGES);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_CHILD_REMAIN_DATA);
        } else if (mActivityName.equals("HabitMainActivity")) {
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_CATEGORY_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_CATEGORY_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.ADD_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.EDIT_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.DELETE_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.COMPLETE_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.CONFIRM_HABIT_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_NOTIFICATION);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_MESSAGE);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REPORT);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REPORT_GRAPH);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REPORT_COLLECTION);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REPORT_COLLECTION_DETAIL);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REVIEW_LIST);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_REVIEW_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.ADD_HABIT_REVIEW_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.DELETE_HABIT_REVIEW_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.REPORT_HABIT_REVIEW_ITEM);
            mCancelBusinessId.add(KidzApi.ApiTag.GET_HABIT_COMPLETE_COUNT);
        }

        // Logs only when some tags were found, so unlisted screens leave no log line.
        if(mCancelBusinessId.size() > 0){
            ZemCrashlyticsLog.logDebug("CommonBaseActivity", "cancelAllNetworkRequest() - cancel requests in " + mActivityName);
            for (KidzApi.ApiTag tag : mCancelBusinessId) {
                CallManager.cancelByTag(tag.value());
            }
        }
    }

    /**
     * Empty EventReceiver implementations; subclasses override them to react to event bus traffic
     * while registered.
     */
    @Override
    public void onReceiveEvent(Object... args) {
    }

    @Override
    public void cancelEvent() {
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    protected boolean isShowLoading() {

        if(mLoadingDialog != null)
            return mLoadingDialog.isShowing();

        return false;
    }

    /**
     * Reads a stored preference flag that defaults to false, so a fresh install counts as not
     * finished.
     */
    protected boolean isUserGuideFinish() {
        return PrefsHelper.getInstance(mContext).getBoolean("KEY_USER_GUIDE_FINISH_UPDATE", false);
    }

    protected void startServiceGuide() {
        // The tutorial starts only when the guide flag is unset and the member is not a guest.
        if(!isUserGuideFinish() && !MemberManager.getInstance(this).isGuest()) {
            Intent intent = new Intent(this, StartTutorialActivity.class);
            startActivityForResult(intent, REQUEST_CODE_TOTURIAL);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Together these two checks stop every result other than RESULT_OK, so a cancelled camera
        // or picker does nothing.
        if (resultCode != Activity.RESULT_OK && !mSOLDeviceCropImageUsing)
            return;

        if (resultCode != Activity.RESULT_OK)
            return;

        switch (requestCode) {
            case REQUEST_CODE_PICK_FROM_CAMERA: {
                // Q and later read the capture through the content resolver. Older versions use
                // the file-path based EXIF lookup.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                    applyPickImageFromCameraForQ(data);
                else
                    applyPickImageFromCamera(data);
            } break;

            case REQUEST_CODE_PICK_FROM_ALBUM: {
                // Storage permission is checked again on return. Without it, a toast is shown and
                // the image is not processed.
                if (!PermissionManager.hasStoragePermission(mContext)) {
                    UiHelper.showLongToast(mContext, getString(StringRes.alert_permission_denied));
                    return;
                }

                mImageCaptureUri = data.getData();

                // A picker result without a URI ends in the load-failure toast.
                if (mImageCaptureUri != null) {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                        applyPickImageFromAlbumForQ();
                    else
                        applyPickImageFromAlbum();
                } else {
                    UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                }
            } break;
        }
    }

    /**
     * 이미지를 선택하고 작업할 때 호출되는 메소드
     */
    protected void applyPickImage(Bitmap bitmap) {
    }

    /**
     * Pre-Q album path: converts the content URI to a file URI, decodes by path, rotates by the
     * file's EXIF value, then center-crops and scales. Example: 4000x3000 gives a 3000 square
     * starting at x=500, y=0, scaled to 300x300.
     */
    private void applyPickImageFromAlbum() {

        Uri fl  = ImageUtil.toFileUri(mContext, mImageCaptureUri);
        Bitmap bm = null;
        Bitmap rotatedBitmap = null;

        if(fl != null){
            bm = BitmapFactory.decodeFile(fl.getPath());
        }

        rotatedBitmap = ImageUtil.rotateBitmap(bm, ImageUtil.getExifRotationFromPath(fl));

        // A failed decode or rotation shows the load-failure toast, and applyPickImage is not
        // called.
        if (bm == null || rotatedBitmap == null) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            return;
        }

        // The square side is the shorter dimension, so the crop never goes past either edge.
        int targetSize = (rotatedBitmap.getWidth() > rotatedBitmap.getHeight())? rotatedBitmap.getHeight() : rotatedBitmap.getWidth();

        // Offsets center the square on the longer axis; the shorter axis starts at 0.
        Bitmap cropBitmap = Bitmap.createBitmap(rotatedBitmap,
                (rotatedBitmap.getWidth() > targetSize)? ((rotatedBitmap.getWidth() - targetSize) / 2) : 0,
                (rotatedBitmap.getHeight() > targetSize)? ((rotatedBitmap.getHeight() - targetSize) / 2) : 0,
                targetSize, targetSize

        );

        //이미지 리사이징 작업
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(cropBitmap, 300, 300, true);

        applyPickImage(resizedBitmap);
    }

    /**
     * Q album path: decodes through the content resolver and reads EXIF rotation from the same
     * URI, with no file path needed. The crop and scaling match the pre-Q path.
     */
    private void applyPickImageFromAlbumForQ() {
        Bitmap bm = null;
        Bitmap rotatedBitmap = null;

        try {
            // A URI that cannot be opened throws FileNotFoundException, which becomes the
            // load-failure toast.
            bm = getBitmap(mImageCaptureUri);
        } catch (FileNotFoundException e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
            return;
        }

        rotatedBitmap = ImageUtil.rotateBitmap(bm, ImageUtil.getExifRotation(getApplicationContext(), mImageCaptureUri));

        if (bm == null || rotatedBitmap == null) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            return;
        }

        int targetSize = (rotatedBitmap.getWidth() > rotatedBitmap.getHeight())? rotatedBitmap.getHeight() : rotatedBitmap.getWidth();

        Bitmap cropBitmap = Bitmap.createBitmap(rotatedBitmap,
                (rotatedBitmap.getWidth() > targetSize)? ((rotatedBitmap.getWidth() - targetSize) / 2) : 0,
                (rotatedBitmap.getHeight() > targetSize)? ((rotatedBitmap.getHeight() - targetSize) / 2) : 0,
                targetSize, targetSize
        );

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(cropBitmap, 300, 300, true);

        applyPickImage(resizedBitmap);
    }

    /**
     * Pre-Q camera path. If the capture URI is unset, it falls back to the cache's temp image URI
     * before decoding, then crops and scales like the album path.
     */
    private void applyPickImageFromCamera(Intent data) {
        Bitmap bm = null;
        Bitmap rotatedBitmap = null;

        if(mImageCaptureUri == null){
            try {
                mImageCaptureUri = ImageFileCache.getTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }
        }

        try {
            // First decodes the full image the camera wrote. The intent checks below may replace
            // it.
            bm = getBitmap(mImageCaptureUri);

            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();

                    // A bitmap returned under the "data" extra takes the place of the decoded
                    // file.
                    if (extras.containsKey("data")) {
                        bm = (Bitmap) extras.get("data");
                    } else if (data.getData() != null && data.getScheme().equals("file")) {
                        bm = getBitmap(mImageCaptureUri);
                    }
                } else if (data.getData() != null && data.getScheme().equals("file")) {
                    bm = getBitmap(mImageCaptureUri);
                }
            }
        } catch (FileNotFoundException e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
            return ;
        }

        try {
            // Rotation is read from the cache's temp file path, not from mImageCaptureUri. An
            // exception from either call ends in the toast.
            Uri imageTemplUri = ImageFileCache.getTempImageFileUri();

            //대신 rotatedBitmap을 Writable 하게 만들어 주는 rotate를 사용하도록 한다.
            rotatedBitmap = ImageUtil.rotateBitmap(bm, ImageUtil.getExifRotationFromPath(imageTemplUri));
        } catch (Exception e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
            return ;
        }

        if (bm == null || rotatedBitmap == null) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            return;
        }

        int targetSize = (rotatedBitmap.getWidth() > rotatedBitmap.getHeight())? rotatedBitmap.getHeight() : rotatedBitmap.getWidth();

        Bitmap cropBitmap = Bitmap.createBitmap(rotatedBitmap,
                (rotatedBitmap.getWidth() > targetSize)? ((rotatedBitmap.getWidth() - targetSize) / 2) : 0,
                (rotatedBitmap.getHeight() > targetSize)? ((rotatedBitmap.getHeight() - targetSize) / 2) : 0,
                targetSize, targetSize
        );

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(cropBitmap, 300, 300, true);

        applyPickImage(resizedBitmap);
    }

    /**
     * Q camera path: decodes the same way as the pre-Q path, but reads EXIF rotation through the
     * content resolver using mImageCaptureUri.
     */
    private void applyPickImageFromCameraForQ(Intent data) {
        Bitmap bm = null;
        Bitmap rotatedBitmap = null;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && mImageCaptureUri == null) {
            try {
                mImageCaptureUri = ImageFileCache.getTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }
        }

        try {
            bm = getBitmap(mImageCaptureUri);

            if (data != null) {
                if (data.getExtras() != null) {
                    Bundle extras = data.getExtras();

                    if (extras.containsKey("data")) {
                        bm = (Bitmap) extras.get("data");
                    } else if (data.getData() != null && data.getScheme().equals("file")) {
                        bm = getBitmap(mImageCaptureUri);
                    }
                } else if (data.getData() != null && data.getScheme().equals("file")) {
                    bm = getBitmap(mImageCaptureUri);
                }
            }
        } catch (FileNotFoundException e) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            e.printStackTrace();
            return ;
        }

        rotatedBitmap = ImageUtil.rotateBitmap(bm, ImageUtil.getExifRotation(getApplicationContext(), mImageCaptureUri));

        if (bm == null || rotatedBitmap == null) {
            UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
            return;
        }

        int targetSize = (rotatedBitmap.getWidth() > rotatedBitmap.getHeight())? rotatedBitmap.getHeight() : rotatedBitmap.getWidth();

        Bitmap cropBitmap = Bitmap.createBitmap(rotatedBitmap,
                (rotatedBitmap.getWidth() > targetSize)? ((rotatedBitmap.getWidth() - targetSize) / 2) : 0,
                (rotatedBitmap.getHeight() > targetSize)? ((rotatedBitmap.getHeight() - targetSize) / 2) : 0,
                targetSize, targetSize
        );

        Bitmap resizedBitmap = Bitmap.createScaledBitmap(cropBitmap, 300, 300, true);

        applyPickImage(resizedBitmap);
    }

    /**
     * Stores the output URI in mImageCaptureUri before launching, so onActivityResult reads the
     * same location. Q and later get a newly created URI with read access; older versions reuse
     * the temp URI with read and write access. Cropping happens later in the apply methods, not in
     * the launched app.
     */
    public void startCameraAndCrop() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                mImageCaptureUri = ImageFileCache.createTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            try {
                // Without a camera app, ActivityNotFoundException is caught and only a toast is
                // shown.
                startActivityForResult(intent, REQUEST_CODE_PICK_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
                UiHelper.showLongToast(mContext, "사용 가능한 앱이 존재하지 않습니다.");
            }
        } else {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

            try {
                mImageCaptureUri = ImageFileCache.getTempImageUri();
            } catch (Exception e) {
                UiHelper.showLongToastRes(mContext, StringRes.talk_img_load_fail);
                e.printStackTrace();
                return;
            }

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            try {
                startActivityForResult(intent, REQUEST_CODE_PICK_FROM_CAMERA);
            } catch (ActivityNotFoundException e) {
                UiHelper.showLongToast(mContext, "사용 가능한 앱이 존재하지 않습니다.");
            }
        }
    }

    /**
     * Opens the URI through the content resolver, decodes it, and always closes the stream in
     * finally. Undecodable data returns null, which the callers treat as a load failure.
     */
    public Bitmap getBitmap(Uri uri) throws FileNotFoundException {
        InputStream in = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the system picker on external images. The result arrives under
     * REQUEST_CODE_PICK_FROM_ALBUM, and permission result 1113 also leads here.
     */
    public void startAlbumAndCrop() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

        try {
            startActivityForResult(intent, REQUEST_CODE_PICK_FROM_ALBUM);
        } catch (ActivityNotFoundException e) {
            UiHelper.showLongToast(mContext, "사용 가능한 앱이 존재하지 않습니다.");
        }
    }

    @SuppressWarnings("deprecation")
    public void setStatusBarColor(Activity activity){
        // Called before super.onCreate, so it works only on the window and uses no layout.
        Window window = activity.getWindow();
        // clear FLAG_TRANSLUCENT_STATUS flag:
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // finally change the color
        window.setStatusBarColor(getResources().getColor(ColorResources.color_ffffff));
        // Sets the visibility flags outright instead of adding to them, so this light-status-bar
        // value replaces any flags that were set before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Each call adds another global layout listener to the decor root and none are removed here,
     * so it should be called once per screen.
     */
    public void setKeyboardShowHideListener(CommonActionListener listener) {
        final View activityRootView = getWindow().getDecorView().getRootView();
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewLayoutListener(activityRootView, listener));
    }

    //InputMethod 호출
    public void hideSoftKeyboard() {
        // Does nothing when no view has focus.
        View view = getCurrentFocus();
        if(view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Also clears the view's focus so the keyboard does not reopen for it. The view must be
     * non-null.
     */
    public void hideSoftKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        view.clearFocus();
    }

    // 보이는 영역이 루트 뷰 높이의 15% 넘게 줄어들면 키보드가 올라온 것으로 판단
    static void notifyKeyboardVisibility(View activityRootView, CommonActionListener listener) {
        Rect rect = new Rect();
        activityRootView.getWindowVisibleDisplayFrame(rect);

        final int heightDiff = activityRootView.getRootView().getHeight()
                - rect.bottom;

        // Example: root height 2000 and visible bottom 1200 give 800 > 300, so shown; visible
        // bottom 1950 gives 50, so hidden.
        if (heightDiff > activityRootView.getRootView().getHeight() * 0.15) {
            if(listener != null)
                listener.onSecondaryAction();
        } else {
            if(listener != null)
                listener.onPrimaryAction();
        }
    }

    /**
     * Builds the update button and shows it right away.
     */
    public void showUpdateBtn(View v) {
        showUpdateBtn(v, false);
    }

    /**
     * Builds a new popup on every call. With skipShow the popup is built and wired for clicks but
     * not shown; isShowUpdateBtn and hideUpdatebtn read the same field.
     */
    public void showUpdateBtn(View v, boolean skipShow) {
        if(v == null)
            return;

        if(mPushUpdateBtn != null && mPushUpdateBtn.isShowing())
            mPushUpdateBtn.dismiss();

        mPushUpdateBtn = new PopupWindow(v);
        mPopupView = getLayoutInflater().inflate(LayoutRes.push_update_button, null);
        mPushUpdateBtn.setContentView(mPopupView);
        mPushUpdateBtn.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
        mPushUpdateBtn.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);

        int popWidth = metrics.widthPixels;
        mPopupView.setBackgroundResource(mPushUpdateBtnResId);

        mPopupView.measure(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        if(!skipShow) {
            // The x offset is half the screen width minus half the popup width, relative to the
            // anchor's left edge. Example: 1080 px screen and 200 px popup give 440, which is
            // centered on screen only when the anchor starts at the left edge.
            mPushUpdateBtn.showAsDropDown(v,   popWidth/2 - mPopupView.getMeasuredWidth()/2, 0);
        }
        mPopupView.setOnClickListener(this::onUpdateButtonClick);
    }

    /**
     * Passes clicks to the callbacks; they are ignored when none are set.
     */
    private void onUpdateButtonClick(View view) {
        if (mCallbacks != null) {
            mCallbacks.onUpdateButton();
        }
    }

    public void hideUpdatebtn() {
        if(mPushUpdateBtn != null && mPushUpdateBtn.isShowing()) {
            mPushUpdateBtn.dismiss();
        }
    }

    /**
     * Returns false when no popup has been created.
     */
    public boolean isShowUpdateBtn() {
        if(mPushUpdateBtn != null) {
            return mPushUpdateBtn.isShowing();
        }

        return false;
    }

    /**
     * Filters the response's popup list in place and returns that same list. Only entries with
     * target case "C002" (case-insensitive) and a non-blank Android version are tested: flag "U"
     * keeps an entry when the device SDK is at least that version, and any other flag keeps it
     * when the SDK is below it. Example: version "29" on SDK 28 is removed under "U" and kept
     * otherwise.
     */
    public ArrayList<PopupData> checkEventPopupShowData(PopupListResponse mEventPopupData){
        Iterator<PopupData> iterator = mEventPopupData.popup.iterator();
        while(iterator.hasNext()) {
            PopupData video = iterator.next();
            PopupShowCondition condition = video.mPopupShowCondition;
            if (condition != null && condition.mTargetCase.equalsIgnoreCase("C002") && !StringUtil.isNullOrBlank(condition.mAndroidVer)) {
                // A version string that is not numeric throws NumberFormatException and stops the
                // whole filter.
                int version = Integer.parseInt(video.mPopupShowCondition.mAndroidVer);
                if(video.mPopupShowCondition.mTargetFlag.equals("U")) {
                    if (android.os.Build.VERSION.SDK_INT < version) {
                        iterator.remove();
                    }
                } else {
                    if (android.os.Build.VERSION.SDK_INT >= version) {
                        iterator.remove();
                    }
                }
            }
        }
        return mEventPopupData.popup;
    }

    /**
     * Empty popup hooks for subclasses to override. Calling them on the base class does nothing.
     */
    public void onPopupNotLoggedIn() {
    }

    public void onPopupInputCancel() {

    }

    public void onPopupAddChild() {
    }

    public void showChildNotSupportPopup() {
    }
}
