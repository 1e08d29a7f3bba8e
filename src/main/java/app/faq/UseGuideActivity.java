/*
 * Lists guide entries in a ListView and leaves what a tapped entry opens to the subclass via
 * onGuideItemSelected. A subclass sets items, then calls setupTitleBar and initList after
 * onCreate. Taps come back through GuideItemClickListener to onGuideItemClick, which ignores
 * further taps for one second.
 */
package app.faq;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import app.faq.adapter.UseGuideAdapter;
import app.res.LayoutRes;
import app.res.ViewIds;

import java.util.ArrayList;

public abstract class UseGuideActivity extends CommonBaseActivity {
	/**
	 * Request code used by openDetail, so a subclass can match the result in onActivityResult.
	 */
	protected final int requestCode = 9001;
	protected ArrayList<TermsItem> items;
	private TextView titleView;
	private ListView listView;
	private UseGuideAdapter adapter;
	private boolean clickLocked = false;

	/**
	 * Debounce: the first tap locks, and a posted task unlocks 1000 ms later. Example: taps at 0
	 * ms and 400 ms open one detail, and a tap at 1200 ms opens another.
	 */
	void onGuideItemClick(AdapterView parent, View view, int position, long id) {
		if (clickLocked) {
			return;
		}
		clickLocked = true;
		unlockClickAfterDelay();
		onGuideItemSelected(items.get(position));
	}

	private void unlockClickAfterDelay() {
		// new Handler() binds to the calling thread's looper, here the UI thread, so the unlock
		// runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {
				clickLocked = false;
			}
		}, 1000L);
	}

	private void addViewToLayout(int resId, View v) {
		RelativeLayout rl = (RelativeLayout) findViewById(resId);
		rl.addView(v);
	}

	protected void setupTitleBar(CommonTitleBar titleBar, int titleTxtId) {
		titleBar.setItems(1);
		addViewToLayout(ViewIds.titleLayout, titleBar);
		titleView = (TextView) findViewById(ViewIds.tvTitle);
		titleView.setText(titleTxtId);
	}

	/**
	 * items must be assigned beforehand, because the adapter is built from that list.
	 */
	protected void initList() {
		adapter = new UseGuideAdapter(mContext, items);
		listView = (ListView) findViewById(ViewIds.parents_useguide_main_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new GuideItemClickListener(this));
	}

	protected abstract void onGuideItemSelected(TermsItem paramTermsItem);

	protected void openDetail(Class<?> clazz, TermsItem item) {

		Intent intent = new Intent(this, clazz);
		// SINGLE_TOP reuses the detail screen if it is already on top instead of stacking another
		// one.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("CONTENT", item);
		intent.putExtra("VisibleReassignView", true);

		startActivityForResult(intent, requestCode);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_com_useguide_main);
	}
}
