/*
 * Shows a popup for an app use request that also carries a recommended emoticon, built from an
 * EmoticonData record. onCreate calls request with RequestUseAppRecommend and then setupViews.
 * setupViews logs an analytics event, enables cancelling on an outside tap, loads info.emoticon
 * into emoticonView with Glide, and starts an ImageLoader load of info.mImage whose
 * ImageLoadCallback later sets iconView's background. It then builds the HTML description from the
 * name, the mode name and the application name, and attaches the listener.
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
import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.EmoticonData;

public class UseAppRecommendPopup extends PopupDialog {

    private PopupDialog.DialogClickListener listener;
    private EmoticonData info;

    private ImageView iconView;
    private TextView descriptionView;
    private ImageView emoticonView;

    public UseAppRecommendPopup(@NonNull Context context, @NonNull String title, @NonNull int[] typeArray, @NonNull EmoticonData info,
                                @NonNull PopupDialog.DialogClickListener listener) {
        super(context, title, typeArray);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(PopupDialog.RequestType.RequestUseAppRecommend);

        setupViews();
    }

    /**
     * Empty and without a super call, so the back key does not dismiss this popup, though an
     * outside tap still cancels it.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupViews() {
        Analytics.sendLog("P_AR_REQ_APP");
        setCanceledOnTouchOutside(true);
        descriptionView = (TextView) findViewById(ViewIds.tv_description);
        iconView = (ImageView) findViewById(ViewIds.iv_icon);
        emoticonView = (ImageView) findViewById(ViewIds.image_view_recommend_emoticon);

        // If the emoticon load fails, Glide shows the pc_md_img_emoticon_please drawable instead.
        Glide.with(context)
                .load(info.emoticon)
                .error(DrawableRes.pc_md_img_emoticon_please)
                .into(emoticonView);

        ImageLoadCallback imageLoadCallback = new ImageLoadCallback();
        ImageLoader.getInstance(getContext()).loadBitmapWithCallback(info.mImage, imageLoadCallback);

        // The mode name comes from AppControl.getModeName with info.mId and info.mModeIdx, and
        // fills the second of three format arguments.
        String descriptionTxt = context.getResources().getString(StringRes.notification_use_app_popup_description, info.mName,
                AppControl.getModeName(context, info.mId, info.mModeIdx), info.mApplationName);
        descriptionView.setText(Html.fromHtml(descriptionTxt));

        setButtonListener(listener);
    }

    class ImageLoadCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzError(String errorCode, Object extra) {
            // A failed icon load leaves the default app image as the background.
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
