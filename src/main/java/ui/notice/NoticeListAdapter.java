/*
 * Feeds a ListView-style widget with notice rows, reusing row views through a tag-held holder.
 * getView marks a notice as new when the preference stored under its notice index is not true.
 * After layout, it sets small top and bottom margins on titles that fit on one line. setNotices
 * must run before the list asks for rows, because getCount and getItem use the list without a null
 * check.
 */
package ui.notice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.NoticeItem;
import com.skt.lib_commonmodule.util.PrefsHelper;

import java.util.ArrayList;

import app.res.DimenRes;
import app.res.LayoutRes;
import app.res.ViewIds;

public class NoticeListAdapter extends BaseAdapter {
	/**
	 * Null until setNotices is called; setNotices does not notify the adapter, so the caller must
	 * refresh the list after changing it.
	 */
	private ArrayList<NoticeItem> notices = null;
	private Context context;

	class NoticeItemHolder {
		public LinearLayout layout;
		public RelativeLayout listLayout;
		public TextView titleText;
		public ImageView newBadge;
		public ImageView openImage;
	};

	public NoticeListAdapter(final Context context) {
		this.context = context;
	}

	public void setNotices(final ArrayList<NoticeItem> notices) {
		this.notices = notices;
	}

	@Override
	public NoticeItem getItem(final int position) {
		return notices.get(position);
	}

	@Override
	public int getCount() {
		// Throws NullPointerException if setNotices has not been called yet.
		return notices.size();
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {

		View v = convertView;
		final NoticeItemHolder h;

		// A null convertView means no row can be reused, so a new one is inflated and its child
		// views are looked up once and stored in a holder.
		if (v == null) {
			h = new NoticeItemHolder();
			final LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			v = inflater.inflate(LayoutRes.layout_com_notice_list_item, parent, false);

			h.layout = (LinearLayout) v.findViewById(ViewIds.layoutLoot);
			h.listLayout = (RelativeLayout) v.findViewById(ViewIds.listLoot);
			h.titleText = (TextView) v.findViewById(ViewIds.notice_title);
			h.newBadge = (ImageView) v.findViewById(ViewIds.notice_group_new_badge);
			h.openImage = (ImageView) v.findViewById(ViewIds.notice_open_image);

			// The holder is stored as the view's tag so that later calls with this view as
			// convertView skip the lookups in the else branch.
			v.setTag(h);
		} else {
			h = (NoticeItemHolder) v.getTag();
		}

		final NoticeItem item = getItem(position);

		// The stored flag defaults to false, so a notice with no saved entry counts as unread and
		// shows the badge. INVISIBLE keeps the badge's space, so the title does not shift between
		// read and unread rows.
		if (PrefsHelper.getInstance(context).getBoolean(item.mNoticeIdx, false) == false) {
			h.newBadge.setVisibility(View.VISIBLE);
		} else {
			h.newBadge.setVisibility(View.INVISIBLE);
		}

		h.titleText.setText(item.mNoticeTitle);

		// The line count is only known once the text has been laid out, so the check is posted to
		// run after layout rather than read right away.
		h.titleText.post(new Runnable() {

			@Override
			public void run() {

				final int numLine = h.titleText.getLineCount();
				final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) h.titleText.getLayoutParams();
				// Only a one-line title gets the small margins; for any other line count, the
				// params are set back unchanged.
				if (numLine == 1) {

					params.topMargin = h.titleText.getResources().getDimensionPixelSize(DimenRes.dp_2);
					params.bottomMargin = h.titleText.getResources().getDimensionPixelSize(DimenRes.dp_2);
				}

				h.titleText.setLayoutParams(params);
			}
		});

		return v;
	}
}
