/*
 * Builds one page of the emoticon panel for a single emoticon type read from the "type" argument,
 * which defaults to "BASIC". onCreateView logs an analytics event for the type, finds and tints
 * the views, and wires the download and delete buttons to the host's ActionListener. It then fills
 * a ViewPager from the host's EmoticonManager in one of three ways: a basic list for BASIC,
 * CAKECON and MOTIONCON, custom items with an add entry for C001–C003, or a category's templates
 * for any other type that findCategory resolves. The page indicator shows one icon per page when
 * there is more than one page, and pageChangeListener keeps the selected icon in step with the
 * pager.
 */
package talk.ui;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.conversation.EmoticonPagerAdapter;
import app.emoticon.CategoryItem;
import app.emoticon.EmoticonItem;
import app.emoticon.TemplateItem;
import app.emoticon2.CategoryEmoticonItem;
import app.emoticon2.CustomEmoticonItem;
import app.emoticon2.EmoticonEntry;
import app.listener.ActionListener;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.talk.ui.ConversationBaseActivity;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.conversation.manager.EmoticonManager;
import com.skt.lib_commonmodule.util.DownloadManager;

import java.util.ArrayList;

import analytics.Analytics;

import util2.ZemCrashlyticsLog;

public class EmoticonFragment extends Fragment {
	/**
	 * Set only on the non-basic path, and only when findCategory returns a category for the type.
	 */
	private CategoryItem emoticonCategory;
	private ViewPager pager;
	private EmoticonManager emoticonManager;
	private String type;
	private ActionListener listener;
	private final String tag = "EmoticonFragment";
	private final DownloadManager downloadManager = DownloadManager.getInstance();
	private Button downloadButton, loadButton;
	private LinearLayout downloadLayout, buttonLayout, progressLayout;
	private RelativeLayout topMenuLayout;
	private ViewPagerIndicator pageIndicator;
	private ProgressBar progressBar;
	private TextView progressInfoText;
	/**
	 * Assigned only on the C001–C003 path; the download button reads it only for those same types.
	 */
	private ArrayList<CustomEmoticonItem> items;
	private boolean loaded = false;

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ZemCrashlyticsLog.logDebug(tag, "onCreateView");
		// The host from getActivity() must be a ConversationBaseActivity, because it serves as the click listener
		// and supplies the emoticon manager. Any other host throws ClassCastException here.
		listener = ((ConversationBaseActivity) getActivity());

		// The default comes first so that a missing arguments bundle still leaves a usable type.
		type = "BASIC";
		if (getArguments() != null) {
			type = getArguments().getString("type", "BASIC");
		}

		// Three codes map to numbered event names, and any other type is appended as is, so
		// "CAKECON" logs "TK_Emoticon_Touch_CAKECON".
		if ("E012".equals(type)) {
			Analytics.logEvent("TK_Emoticon_Touch_Basic_01");
		} else if ("E011".equals(type)) {
			Analytics.logEvent("TK_Emoticon_Touch_Basic_02");
		} else if ("E013".equals(type)) {
			Analytics.logEvent("TK_Emoticon_Touch_Basic_03");
		} else {
			Analytics.logEvent("TK_Emoticon_Touch_" + type);
		}

		View view = inflater.inflate(LayoutRes.fragment_com_talk_emoticon, container, false);
		pager = view.findViewById(ViewIds.emoticon_pager);
		topMenuLayout = view.findViewById(ViewIds.emoticonTopMenuLayout);
		ImageView guideIcon = view.findViewById(ViewIds.iv_custom_guide_icon);
		TextView guideTitle = view.findViewById(ViewIds.tv_custom_guide);
		Button customDeleteButton = view.findViewById(ViewIds.btn_custom_delete);

		downloadLayout = view.findViewById(ViewIds.emoticon_download_layout);
		buttonLayout = view.findViewById(ViewIds.emoticon_btn_layout);
		progressLayout = view.findViewById(ViewIds.emoticon_progress_layout);
		ImageView downloadIcon = view.findViewById(ViewIds.emoticon_download_icon);
		TextView downloadName = view.findViewById(ViewIds.emoticon_download_name);
		loadButton = view.findViewById(ViewIds.custom_emoticon_load_btn);
		downloadButton = view.findViewById(ViewIds.emoticon_download_btn);
		progressBar = view.findViewById(ViewIds.emoticon_download_progress);
		progressInfoText = view.findViewById(ViewIds.emoticon_progress_info);

		// The progress drawable is cast to a layer list whose layer 0 is tinted as the track and
		// layer 1 as the fill; SRC_IN swaps each layer's color while keeping its shape.
		LayerDrawable progressDrawable = (LayerDrawable) progressBar.getProgressDrawable();
		Drawable backgroundDrawable = progressDrawable.getDrawable(0);
		Drawable progressBarDrawable = progressDrawable.getDrawable(1);
		backgroundDrawable.setColorFilter(getActivity().getColor(ColorResources.color_f1f1f1), PorterDuff.Mode.SRC_IN);
		progressBarDrawable.setColorFilter(getActivity().getColor(ColorResources.color_zem_purple), PorterDuff.Mode.SRC_IN);

		pageIndicator = view.findViewById(ViewIds.vpIndicator);
		// Keeps one page on each side of the current one built, so a swipe shows an already-built
		// neighbour.
		pager.setOffscreenPageLimit(1);

		ZemCrashlyticsLog.logDebug(tag, "onCreateView - Type : " + type);

		downloadButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				if (type.equals("C001")
						|| type.equals("C002")
						|| type.equals("C003")) {
					// A list holding only the ADD entry means there are no custom emoticons, so
					// nothing is sent; otherwise every entry's image index is collected in order
					// and passed with the type to onSelectList.
					if (items.size() == 1 && "ADD".equals(items.get(0).getImageIdx())) {
						return;
					}

					ArrayList<String> categoryList = new ArrayList<String>();

					for (CustomEmoticonItem item : items) {
						categoryList.add(item.getImageIdx());
					}

					listener.onSelectList(type, categoryList);
				}
			}
		});

		customDeleteButton.setOnClickListener(new OnSingleClickListener() {
			@Override
			public void onSingleClick(View v) {
				// Asks the host to remove the emoticons of this page's type.
				listener.onRemove(type);
			}
		});

		emoticonManager = ((ConversationBaseActivity) getActivity()).getEmoticonManager();
		// With no manager the view is returned with an empty pager, and the guide, delete button
		// and indicator keep their layout defaults.
		if (emoticonManager != null) {
			if (type.equals("BASIC")
					|| type.equals("CAKECON")
					|| type.equals("MOTIONCON")) {
				// A null list leaves the pager without an adapter, but the view is still returned.
				ArrayList<EmoticonEntry> originBasicEmoticons = emoticonManager.getEmoticonList(type);

				if (originBasicEmoticons != null) {
					EmoticonPagerAdapter adapter = new EmoticonPagerAdapter();
					// All three basic types use the BASIC kind; only the list fetched for the type
					// differs.
					adapter.setType(EmoticonManager.EmoticonKind.BASIC);
					adapter.setItems(originBasicEmoticons);
					adapter.setListener(listener);

					pager.setAdapter(adapter);
					pager.addOnPageChangeListener(pageChangeListener);
					pager.setVisibility(View.VISIBLE);

					updatePageIndicator(adapter.getCount());
				}

				// Returning here means basic types never reach findCategory.
				return view;
			}

			emoticonCategory = emoticonManager.findCategory(type);
			if (emoticonCategory != null) {
				ZemCrashlyticsLog.logDebug(tag, "onCreateView - complete");
				EmoticonPagerAdapter adapter;

				ArrayList<CategoryEmoticonItem> categoryEmoticons = new ArrayList<CategoryEmoticonItem>();
				ArrayList<CustomEmoticonItem> customEmoticons = new ArrayList<CustomEmoticonItem>();

				if (type.equals("C001")
						|| type.equals("C002")
						|| type.equals("C003")) {
					ArrayList<EmoticonItem> emoticons = emoticonManager.getCategoryItems(type);
					// The list used from here on is the one addAddButton returns, and each entry
					// becomes a CustomEmoticonItem carrying the type, code and image URL.
					emoticons = emoticonManager.addAddButton(type, emoticons);

					for (EmoticonItem emoticonItem : emoticons) {
						customEmoticons.add(new CustomEmoticonItem(type, emoticonItem.getCode(), emoticonItem.getImageUrl()));
					}

					items = customEmoticons;

					adapter = new EmoticonPagerAdapter();
					adapter.setType(EmoticonManager.EmoticonKind.CUSTOM);
					adapter.setItems(customEmoticons);
					adapter.setListener(listener);
				} else {
					for (TemplateItem item : emoticonCategory.getTemplates()) {
						categoryEmoticons.add(new CategoryEmoticonItem(item.getCode(), item.getName(),
								item.getImageUrl(), item.getPreviewUrl()));
					}

					adapter = new EmoticonPagerAdapter();
					adapter.setType(EmoticonManager.EmoticonKind.CATEGORY);
					adapter.setItems(categoryEmoticons);
					adapter.setListener(listener);
					// Category pages also pass the category's own type to the adapter as its code.
					adapter.setCode(emoticonCategory.getType());
				}

				pager.setAdapter(adapter);
				pager.addOnPageChangeListener(pageChangeListener);
				pager.setVisibility(View.VISIBLE);

				if (type.equals("C001")
						|| type.equals("C002")
						|| type.equals("C003")) {
					// Three states follow. Only the ADD entry: guide and delete are hidden. A full
					// list whose first entry is not ADD: guide and delete are shown. Anything
					// else: only delete is shown. Example: if limitFor returns 10, ten real
					// entries show the guide, while four entries show only the delete button.
					int totalSize = EmoticonManager.CategoryLimit.limitFor(type);
					if (customEmoticons.size() == 1 && "ADD".equals(customEmoticons.get(0).getImageIdx())) {
						guideIcon.setVisibility(View.GONE);
						guideTitle.setVisibility(View.GONE);
						customDeleteButton.setVisibility(View.GONE);
					} else if (customEmoticons.size() == totalSize && !"ADD".equals(customEmoticons.get(0).getImageIdx())) {
						guideIcon.setVisibility(View.VISIBLE);
						guideTitle.setVisibility(View.VISIBLE);
						customDeleteButton.setVisibility(View.VISIBLE);
					} else {
						guideIcon.setVisibility(View.GONE);
						guideTitle.setVisibility(View.GONE);
						customDeleteButton.setVisibility(View.VISIBLE);
					}
				} else {
					// Category pages have no custom items, so the guide and delete button are
					// hidden.
					guideIcon.setVisibility(View.GONE);
					guideTitle.setVisibility(View.GONE);
					customDeleteButton.setVisibility(View.GONE);
				}

				updatePageIndicator(adapter.getCount());
			}
		}
		return view;
	}

	@Override
	public void setArguments(Bundle savedInstanceState) {
		super.setArguments(savedInstanceState);
		// Before the fragment is added, this override leaves type alone and onCreateView reads it
		// from getArguments() instead.
		if (isAdded()) {
			// Type is restored only when isAdded() is true and a saved bundle exists. A missing key
			// gives "BASIC".
			if (savedInstanceState != null) {
				type = savedInstanceState.getString("type", "BASIC");
			}
		}
	}

	private void updatePageIndicator(int indicatorCount) {
		// Example: 3 pages give 3 default icons with the first selected; 0 or 1 page hides the
		// indicator as INVISIBLE, which keeps its space in the layout.
		if (indicatorCount > 1) {
			pageIndicator.setVisibility(View.VISIBLE);

			pageIndicator.setCountWithDefaultIcons(indicatorCount);
			pageIndicator.selectIndicator(0);
		} else {
			pageIndicator.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Only onPageSelected acts, moving the indicator to the settled page; the scroll callbacks are
	 * empty.
	 */
	private final ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffSetPixels) {

		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageSelected(int finalPosition) {
			pageIndicator.selectIndicator(finalPosition);
		}
	};

	@Override
	public void onResume() {
		super.onResume();

		ZemCrashlyticsLog.logDebug(tag, "onResume");
	}
}
