/*
 * Parent-side gift-adding screen built on GiftAddActivity: it turns on parent mode before the base
 * onCreate runs, then installs a parent title bar whose back button is handled by a
 * GiftAddTitleBarListener bound to this activity, and adds a PageTypeFragment into giftAddFragment
 * that receives the current page value.
 */
package com.skt.tjuniorparents.ui.gift.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.gift.detail.GiftAddActivity;
import app.mirenia.fragment.PageTypeFragment;
import app.mirenia.GiftAddTitleBarListener;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

public class MireNiaAddActivity extends GiftAddActivity {
    protected void initTitleBar() {
        CommonTitleBar titleBar = new CommParentTitleBarLayout(this);
        insertTitleBar(titleBar);
        titleBar.setItems(1);
        titleBar.setBackBtnListener(new GiftAddTitleBarListener(this));
    }

    @Override // app.gift.detail.GiftAddActivity
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything reading isParent during the base class's own
        // creation already sees true.
        this.isParent = true;
        super.onCreate(savedInstanceState);
        initTitleBar();
        Bundle arguments = new Bundle();
        // page is forwarded only when non-null; otherwise the fragment receives an empty argument
        // Bundle.
        if (this.page != null) {
            arguments.putString(NEJni.callProcess(""), this.page);
        }
        Fragment fragment = new PageTypeFragment();
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().add(com.skt.tjuniorparents.R.id.giftAddFragment, fragment, NEJni.callProcess("")).commit();
    }

    // Called from the title bar's back listener.
    public static void handleBackClick(MireNiaAddActivity activity) {
        activity.performBack();
    }

    private void performBack() {
        onBackPressed();
    }
}
