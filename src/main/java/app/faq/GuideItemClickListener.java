/*
 * List-row click listener that hands the parent, view, position and id straight to
 * UseGuideActivity.onGuideItemClick, where the debounce and item lookup happen.
 */
package app.faq;

import android.view.View;
import android.widget.AdapterView;

public final class GuideItemClickListener implements AdapterView.OnItemClickListener {
	public final UseGuideActivity activity;

	public GuideItemClickListener(UseGuideActivity activity) {
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		this.activity.onGuideItemClick(parent, view, position, id);
	}
}
