/*
 * Lets the banner pager build its pages from a BannerCardHolder: each createView call passes the
 * inflater, banner item and position to inflateBanner, which picks the image or text layout.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.LayoutInflater;
import android.view.View;

import app.home.card.ListPagerAdapter;
import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;

public final class CardViewFactory implements ListPagerAdapter.PageViewFactory<BannerCardResponse.BannerData.BannerItem> {

    public final BannerCardHolder holder;

    public CardViewFactory(BannerCardHolder bannerCardHolder) {
        this.holder = bannerCardHolder;
    }

    @Override
    public final View createView(LayoutInflater layoutInflater, BannerCardResponse.BannerData.BannerItem bannerItem, int i) {
        return BannerCardHolder.inflateBanner(this.holder, layoutInflater, bannerItem, i);
    }
}
