/*
 * Shows one notice through NoticeBaseActivity, adding a parent title bar titled with the notice
 * string and sending landing links to LandingPage.
 */
package com.skt.tjuniorparents.ui.notice;

import android.os.Bundle;

import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.network.push.LandingPage;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import noticebase.NoticeBaseActivity;

public class NoticeDetailActivity extends NoticeBaseActivity {

	@Override
	protected void openLandingPage(String open_info, String title) {
		LandingPage.startLandingDetailActivity(this, open_info, title);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar(new CommParentTitleBarLayout(this), R.string.notice);
	}

}
