/*
 * Supplies three gift pages at positions 0 to 2, wait, push and finish, each built with the shared
 * page title and push data; any other position gets null. The titles are cloned, so later changes
 * to the caller's array do not reach the adapter.
 */
package app.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.gift.GiftPagerAdapter;
import app.mirenia.fragment.GiftFinishFragment;
import app.mirenia.fragment.GiftPushFragment;
import app.mirenia.fragment.GiftWaitFragment;

public class SubTabPagerAdapter extends GiftPagerAdapter {

	public SubTabPagerAdapter(FragmentManager fm, String pageTitle, String[] gifTypes) {
		super(fm);
		this.pageTitle = pageTitle;
		this.titles = gifTypes.clone();
	}

	@Override
	protected Fragment getItem(int position) {
		switch (position){
		case 0:
			return GiftWaitFragment.newInstance(pageTitle, pushData);
		case 1:
			return GiftPushFragment.newInstance(pageTitle, pushData);
		case 2:
			return GiftFinishFragment.newInstance(pageTitle, pushData);
		default:
			return null;
		}
	}
}
