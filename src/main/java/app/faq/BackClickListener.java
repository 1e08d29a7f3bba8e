/*
 * Title-bar back-button listener that closes the guide screen by calling finish on the held
 * ServiceGuideActivity.
 */
package app.faq;

import com.skt.lib_commonmodule.ui.common.CommonTitleBar;

public final class BackClickListener implements CommonTitleBar.ButtonListener {
	public final ServiceGuideActivity activity;

	public BackClickListener(ServiceGuideActivity activity) {
		this.activity = activity;
	}

	public final void onClick() {
		this.activity.finish();
	}
}
