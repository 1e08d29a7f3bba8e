/*
 * Title bar back listener that finishes the ImageDetailActivity it was built with when the bar's
 * close button calls onBack.
 */
package com.skt.tjuniorparents.ui.common;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class ImageDetailCloseListener implements CommonTitleBar.TitleBarBackListener {
    public final ImageDetailActivity activity;

    public ImageDetailCloseListener(ImageDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onBack() {
        activity.finish();
    }
}
