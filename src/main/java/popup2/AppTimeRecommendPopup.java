/*
 * Shows a popup for an app time request that also carries a recommended emoticon, built from an
 * EmoticonData record. onCreate calls request with RequestAppTimeRecommend and then setupViews.
 * setupViews logs the same analytics event key as AppTimePopup, loads info.emoticon into
 * emoticonView with Glide, and starts an ImageLoader load of info.mImage whose ImageLoadCallback
 * later sets iconView's background. It then fills the description from info.mName and
 * info.mApplationName, formats info.mDuration as a time label, and passes the stored listener to
 * setButtonListener.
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
import com.skt.lib_commonmodule.network.params.EmoticonData;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.Locale;

public class AppTimeRecommendPopup extends PopupDialog {

    private PopupDialog.DialogClickListener listener;
    private EmoticonData info;

    private ImageView iconView;
    private TextView promiseTimeView;
    private TextView descriptionView;
    /**
     * Receives the emoticon image from info.emoticon, and the pc_md_img_emoticon_please drawable
     * when that load fails.
     */
    private ImageView emoticonView;

    public AppTimeRecommendPopup(@NonNull Context context, @NonNull EmoticonData info, @NonNull String title, @NonNull int[] typeArray,
                                 @NonNull PopupDialog.DialogClickListener listener) {
        super(context, title, typeArray);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        request(PopupDialog.RequestType.RequestAppTimeRecommend);

        setupViews();
    }

    /**
     * Empty and without a super call, so pressing back does not dismiss this popup.
     */
    @Override
    public void onBackPressed() {
    }

    private void setupViews() {
        Analytics.sendLog("P_AR_REQ_TIME");
        promiseTimeView = (TextView) findViewById(ViewIds.tv_promise_time);
        descriptionView = (TextView) findViewById(ViewIds.tv_description);
        iconView = (ImageView) findViewById(ViewIds.iv_icon);
        emoticonView = (ImageView) findViewById(ViewIds.image_view_recommend_emoticon);

        // Glide binds the request to the context's lifecycle and falls back to the error drawable
        // if the load fails.
        Glide.with(context)
                .load(info.emoticon)
                .error(DrawableRes.pc_md_img_emoticon_please)
                .into(emoticonView);

        // iconView is already assigned at this point, which the callback relies on when the load
        // finishes.
        ImageLoadCallback imageLoadCallback = new ImageLoadCallback();
        ImageLoader.getInstance(getContext()).loadBitmapWithCallback(info.mImage, imageLoadCallback);

        String descriptionTxt = context.getString(StringRes.notification_app_time_popup_description_new, info.mName, info.mApplationName);
        descriptionView.setText(Html.fromHtml(descriptionTxt));

        if (!StringUtil.isNullOrBlank(info.mDuration)) {
            String time = "";
            // mDuration must hold a decimal integer of minutes, or parseInt throws
            // NumberFormatException. A null or blank value skips this block.
            int timeValue = Integer.parseInt(info.mDuration);

            // Durations of an hour or more are shown as hours and minutes
            if (timeValue >= 60) {
                // Example: 75 gives "01" and "15", while 45 takes the else branch and is shown as
                // "45".
                Object[] arg = new Object[] {
                        String.format(Locale.KOREA, "%02d", (timeValue / 60)),
                        String.format(Locale.KOREA, "%02d", (timeValue % 60))
                };
                time = getContext().getString(StringRes.notification_app_time_popup_hour_time, arg);
            } else {
                Object[] arg = new Object[] { String.valueOf(timeValue) };
                time = getContext().getString(StringRes.notification_app_time_popup_minute_time, arg);
            }

            promiseTimeView.setText(time);
        }

        setButtonListener(listener);
    }

    class ImageLoadCallback extends KidzResponseCallback<Object> {
        @Override
        public void onKidzError(String errorCode, Object extra) {
            // A failed load leaves a default app image as the background.
            iconView.setBackgroundResource(DrawableRes.p_img_app_default);
        }

        @Override
        public void onKidzResponse(Object response) {
            super.onKidzResponse(response);
            // The response must be a Bitmap, or this cast throws ClassCastException. The icon is
            // set as the view background, not as its image content.
            Bitmap image = (Bitmap)response;
            BitmapDrawable icon = new BitmapDrawable(getContext().getResources(), image);
            iconView.setBackground(icon);
        }
    }
}
