/*
 * Forwards each scroll change to CommonBottomGNBMenu.dispatchScroll, passing the captured owner
 * and scrollView along with the view that reported the event and its old and new scroll positions.
 */
package com.skt.lib_commonmodule.ui.common;

import android.view.View;

public final class DelegatingScrollListener implements View.OnScrollChangeListener {
    public final CommonBottomGNBMenu owner;
    public final View scrollView;

    public DelegatingScrollListener(CommonBottomGNBMenu owner, View scrollView) {
        this.owner = owner;
        this.scrollView = scrollView;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        CommonBottomGNBMenu.dispatchScroll(owner, scrollView, v, scrollX, scrollY, oldScrollX, oldScrollY);
    }
}
