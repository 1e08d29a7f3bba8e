/*
 * Menu-edit suggestion card with no payload of its own; only its MENU_EDIT type flag sets it
 * apart.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import app.home.card.CardConstants;

public class MenuEditCardResponse extends HomeCardResponse{

    public MenuEditCardResponse(){
        super();
    }

    /**
     * 메뉴 수정 유도 카드의 type 정의.
     */
    @Override
    public int getType() {
        return CardConstants.CardFlag.MENU_EDIT.getValue();
    }

}
