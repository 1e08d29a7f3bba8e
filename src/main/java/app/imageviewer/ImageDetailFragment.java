/*
 * Shows one pinch-zoomable image as a pager page. onCreateView reads the path, saveType and a
 * message callback from the arguments, binds the view and starts loading. The loader's callback
 * stores the Bitmap, displays it and hides the loading dialog. getBitmap exposes the stored
 * Bitmap, which ImagePagerAdapter hands out for saving or sharing.
 */
package app.imageviewer;

import api.ImageLoader;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.PinchZoomImageView;
import com.skt.lib_commonmodule.util.StringUtil;

import app.callback.KidzResponseCallback;

import app.dialog.ImageLoaderCallback;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

public class ImageDetailFragment extends Fragment {



    public PinchZoomImageView imageView;
    public String imagePath;
    public int saveType;
    /**
     * Null until a load succeeds.
     */
    public Bitmap bitmap;
    private ImageLoaderCallback dialogCallback;

    private void loadImage() {
        // A null or blank path starts nothing and shows no dialog. saveType 1 and 2 choose the
        // loader call, and any other value starts no load.
        if (!StringUtil.isNullOrBlank(imagePath)) {

            ((CommonBaseActivity) getActivity()).showLoadingDialog();

            try {
                if (saveType == 1) {
                    ImageLoader.getInstance(getContext()).loadBitmapWithCallback(imagePath, createLoadCallback());
                } else if (saveType == 2) {
                    ImageLoader.getInstance(getContext()).loadBitmapSafe(imagePath, createLoadCallback());
                }
            }catch (Exception e){
                showMessage(getActivity(), getString(StringRes.talk_img_load_fail));
                ((CommonBaseActivity)getActivity()).dismissLoadingDialog();
                e.printStackTrace();
            }
        }
    }

    private KidzResponseCallback<Object> createLoadCallback(){
       return new KidzResponseCallback<Object>(){
            @Override
            public void onKidzError(String error, Object params) {
                // The fragment can outlive its activity while loading, so a detached or finishing
                // activity gets no UI update.
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                ((CommonBaseActivity)getActivity()).dismissLoadingDialog();
                showMessage(getActivity(), getString(StringRes.talk_img_load_fail));
            }

            @Override
            public void onKidzResponse(Object result) {
                // A null activity still gets the image set here, and only a finishing activity
                // returns early; the dialog step below needs a non-null activity.
                if (getActivity() != null && getActivity().isFinishing()) {
                    return;
                }
                bitmap = (Bitmap) result;
                imageView.setImageBitmap(bitmap);

                if (getActivity() == null) {
                    return;
                }
                ((CommonBaseActivity)getActivity()).dismissLoadingDialog();
            }
        };
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutRes.fragment_image_detail, container, false);

        if(getArguments() != null){
            imagePath = getArguments().getString("imagePath");
            saveType = getArguments().getInt("saveType");
            // The callback comes through getSerializable, so it travels with the fragment's
            // arguments.
            dialogCallback = (ImageLoaderCallback) getArguments().getSerializable("dialogCallBack");
        }
        imageView = (PinchZoomImageView) v.findViewById(ViewIds.zoom_image);

        loadImage();


        return v;
    }

    public void showMessage(Context context, String title) {
            // The callback is optional, and without it the message is dropped.
            if (dialogCallback != null) {
                dialogCallback.show(context, title);
            }

    }


    public Bitmap getBitmap(){
        return bitmap;
    }

}
