/*
 * Handles the reply to the cheer emoticon dialog opened from HabitProgressFragment's list items: a
 * TalkImageInfo reply opens its talk.
 */
package habit3;

import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;
import util2.ZemCrashlyticsLog;
import ui.callback.ResponseCallback;

class CheerResponseCallback implements ResponseCallback {
	final HabitProgressFragment fragment;

	CheerResponseCallback(HabitProgressFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(Object data) {
		ZemCrashlyticsLog.logInfo("HABIT", "OnResponse");
		if (data instanceof TalkImageInfo) {
			// The fragment's activity is read when the reply arrives, not when the callback is
			// built.
			HabitUtils.openTalk(fragment.activity, ((TalkImageInfo)data).talkIdx);
		}
	}
}
