/*
 * Profile card with no payload of its own, told apart only by the PROFILE type flag.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import app.home.card.CardConstants;

/**
 * 프로필 카드
 */
public class ProfileCardResponse extends HomeCardResponse {

    @Override
    public int getType() {
        return CardConstants.CardFlag.PROFILE.getValue();
    }
}
