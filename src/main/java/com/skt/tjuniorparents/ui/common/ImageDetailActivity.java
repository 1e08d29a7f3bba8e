/*
 * Image detail screen built on ImageDetailActivity2. onCreate inserts a parent title bar whose
 * close button finishes the screen, then gives the detail fragment an ImageDetailLoader callback.
 * When the fragment asks to show a URL, the loader routes it back here into a PopupDialogHelper
 * message dialog. Any button in that dialog finishes the activity.
 */
package com.skt.tjuniorparents.ui.common;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import app.dialog2.PopupDialogHelper;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.ImageDetailActivity2;

import java.io.Serializable;

public class ImageDetailActivity extends ImageDetailActivity2 implements Serializable {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        ImageDetailLoader imageDetailDialogCallback = new ImageDetailLoader(this);
        mImageDetailFragment.setDialogCallback(imageDetailDialogCallback);
    }

    private void initTitleBar() {
        CommonTitleBar header = new CommParentTitleBarLayout(this);
        insertTitleBar(header);
        header.setItems(16384);
        header.setCloseBtnListener(new ImageDetailCloseListener(this));
    }

    /**
     * Finishes regardless of the button; dialog and which are unused.
     */
    private void finishFromDialog(DialogInterface dialog, int which) {
        finish();
    }

    private void showImageDialog(Context context, String url) {
        PopupDialogHelper.showMessageWithCallback(context, url, new ImageDetailDialogClickListener(this));
    }

    /**
     * Static bridge called by ImageDetailLoader.
     */
    public static void showImage(ImageDetailActivity imageDetailActivity, Context context, String url) {
        imageDetailActivity.showImageDialog(context, url);
    }

    /**
     * Static bridge called by ImageDetailDialogClickListener.
     */
    public static void onDialogButtonClick(ImageDetailActivity imageDetailActivity, DialogInterface dialog, int which) {
        imageDetailActivity.finishFromDialog(dialog, which);
    }
}
