/*
 * Fills a card slot with nothing: onViewCreated only clears the background, and card clicks and
 * bindData do nothing, so the holder shows no content whatever model it gets. The constructor sets
 * no layout resource.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.view.View;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;

/**
 * 홈 > 콘텐츠 카드 > 빈 카드(카드 없음)
 */
public class PlaceholderCardHolder extends BaseCardViewHolder<HomeCardResponse> {

    public PlaceholderCardHolder(View inflatedView) {
        super(inflatedView);
    }

    @Override
    public void onViewCreated(View itemView) {
        clearBackground();
    }

    @Override
    public void onCardClick(View itemView) {

    }

    @Override
    public void bindData(HomeCardResponse model) {

    }
}
