/*
 * Handles the FAQ main screen's launch extras and routes FAQ picks and searches to the matching
 * screens. Before the base setup runs, it reads either push data or plain extras. From them it
 * either starts the detail screen for a content id or records a category in selectedCategory.
 * Selected items open FaqDetailActivity, and the search action opens FaqSearchActivity.
 */
package com.skt.tjuniorparents.ui.useguide;

import android.content.Intent;
import android.os.Bundle;

import app.faq.FaqBaseActivity;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.FaqItem;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

/**
 * 이용안내>FAQ 메인 화면
 */
public class FaqActivity extends FaqBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so selectedCategory is already assigned when the base
        // class's onCreate runs.
        handleIntentExtras();
        super.onCreate(savedInstanceState);
        setTitleBar(new CommParentTitleBarLayout(this), R.string.faq);
    }

    private void handleIntentExtras() {
        Intent intent = getIntent();
        String pushDataKey = NEJni.callProcess("");
        boolean hasPushData = intent.hasExtra(pushDataKey);
        String categoryKey = NEJni.callProcess("");
        // With push data, the plain content-id extra is never read. Without it, the push page-code
        // check is skipped.
        if (hasPushData) {
            PushData pushData = (PushData) getIntent().getSerializableExtra(pushDataKey);
            // Only a push whose page code equals the NEJni-supplied value is acted on. Any other
            // push leaves the screen on its default state.
            if (pushData.getPageCode() != null && !pushData.getPageCode().isEmpty() && pushData.getPageCode().equals(NEJni.callProcess(""))) {
                if (!StringUtil.isNullOrBlank(pushData.getContentId())) {
                    // A non-blank content id wins over a category. The category extra is read only
                    // when the id is null or blank.
                    openFaqDetail(pushData.getContentId());
                } else if (getIntent().hasExtra(categoryKey)) {
                    selectedCategory = getIntent().getStringExtra(categoryKey);
                }
            }
        } else {
            // For a non-push launch the content id comes from a string extra, and the same
            // category fallback applies.
            String contentIdKey = NEJni.callProcess("");
            if (!StringUtil.isNullOrBlank(getIntent().getStringExtra(contentIdKey))) {
                openFaqDetail(getIntent().getStringExtra(contentIdKey));
            } else if (getIntent().hasExtra(categoryKey)) {
                selectedCategory = getIntent().getStringExtra(categoryKey);
            }
        }
    }


    private void openFaqDetail(String contentId) {
        // The list screen is not finished, so backing out of the detail returns here.
        Intent intent = new Intent(this, FaqDetailActivity.class);
        intent.putExtra(NEJni.callProcess(""), contentId);
        startActivity(intent);
    }

    @Override
    protected void onFaqSelected(FaqItem item) {
        super.openDetail(FaqDetailActivity.class, item);
    }

    @Override
    protected void onSearchClicked() {
        startActivity(new Intent(this, FaqSearchActivity.class));
    }
}
