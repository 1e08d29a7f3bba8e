/*
 * A feedback form: it collects a message, two category choices from spinners and an optional
 * image, and submits them through the API object. Picking an image runs a storage-permission
 * check, a gallery intent with request code 1, and then onActivityResult, which copies the image
 * to the cache directory and keeps its path only if it is within a 2,000,000-byte limit. The send
 * click prefixes the message with both spinner names and calls sendOpinion. Its callback hides the
 * loading dialog and, on success, turns viewPager to page 1 and resets the form. Loading, error
 * and cancel popups come from the host activity, which is stored in onAttach, so onAttach must run
 * before any click or result arrives.
 */
package app.opinion2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonSpinner;
import com.skt.lib_commonmodule.ui.common.CommonSpinnerAdapter;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.StringUtil;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.storage.FileManager;
import app.toast.UiHelper;
import model.TimeOptionItem;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import util2.PermissionManager;
import util2.ZemLog;
import util2.ZemCrashlyticsLog;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 설명 : 의견 보내기 프레그먼트
 */
public abstract class OpinionSendBaseFragment extends Fragment {
    private final String tag = "OpinionSendBaseFragment";
    /**
     * Assigned in onAttach by casting the context, so the host must be a CommonBaseActivity or the
     * cast throws ClassCastException.
     */
    public CommonBaseActivity activity = null;

    public TextView infoText;
    public TextView infoValueText;
    private CommonEditBox messageEditBox = null;
    private TextView fileTitleText;      // 파일 개수만 표시
    protected Button galleryButton = null; // 파일추가
    private Button sendButton = null;

    private String message = null;
    /**
     * Path of the cached copy of the picked image, or null when there is none; it is sent as the
     * third argument of sendOpinion unless contactEmail is set.
     */
    protected String attachedFilePath = null;
    /**
     * Nothing in this class assigns this field; when a subclass sets it to a non-null value, it
     * replaces attachedFilePath in the send call.
     */
    protected String contactEmail = null;

    public String productName = "";
    public String appVersion = "";
    public String title = "";

    /**
     * Set to true after a successful pick, and read by handleBack to decide whether to ask before
     * leaving.
     */
    private boolean hasAttachment = false;

    protected CheckBox checkBox;
    protected ViewPager viewPager;
    private LinearLayout userInfoLayout;
    private ImageButton userInfoButton;
    private boolean guideExpanded = false;

    protected CommonSpinner typeSpinner;
    protected CommonSpinner userSpinner;
    protected CommonSpinnerAdapter typeAdapter;
    protected CommonSpinnerAdapter userAdapter;


    /** kids 앱 모드 */
    public static boolean kidsMode = CommonApplication.isParentApp();

    /**
     * Holds at most one alert at a time, because showAlertDialog dismisses any dialog that is
     * still showing before it creates a new one.
     */
    private TextDialog popupDialog = null;

    /**
     * 버튼 클릭 리스너
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // The gallery opens only when requestStoragePermission returns true. On a false return
            // nothing more happens here, and the 1105 result handler only logs and toasts, so the
            // user has to tap the button again after granting.
            if (v.getId() == ViewIds.opinionsend_gallery_btn) {
                // 사진 선택
                if (PermissionManager.requestStoragePermission(activity, 1105)) {
                    // Request code 1 must match the check in onActivityResult, or the picked image
                    // is ignored.
                    if (!openGallery(1, OpinionSendBaseFragment.this)) {
                        showAlertDialog(StringRes.cannot_get_gallery_info);
                    }
                }
            } else if (v.getId() == ViewIds.opinionsend_send_btn) {
                // 첨부파일 전송
                message = StringUtil.trimEdges(messageEditBox.getText().toString());

                if (StringUtil.isNullOrBlank(message)) {
                    message = getString(StringRes.there_are_no_data);
                }
                // The send is gated on the box's own trimmed text, not on message, so a blank box
                // sends nothing at all.
                if (!StringUtil.isNullOrBlank(messageEditBox.getTrimmedText())) {
                    final TimeOptionItem selectType = (TimeOptionItem) typeSpinner.getSelectedItem();
                    final TimeOptionItem selectUser = (TimeOptionItem) userSpinner.getSelectedItem();
                    String typeTag = "[" + selectType.getName() + "]";
                    String userTag = "[" + selectUser.getName() + "]";
                    // Example: the type spinner shows "Bug", the user spinner shows "Parent" and
                    // the text is "Hi", so message becomes "[Bug][Parent]\nHi". The selected items
                    // must be TimeOptionItem or the casts above throw.
                    message = typeTag + userTag + "\n" + message;
                    sendOpinion();
                }
            }
        }
    };

    //region [Popup]
    private void dismissAlertDialog(DialogInterface dialog, int which) {
        // Used as the alert's button listener; clearing the field lets the next showAlertDialog
        // start without a stale reference.
        popupDialog.dismiss();
        popupDialog = null;
    }

    private void showAlertDialog(int msgId) {
        if (popupDialog != null && popupDialog.isShowing()) {
            popupDialog.dismiss();
            popupDialog = null;
        }
        popupDialog = new TextDialog(getActivity(), PopupDialog.getDefaultStyle(), msgId, new int[]{StringRes.popup_alert_ok});
        popupDialog.setOnButtonClickListener(this::dismissAlertDialog);
        popupDialog.show();

    }
    //endregion

    //region [Network]
    /**
     * 메시지 보내기 api
     */
    private void sendOpinion() {
        // Each callback path calls hideLoading, so this dialog stays up until the server replies
        // or fails.
        showLoading();
        final KidzApi api = new KidzApi(getActivity());
        // The third argument is contactEmail when it is non-null, otherwise attachedFilePath,
        // which is null when no image is attached.
        api.sendOpinion(title, message, contactEmail == null ? attachedFilePath : contactEmail, new OpinionSendCallback(this));
    }

    /**
     * Delegates to the host activity; l receives the popup button clicks, and the send callback
     * uses it for retry.
     */
    public void showNetworkError(String message, PopupDialog.DialogClickListener l) {
        activity.showNetworkErrorPopup(message, l);
    }

    protected void showLoading() {
        activity.showLoadingDialog();
    }

    public void hideLoading() {
        activity.dismissLoadingDialog();
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // initViews fills every view field, so the listeners and callbacks that use them depend on
        // it running here first.
        View view = inflater.inflate(LayoutRes.opinion_send_fragment, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only the storage request is handled. The first denied grant shows a toast and stops; if
        // all are granted nothing else runs, so the gallery is not opened automatically.
        if (requestCode == 1105) {
            for (String permission : permissions) {
                ZemCrashlyticsLog.logDebug(tag, "permission = [" + permission + "]");
            }
            for (int grant : grantResults) {
                ZemCrashlyticsLog.logDebug(tag, "grant = [" + grant + "]");
                if (grant != PackageManager.PERMISSION_GRANTED) {
                    UiHelper.showShortToastRes(activity, StringRes.toast_storage_permission_denied);
                    return;
                }
            }
        }
    }

    public void clearMessageFocus() {
        messageEditBox.clearFocus();
    }

    /**
     * Reads the media DATA column for the uri, copies that file into the cache directory and
     * returns the copy's path, or null when the copy reports failure or an exception is caught.
     */
    public String getFilePathFromUri(Uri uri) {
        String result = null;

        String[] proj = {MediaStore.Images.Media.DATA};
        Cursor cursor = getActivity().managedQuery(uri, proj, null, null, null);
        getActivity().startManagingCursor(cursor);

        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The first row's DATA value is read inside the try below, so a failure there yields null
        // instead of throwing.
        cursor.moveToFirst();

        try {
            String ext = ".jpg";
            if (FileManager.isPng(uri.getPath())) {
                ext = ".png";
            }
            // Example: at a clock value of 12345 with a png source, the copy is named
            // image_12345.png; any other source gets .jpg.
            String fileName = "image_" + System.currentTimeMillis() + ext;
            File outputFile = new File(FileManager.getCacheDirectory(), fileName);
            final boolean copied = ImageUtil.copyFile(new File(cursor.getString(column_index)), outputFile);
            if (copied) {
                result = FileManager.pathOf(outputFile);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return result;
    }

    /**
     * Starts the pick from fragment f, so the result returns to f's onActivityResult. It returns
     * false when no activity handles ACTION_PICK, and the caller then shows an alert.
     */
    public boolean openGallery(int requestCode, OpinionSendBaseFragment f) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        try {
            f.startActivityForResult(intent, requestCode);
            return true;
        } catch (ActivityNotFoundException e) {
            ZemCrashlyticsLog.logInfo(tag, "ActivityNotFoundException");
            ZemLog.error(tag, "ActivityNotFoundException");
            return false;
        }
    }

    /**
     * Visibility depends on the mode: kids mode hides the checkbox, the log label and the
     * attachment guide and shows the HTML message guide, and other modes do the opposite.
     */
    protected void initViews(View view) {
        infoText = (TextView) view.findViewById(ViewIds.opinionsend_info_edittext);
        infoValueText = (TextView) view.findViewById(ViewIds.opinionsend_info_edittext_value);

        checkBox = (CheckBox) view.findViewById(ViewIds.checkBox);
        checkBox.setVisibility(isKidsMode() ? View.GONE : View.VISIBLE);
        view.findViewById(ViewIds.tvLog).setVisibility(isKidsMode() ? View.GONE : View.VISIBLE);

        typeSpinner = (CommonSpinner) view.findViewById(ViewIds.spinner_type);
        userSpinner = (CommonSpinner) view.findViewById(ViewIds.spinner_user);
        userInfoLayout = (LinearLayout) view.findViewById(ViewIds.layout_userinfo);
        userInfoButton = (ImageButton) view.findViewById(ViewIds.buttonUserInfo);
        userInfoButton.setOnClickListener(new ViewClickListener(this));

        messageEditBox =  (CommonEditBox) view.findViewById(ViewIds.opinionsend_message_edittext);
        // The prompt text is set before the watcher is added and sendButton is disabled further
        // down, so the button starts disabled even though the box is not empty.
        messageEditBox.setText(getString(StringRes.give_me_your_comment_renewal));
        messageEditBox.setView(2);
        messageEditBox.addTextWatcher(new TextWatcher() {
            String previousText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                previousText = s.toString();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every later edit; sendButton is assigned further down in initViews,
                // before the user can type, so it is not null here.
                sendButton.setEnabled(!StringUtil.isNullOrBlank(messageEditBox.getTrimmedText()));
            }
        });
        // Lets the edit box scroll inside a scrolling parent; see TouchListener.
        messageEditBox.setOnTouchListener(new TouchListener());

        TextView messageGuideText = (TextView) view.findViewById(ViewIds.opinionsend_message_guide_text);
        String html = getActivity().getString(StringRes.send_opinion_guide_detail);
        messageGuideText.setText(Html.fromHtml(html));
        messageGuideText.setVisibility(isKidsMode() ? View.VISIBLE : View.GONE);

        TextView attachGuideText = (TextView) view.findViewById(ViewIds.tvAttachFileGuide);
        attachGuideText.setVisibility(isKidsMode() ? View.GONE : View.VISIBLE);

        fileTitleText = (TextView) view.findViewById(ViewIds.opinionsend_message_file_title);

        galleryButton = (Button) view.findViewById(ViewIds.opinionsend_gallery_btn);
        sendButton = (Button) view.findViewById(ViewIds.opinionsend_send_btn);
        sendButton.setEnabled(false);

        setButtonListeners();
    }

    /**
     * kids 앱 모드 가져오기
     * @return boolean KIDS 앱
     */
    protected boolean isKidsMode() {
        // Returns the shared static flag, so every instance sees the same mode unless a subclass
        // overrides this.
        return kidsMode;
    }

    /**
     * 버튼 클릭 리스너 등록
     */
    private void setButtonListeners() {
        galleryButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the activity for popups and loading dialogs; the rest of the class reads this
        // field rather than calling getActivity each time.
        activity = (CommonBaseActivity) context;
    }

    private boolean hasMessageText() {
        // Uses untrimmed text, so whitespace or the preset prompt both count as text here.
        return !TextUtils.isEmpty(messageEditBox.getText().toString());
    }

    /**
     * Leaving with text or an attachment goes through the host's cancel popup; otherwise the
     * activity finishes at once.
     */
    public void handleBack() {
        if (hasMessageText() || hasAttachment) {
            onCancelPopup();
        } else {
            activity.finish();
        }
    }

    protected void onCancelPopup() {
        activity.onPopupInputCancel();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a completed pick for request 1 is handled; a cancelled pick leaves any earlier
        // attachment in place.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            // Storage permission is checked again, since it can change while the gallery is open.
            if (!PermissionManager.hasStoragePermission(activity)) {
                showAlertDialog(StringRes.alert_permission_denied);
                attachedFilePath = null;
                return;
            }

            // On Android Q and above the image is decoded through the activity and saved as a new
            // file; older versions copy the file found through the media store.
            boolean isSave = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ? handleQPickedImage(data) : handleLegacyPickedFile(data);
            // Success marks one file and sets hasAttachment; failure clears the path and shows the
            // 2 MB limit alert, whatever the cause was.
            if (isSave) {
                updateFileStatus(1); // 파일 1개 선택
                hasAttachment = true;
            } else {
                attachedFilePath = null;
                updateFileStatus(0); // 파일 0개 선택
                showAlertDialog(StringRes.file_size_for_attachment_is_2mb_max);
            }
        }
    }

    /**
     * Decodes the bitmap, saves it and stores its path, then judges size from the source uri. For
     * example, 1,500,000 bytes passes, while 2,000,001 or 0 fails. On failure the caller clears
     * attachedFilePath.
     */
    private boolean handleQPickedImage(Intent data) {
        boolean result = false;
        final Uri uri = data.getData();
        Bitmap bitmap = null;
        try {
            bitmap = activity.getBitmap(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        }
        final File out = FileManager.saveBitmap(activity, bitmap, false, FileManager.isPng(uri.getPath()));
        attachedFilePath = out.getAbsolutePath();

        final int size = FileManager.getUriSize(activity, uri);
        // A size of 0 is rejected along with anything over the limit.
        result = size > 0 && size <= 2 * 1000 * 1000;
        return result;
    }

    /**
     * Success requires the copied file to exist and be at most 2,000,000 bytes; a null path from
     * getFilePathFromUri gives false.
     */
    private boolean handleLegacyPickedFile(Intent data) {
        boolean result;

        attachedFilePath = getFilePathFromUri(data.getData());
        File file = null;
        if (attachedFilePath != null) {
            file = new File(attachedFilePath);
        }
        // The limit is decimal: a 2,000,000-byte file passes and a 2,000,001-byte file fails.
        long lFileSize2MB = 2 * 1000 * 1000;
        if (file != null && file.exists()) {
            long lFileSize = file.length();
            ZemCrashlyticsLog.logDebug(tag, "File Size : " + lFileSize + " bytes");

            result = lFileSize <= lFileSize2MB;
        } else {
            result = false;
        }
        return result;
    }

    protected void updateFileStatus(int fileCount) {
        // Any positive count shows the one-file text, since at most one file can be attached.
        String string = fileCount > 0 ? activity.getString(StringRes.one_file_selected) : getActivity().getString(StringRes.there_are_no_selected_file);
        fileTitleText.setText(Html.fromHtml(string));
    }

    /**
     * Each call flips guideExpanded, shows or hides the user-info panel and swaps the button icon
     * to match.
     */
    private void toggleUserInfo(View view) {
        if (guideExpanded) {
            guideExpanded = false;
            userInfoLayout.setVisibility(View.GONE);
            userInfoButton.setImageResource(DrawableRes.pc_ic_close_nor);
        } else {
            guideExpanded = true;
            userInfoLayout.setVisibility(View.VISIBLE);
            userInfoButton.setImageResource(DrawableRes.pc_ic_open_nor);
        }
    }

    /**
     * Static listener holding an explicit fragment reference, used by the user-info button.
     */
    private static class ViewClickListener implements View.OnClickListener {
        final private OpinionSendBaseFragment fragment;

        public ViewClickListener(OpinionSendBaseFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.toggleUserInfo(v);
        }
    }

    //region inner class
    private static class OpinionSendCallback extends KidzResponseCallback<Object> {
        /**
         * Every callback method reaches the fragment's views and activity through this reference.
         */
        final private OpinionSendBaseFragment fragment;

        OpinionSendCallback(OpinionSendBaseFragment fragment) {
            this.fragment = fragment;
        }

        /**
         * Hides loading first, returns if the fragment is no longer attached, and otherwise shows
         * the network error popup with a retry listener.
         */
        @Override
        public void onKidzError(String message, Object object) {
            // 네트워크 오류
            fragment.hideLoading();

            if (fragment.getActivity() == null) {
                return;
            }

            if (fragment != null) {
                fragment.showNetworkError(message, new RetryClickListener(this));
            }
        }

        @Override
        public void onKidzOverloadError() {
            // Runs the base handling first; the overload popup appears only while the activity
            // exists and is not finishing, and otherwise the event is just logged.
            super.onKidzOverloadError();
            fragment.hideLoading();
            if (!((fragment.activity == null) || (fragment.activity.isFinishing()))) {
                fragment.activity.showOverloadErrorPopup();
            } else {
                ZemCrashlyticsLog.logInfo("OpinionSendBaseFragment", "TJ_8000000");
            }
        }

        /**
         * On success it toasts, moves the pager to page 1 and resets the form to the prompt text,
         * no attachment path and the no-file label.
         */
        @Override
        public void onKidzResponse(Object object) {
            fragment.hideLoading();

            if (fragment.getActivity() == null) {
                return;
            }

            UiHelper.showLongToastRes(fragment.getActivity(), StringRes.sending_opinion_complete);

            // viewPager is never assigned in this class, so it must be set before a send can
            // succeed.
            fragment.viewPager.setCurrentItem(1);

            fragment.messageEditBox.setText(fragment.getString(StringRes.give_me_your_comment_renewal));
            fragment.attachedFilePath = null;
            fragment.updateFileStatus(0);
        }

        private void onRetryDialogClick(DialogInterface dialog, int which) {
            // which is compared with a string resource id, so only the button carrying that id
            // triggers a resend.
            if (which == StringRes.popup_alert_network_error_retry) { /* retry */
                // Retrying resends the current message field, which already carries the spinner
                // tags.
                fragment.sendOpinion();
            }
        }
    }

    /**
     * On press it stops the parent from intercepting the touch, so the edit box can scroll; on
     * release it allows interception again. It returns false so the box still handles the event.
     */
    private static class TouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                v.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return false;
        }
    }

    /**
     * Forwards the popup's button click to the callback, which decides whether to resend.
     */
    private static class RetryClickListener implements PopupDialog.DialogClickListener {

        final private OpinionSendCallback callback;

        public RetryClickListener(OpinionSendCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            callback.onRetryDialogClick(dialog, which);
        }

    }
    //endregion
}
