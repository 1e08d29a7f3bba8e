/*
 * Expandable list adapter for a legal-representative guide screen. Each group row and each child
 * row uses the same ExpandableItemHolder, which fills only the views its row needs. Group 0 shows
 * a top layout and group 4 a call-button section. Other groups show a plain title row. For
 * children, group 1 shows a registration image switched by three tabs, and every other group shows
 * its child string as text. setData and setClickListener must be called before rows are built.
 */
package app.valvanex.legal;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.tabs.TabLayout;
import com.skt.lib_commonmodule.ui.common.CommonTabLayout;
import com.skt.lib_commonmodule.ui.habit.common.opensource.view.rajivnarayana.DrawableAlignedButton;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;

import app.toast.UiHelper;

import java.util.ArrayList;

public class LegalExpandableAdapter extends BaseExpandableListAdapter {
	/**
	 * Outer index is the group position, and childItems must hold one inner list per group title
	 * or the child lookups go out of range.
	 */
	private ArrayList<String> groupTitles = new ArrayList<>();
	private ArrayList<ArrayList<String>> childItems = new ArrayList<>();
	/**
	 * Attached only when a group row is first inflated, so a listener set later never reaches rows
	 * that are already built and recycled.
	 */
	public View.OnClickListener clickListener = null;
	/**
	 * Tags stored on the three registration tabs; the image choice itself goes by tab position.
	 */
	private int firstTabCode = 1;
	private int secondTabCode = 2;
	private int thirdTabCode = 3;
	public Context context = null;

	public LegalExpandableAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Both lists are kept by reference, not copied. The caller must notify the list that the data
	 * changed.
	 */
	public void setData(ArrayList<String> groupData, ArrayList<ArrayList<String>> childData) {
		groupTitles = groupData;
		childItems = childData;
	}

	@Override
	public String getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition);
	}

	@Override
	public String getGroup(int groupPosition) {
		return groupTitles.get(groupPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids repeat across groups (the first child of every group has id 0), even though
		// hasStableIds reports true.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
		ExpandableItemHolder item = null;
		final View childView;

		// A new child row inflates its layout and builds the three tabs once; recycled rows keep
		// their tabs and tab selection from the holder tag.
		if (view == null) {
			item = new ExpandableItemHolder();

			childView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.psm_legal_list_child_item, null);

			item.childImage = childView.findViewById(R.id.regal_child_content);
			item.childContentText = childView.findViewById(R.id.regal_child_content_tv);
			item.tabLayout = childView.findViewById(R.id.regal_add_tab);
			TabLayout.Tab tab1 = item.tabLayout.newTab();
			tab1.setText(R.string.parents_legal_tap_item1);
			tab1.setTag(firstTabCode);
			item.tabLayout.addTab(tab1);

			TabLayout.Tab tab2 = item.tabLayout.newTab();
			tab2.setText(R.string.parents_legal_tap_item2);
			tab2.setTag(secondTabCode);
			item.tabLayout.addTab(tab2);

			TabLayout.Tab tab3 = item.tabLayout.newTab();
			tab3.setText(R.string.parents_legal_tap_item3);
			tab3.setTag(thirdTabCode);
			item.tabLayout.addTab(tab3);
			childView.setTag(item);
		} else {
			childView = view;
			item = (ExpandableItemHolder) childView.getTag();
		}

		String content = getChild(groupPosition, childPosition);

		final ImageView childImage = item.childImage;
		// Group 1 ignores the content string and shows an image. getSelectedTabPosition gives 0 to
		// 2, or -1 when nothing is selected. So position 1 picks image 2, 2 picks image 3, and 0
		// or -1 fall back to image 1.
		if (groupPosition == 1) {
			item.childContentText.setVisibility(View.GONE);
			item.childImage.setVisibility(View.VISIBLE);
			int selectedTab = item.tabLayout.getSelectedTabPosition();
			applyIconDrawable(selectedTab == 1 ? R.drawable.p_registration2 : selectedTab == 2 ? R.drawable.p_registration3 : R.drawable.p_registration1, childImage);
			item.tabLayout.setVisibility(View.VISIBLE);
		} else {
			childImage.setVisibility(View.GONE);
			item.childContentText.setVisibility(View.VISIBLE);
			item.tabLayout.setVisibility(View.GONE);
			item.childContentText.setText(content);
		}
		// Switch the registration image to match the selected tab
		item.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabReselected(final TabLayout.Tab tab) {

			}

			@Override
			public void onTabUnselected(final TabLayout.Tab tab) {

			}

			@Override
			public void onTabSelected(final TabLayout.Tab tab) {
				switch (tab.getPosition()) {
					case 0:
						applyIconDrawable(R.drawable.p_registration1, childImage);
						break;
					case 1:
						applyIconDrawable(R.drawable.p_registration2, childImage);
						break;
					case 2:
						applyIconDrawable(R.drawable.p_registration3, childImage);
						break;
				}
			}
		});

		return childView;
	}

	/**
	 * The drawable's minimum width and height become a ConstraintLayout dimensionRatio string via
	 * UiHelper.ratioText, so the image takes the drawable's shape. The cast requires the
	 * ImageView's parent to be a ConstraintLayout. The drawable is set as the background, not as
	 * the image source.
	 */
	private void applyIconDrawable(int iconId, ImageView image) {
		int width = context.getResources().getDrawable(iconId, null).getMinimumWidth();
		int height = context.getResources().getDrawable(iconId, null).getMinimumHeight();
		ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) image.getLayoutParams();
		constraintParams.dimensionRatio = UiHelper.ratioText(width, height);
		image.setBackgroundResource(iconId);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Throws if groupPosition has no matching inner list in childItems.
		return childItems.get(groupPosition).size();
	}

	@Override
	public int getGroupCount() {
		return groupTitles.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
		ExpandableItemHolder item = null;
		View v = null;

		String groupTitle = null;

		// Buttons get their padding and shared click listener only here, when the row is inflated;
		// recycled rows keep what they got at creation.
		if (view == null) {
			item = new ExpandableItemHolder();

			v = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.psm_legal_list_item, viewGroup, false);

			item.listLayout = v.findViewById(R.id.legal_list_layout);
			item.titleView = v.findViewById(R.id.legal_title);
			item.openImage = v.findViewById(R.id.legal_open_image);
			item.topLayout = v.findViewById(R.id.regal_top_layout);
			item.editGuideButton = v.findViewById(R.id.regal_edit_guide_btn);
			item.editGuideButton.setPadding(DimenUtil.getPixelDimen(context, R.dimen.dp_2));
			item.editGuideButton.setOnClickListener(clickListener);
			item.gotoParentListButton = v.findViewById(R.id.regal_goto_parent_list_btn);
			item.gotoParentListButton.setPadding(DimenUtil.getPixelDimen(context, R.dimen.dp_2));
			item.gotoParentListButton.setOnClickListener(clickListener);
			item.buttonLayout = v.findViewById(R.id.legal_btn_layout);
			item.contents04Title = v.findViewById(R.id.regal_contents_04_title);
			item.faqButton = v.findViewById(R.id.regal_contents_faq_btn);
			item.faqButton.setOnClickListener(clickListener);

			v.setTag(item);
		} else {
			v = view;

			item = (ExpandableItemHolder) v.getTag();
		}

		// The arrow icon is reset on every bind, because a recycled row may have come from a group
		// in the other state.
		if (isExpanded) {
			item.openImage.setBackground(context.getResources().getDrawable(R.drawable.pc_ic_close2_selector));
		} else {
			item.openImage.setBackground(context.getResources().getDrawable(R.drawable.pc_ic_open_selector));
		}

		groupTitle = getGroup(groupPosition);

		// Group 4 replaces the title row with HTML call text and the button section. The cast
		// means the adapter's context must be an Activity for this group.
		if (groupPosition == 4) {
			item.contents04Title.setText(Html.fromHtml(((Activity) context).getString(R.string.parents_legal_representative_call)));
			item.topLayout.setVisibility(View.GONE);
			item.buttonLayout.setVisibility(View.VISIBLE);
			item.listLayout.setVisibility(View.GONE);
		} else if (groupPosition == 0) {
			item.topLayout.setVisibility(View.VISIBLE);
			item.buttonLayout.setVisibility(View.GONE);
			item.listLayout.setVisibility(View.GONE);
		} else {
			item.titleView.setText(groupTitle);
			item.topLayout.setVisibility(View.GONE);
			item.buttonLayout.setVisibility(View.GONE);
			item.listLayout.setVisibility(View.VISIBLE);
		}

		return v;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * One holder type serves both group and child rows; fields the row's layout lacks stay null.
	 */
	class ExpandableItemHolder {
		public RelativeLayout listLayout;
		public TextView titleView;
		public ImageView openImage;
		public LinearLayout topLayout;
		public DrawableAlignedButton editGuideButton;
		public DrawableAlignedButton gotoParentListButton;
		public LinearLayout buttonLayout;
		public TextView contents04Title;
		public Button faqButton;
		public ImageView childImage;
		public TextView childContentText;
		public CommonTabLayout tabLayout;
	}
}
