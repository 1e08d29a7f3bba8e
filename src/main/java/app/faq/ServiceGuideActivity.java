/*
 * Shows a swipeable set of guide pages, each with an image, a title and a body text, above a page
 * indicator. onCreate wires the title bar back button to finish and looks up the pager and the
 * indicator. A subclass then passes its pages to setGuideItems, which builds the adapter and keeps
 * the indicator in step with page changes. When isParents is false, the indicator is rebuilt on
 * the first two pages rather than only moved.
 */
package app.faq;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.tutorial.GuideItem;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.util.ImageLoader;
import app.res.LayoutRes;
import app.res.ViewIds;

import java.util.ArrayList;

public abstract class ServiceGuideActivity extends CommonBaseActivity {
	ViewPager pager;
	GuidePagerAdapter pagerAdapter;
	ViewPagerIndicator indicator;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_com_service_guide);
		CommonTitleBar titlebar = (CommonTitleBar) findViewById(ViewIds.title_bar);
		titlebar.setItems(1);
		titlebar.setBackBtnListener(new BackClickListener(this));
		this.pager = ((ViewPager) findViewById(ViewIds.vpTutorial));
		this.indicator = ((ViewPagerIndicator) findViewById(ViewIds.indicator));
	}

	/**
	 * When isParents is false, the count is first reset to 0 so the icons are recreated from
	 * scratch before the position is selected.
	 */
	private void updateIndicatorState(int countIndicator, int index) {
		if (isParents()) {
			indicator.setCountWithDefaultIcons(countIndicator);
		} else {
			indicator.setCount(0);
			indicator.setCountWithDefaultIcons(countIndicator);
		}
		setIndicatorPosition(index);
	}

	private void setIndicatorPosition(int index) {
		indicator.selectIndicator(index);
	}

	/**
	 * Needs onCreate to have run, since pager and indicator are set there; an empty list returns
	 * early and leaves the pager without an adapter.
	 */
	protected void setGuideItems(final ArrayList<GuideItem> guideItems) {
		if (guideItems.isEmpty()) {
			return;
		}

		pagerAdapter = new GuidePagerAdapter(this, guideItems);
		pager.setAdapter(pagerAdapter);
		pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			public void onPageScrollStateChanged(int state) {

			}

			public void onPageSelected(int position) {
				// Example with isParents false: selecting page 0 or 1 rebuilds the indicator,
				// while page 2 only moves the selection. With isParents true, every page only
				// moves it.
				if (isParents() || ((position != 0) && (position != 1)))
					setIndicatorPosition(position);
				else {
					updateIndicatorState(guideItems.size(), position);
				}
			}
		});
		// Selects the first dot for the initial page, since onPageSelected is not called for it.
		updateIndicatorState(guideItems.size(), 0);
	}

	public class GuidePagerAdapter extends PagerAdapter {
		private ArrayList<GuideItem> items = new ArrayList<>();
		private Activity activity;

		public GuidePagerAdapter(Activity activity, ArrayList<GuideItem> items) {
			this.activity = activity;
			this.items = items;
		}

		public int getCount() {
			return items.size();
		}

		public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
			// instantiateItem returns the inflated view itself as the page key, so an identity
			// comparison is enough.
			return view == ((View) object);
		}

		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added, so the container does not keep
			// growing as pages scroll away.
			container.removeView((View) object);
		}

		public Object instantiateItem(ViewGroup container, int position) {
			View view = null;
			if (activity != null) {
				// Inflated without a parent because the container adds the view below; the title
				// and body come from string resource ids and the image from item.imageUrl.
				view = activity.getLayoutInflater().inflate(LayoutRes.psi_tutorial, null);

				ImageView imgTutorial = (ImageView) view.findViewById(ViewIds.imgTutorial);
				TextView tvTutorial = (TextView) view.findViewById(ViewIds.tvTutorial);
				TextView tvTutorialTitle = (TextView) view.findViewById(ViewIds.tvTutorialTitle);

				GuideItem item = items.get(position);
				ImageLoader.load(imgTutorial, item.imageUrl);
				tvTutorial.setText(this.activity.getResources().getString(item.contentRes));
				tvTutorialTitle.setText(this.activity.getResources().getString(item.titleRes));
			}
			container.addView(view);
			return view;
		}
	}
}
