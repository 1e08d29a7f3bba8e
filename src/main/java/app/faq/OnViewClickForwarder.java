/*
 * Click listener that passes each tapped view, together with the held detail activity, to
 * VersionInfoDetailActivity.onUpdateButtonClicked.
 */
package app.faq;

import android.view.View;

public final class OnViewClickForwarder implements View.OnClickListener {
	public final VersionInfoDetailActivity handler;

	public OnViewClickForwarder(VersionInfoDetailActivity handler) {
		this.handler = handler;
	}

	public final void onClick(View view) {
		VersionInfoDetailActivity.onUpdateButtonClicked(this.handler, view);
	}
}
