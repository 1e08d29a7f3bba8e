/*
 * List adapter showing a guardian's children, each with photo, name and a status line. The status
 * line comes from the legal-representative flag and the location-permission code.
 */
package app.valvanex.legal;

import api.ImageLoader;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import usage.ChildInfo;

import java.util.ArrayList;

public class LegalParentsAdapter  extends BaseAdapter {
	/**
	 * Held by reference; the caller's list is what getCount and getItem read.
	 */
	private ArrayList<ChildInfo> items;
	private Context context = null;

	public LegalParentsAdapter(Context context, ArrayList<ChildInfo> items) {
		this.context = context;
		this.items = items;
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ChildInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		LegalParentItemHolder holder = null;
		View v = null;
		// Inflated views store their holder as a tag so recycled rows skip the findViewById
		// lookups.
		if(view == null){
			holder = new LegalParentItemHolder();

			v = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.kidz_parents_list_legal_item, null);

			holder.childImage = (ImageView)v.findViewById(R.id.legal_child_image);
			holder.childName = (TextView)v.findViewById(R.id.legal_child_name);
			holder.childTypeName = (TextView)v.findViewById(R.id.legal_child_type_name);
			holder.childLocation = (TextView)v.findViewById(R.id.legal_child_location);
			v.setTag(holder);
		}else{
			v = view;
			holder = (LegalParentItemHolder)v.getTag();
		}

		ChildInfo item = getItem(position);

		// A blank image path clears the image, so a recycled row does not keep the previous
		// child's photo.
		if(!StringUtil.isNullOrBlank(item.mChildImage)){
			ImageLoader.getInstance(context).loadViewSimple(holder.childImage, item.mChildImage);
		}else{
			holder.childImage.setImageDrawable(null);
		}
		holder.childName.setText(item.mName);
		String legalRepresentitive = item.mLegalRepresentitive;
		String childType = "";
		// The flag matches only the text "1", ignoring case; null or any other value counts as a
		// mismatch.
		if(legalRepresentitive != null && legalRepresentitive.equalsIgnoreCase("1")){
			childType = "법정대리인 일치";
		}else{
			childType = "법정대리인 불일치";
		}

		String childLocation = "";
		String locationPermission = item.mLocationPermission;
		// Location permission counts as granted only for code L001, ignoring case; null counts as
		// absent.
		if(locationPermission != null && locationPermission.equalsIgnoreCase("L001")){
			childLocation = "위치권한 있음";
		}else{
			childLocation = "위치권한 없음";
		}
		// When both checks pass, one combined label is shown and the location line is hidden.
		// Example: flag "1" with a null permission shows the match label plus the no-permission
		// line. Visibility is set both ways because rows are reused.
		if(childType.equals("법정대리인 일치") && childLocation.equals("위치권한 있음")){
			holder.childTypeName.setText("법정대리인");
			holder.childLocation.setVisibility(View.GONE);
		}else{
			holder.childTypeName.setText(childType);
			holder.childLocation.setText(childLocation);
			holder.childLocation.setVisibility(View.VISIBLE);
		}
		return v;
	}

	class LegalParentItemHolder{
		public ImageView childImage;
		public TextView childName;
		public TextView childTypeName;
		public TextView childLocation;
	}
}
