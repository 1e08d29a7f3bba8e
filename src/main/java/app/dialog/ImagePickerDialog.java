/*
 * Offers two image sources, album and camera, as icons in the SelectImageType layout. Each tap
 * asks PermissionManager for the needed permission. If that returns true, it asks the host
 * activity to start picking and cropping. The dialog closes after either tap, whether or not
 * permission was granted.
 */
package app.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;

import util2.PermissionManager;

public class ImagePickerDialog extends PopupDialog implements View.OnClickListener {
    protected Context context;
    protected Activity activity;

    /**
     * The context must be an Activity, and a CommonBaseActivity for either choice to start, or the
     * casts throw ClassCastException.
     */
    public ImagePickerDialog(Context context) {
        super(context);

        this.context = context;
        this.activity = (Activity) context;

        setupView();

        setBackgroundEnabled(true);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }


    private void setupView() {
        setDialogType(DialogType.SelectImageType);
        // The content view is applied before the findViewById calls below, which search it.
        applyContentView(createContentView());

        TextView subMessageView = (TextView) findViewById(ViewIds.message_txt);
        subMessageView.setText(StringRes.popup_alert_image_message);
        subMessageView.setVisibility(View.VISIBLE);

        bindClickListeners();
    }

    private void onCameraSelected() {
        // When the permission call returns false, nothing starts here; the dialog still closes in
        // onClick.
        if (PermissionManager.requestCameraPermission(activity, 1112)) {
            ((CommonBaseActivity) activity).startCameraAndCrop();
        }
    }

    private void onAlbumSelected() {
        if (PermissionManager.requestStoragePermission(activity, 1113)) {
            ((CommonBaseActivity) activity).startAlbumAndCrop();
        }
    }


    private void bindClickListeners() {
        ImageView btnGallery = (ImageView) findViewById(ViewIds.img_album);
        ImageView btnCamera = (ImageView) findViewById(ViewIds.img_camera);

        btnGallery.setOnClickListener(this);
        btnCamera.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();

        if (viewID == ViewIds.img_album) {
            onAlbumSelected();
        } else if (viewID == ViewIds.img_camera) {
            onCameraSelected();
        }

        dismiss();
    }

}
