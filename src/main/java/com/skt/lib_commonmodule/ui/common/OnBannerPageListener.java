package com.skt.lib_commonmodule.ui.common;

/**
 * Told which page of a banner pager was clicked.
 */
public interface OnBannerPageListener {
    void onPageClick(int position);
}
