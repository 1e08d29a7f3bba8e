/*
 * Card settings screen built on CardSettingBaseActivity. onCreate adds a parent-style title bar
 * and then sets up the base views. When items are saved, it stores a selection type taken from
 * NEJni.callProcess in the shared CardSelectionState singleton.
 */
package com.skt.tjuniorparents.ui.card;

import android.os.Bundle;

import app.cardsetting.CardSettingBaseActivity;
import app.home.card.CardSelectionState;
import com.app.jni.NEJni;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class CardSettingActivity extends CardSettingBaseActivity {

    @Override
    protected void onItemsSaved() {
        CardSelectionState.getInstance().setSelectionType(NEJni.callProcess(""));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupView();
    }

    protected void addTitleBar() {
        setupTitleBar(new CommParentTitleBarLayout(this), R.string.home_edit);
    }

    protected void setupView() {
        // The title bar is added before super.setupViews runs.
        addTitleBar();
        super.setupViews();
    }

}
