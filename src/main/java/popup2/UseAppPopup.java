/*
 * Shows a popup for an app use request built from an EmoticonData record. onCreate calls request
 * with RequestUseApp and then setupViews. setupViews logs an analytics event, enables cancelling
 * on an outside tap, and starts an ImageLoader load of info.mImage whose ImageLoadCallback later
 * sets iconView's background. It then builds the HTML description from the name, the mode name and
 * the application name, and passes the listener to setButtonListener.
 */
package popup2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import analytics.Analytics;
import api.ImageLoader;
import app.callback.KidzResponseCallback;
import app.dialog.PopupDialog;
import app.res.DrawableRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.EmoticonData;

public class UseAppPopup extends PopupDialog {

    private PopupDialog.DialogClickListener listener;
    private EmoticonData info;

    private ImageView iconView;
    private TextView descriptionView;

    public UseAppPopup(@NonNull Context context, @NonNull String title, @NonNull int[] typeArray, @NonNull EmoticonData info,
                       @NonNull PopupDialog.DialogClickListener listener) {
        super(context, title, typeArray);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(PopupDialog.RequestType.RequestUseApp);

        setupViews();
    }

    /**
     * Empty and without a super call, so the back key does nothing even though an outside tap
     * cancels the popup.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupViews() {
        Analytics.sendLog("P_AR_REQ_APP");
        // On an Android Dialog this also makes the dialog cancelable, so a tap outside the popup
        // cancels it.
        setCanceledOnTouchOutside(true);
        descriptionView = (TextView) findViewById(ViewIds.tv_description);
        iconView = (ImageView) findViewById(ViewIds.iv_icon);

        ImageLoadCallback imageLoadCallback = new ImageLoadCallback();
        ImageLoader.getInstance(getContext()).loadBitmapWithCallback(info.mImage, imageLoadCallback);

        // The mode name comes from AppControl.getModeName with info.mId and info.mModeIdx. It
        // fills the second format argument, between info.mName and info.mApplationName.
        String descriptionTxt = context.getResources().getString(StringRes.notification_use_app_popup_description, info.mName,
            AppControl.getModeName(context, info.mId, info.mModeIdx), info.mApplationName);
        descriptionView.setText(Html.fromHtml(descriptionTxt));

        setButtonListener(listener);
    }

    class ImageLoadCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzError(String errorCode, Object extra) {
            iconView.setBackgroundResource(DrawableRes.p_img_app_default);
        }

        @Override
        public void onKidzResponse(Object response) {
            super.onKidzResponse(response);
            // The response must be a Bitmap, or this cast throws ClassCastException.
            Bitmap image = (Bitmap)response;
            BitmapDrawable icon = new BitmapDrawable(getContext().getResources(), image);
            iconView.setBackground(icon);
        }
    }
}
