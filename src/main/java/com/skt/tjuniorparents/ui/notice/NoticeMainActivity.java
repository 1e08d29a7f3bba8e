/*
 * Lists notices through NoticeListBaseActivity; any PushData in the launch intent supplies the
 * content id. Tapping a notice marks it read, then opens NoticeDetailActivity.
 */
package com.skt.tjuniorparents.ui.notice;

import android.content.Intent;
import android.os.Bundle;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.lib_commonmodule.network.push.PushData;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import noticebase.NoticeListBaseActivity;

public class NoticeMainActivity extends NoticeListBaseActivity {

	private void readPushContentId() {
		Intent intent = getIntent();
		String extraKey = NEJni.callProcess("");
		if (intent.hasExtra(extraKey)) {
			// The extra is cast to PushData, so a value of another type under this key throws.
			PushData data = (PushData) getIntent().getSerializableExtra(extraKey);
			contentId = data.getContentId();
		}
	}

	@Override
	protected void onNoticeClicked(NoticeItem notice) {
		// The read mark is a boolean true stored under the notice index as its key.
		PrefsHelper.getInstance(mContext).putBoolean(notice.mNoticeIdx, true);
		openNextActivity(NoticeDetailActivity.class, notice);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, so contentId is already set when the base class does its
		// setup.
		readPushContentId();
		super.onCreate(savedInstanceState);
		setupTitleBar(new CommParentTitleBarLayout(this), R.string.notice);
	}

}
