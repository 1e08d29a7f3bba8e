/*
 * Title-bar back handler that keeps a reference to its ParentsListActivity. A back tap calls the
 * static ParentsListActivity.goBack with that activity.
 */
package app.valvanex.legal;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.tjuniorparents.ui.valvanex.ParentsListActivity;

public final class ParentsListTitleListener implements CommonTitleBar.TitleBarBackListener {

	public final ParentsListActivity activity;

	public ParentsListTitleListener(ParentsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick() {
		ParentsListActivity.goBack(activity);
	}
}
