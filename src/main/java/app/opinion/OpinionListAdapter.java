/*
 * Fills each opinion row from its OpinionItem: an answered or waiting label, the content text, a
 * reformatted registration date and a separator hidden on the first row. Items are typed T, but
 * every non-null item is cast to OpinionItem in getView, so the list must hold only OpinionItem
 * objects. Tapping the row's more button or its content area opens detailActivity through the host
 * fragment, but only once setClickListener has supplied a non-null listener.
 */
package app.opinion;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.OpinionItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateTimeUtils;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.ViewCache;

import app.opinion2.OpinionBaseFragment;

import java.util.ArrayList;

import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.ZemCrashlyticsLog;

public class OpinionListAdapter<T> extends ArrayAdapter<T>
{
    /**
     * Used to inflate rows, fetch label backgrounds and build the detail Intent.
     */
    private Context context = null;
    /**
     * Only checked for null: while it is null, taps on a row do nothing.
     */
    private OpinionBaseFragment.ListHost clickListener = null;
    public OpinionBaseFragment host;
    private int kind;
    /**
     * Activity class launched on a detail tap; it must be assigned before the first tap.
     */
    public Class detailActivity;
    public OpinionListAdapter(Context context, int resource, ArrayList<T> items, int kind, OpinionBaseFragment host) {
        super(context, resource, items);
        this.context = context;
        this.kind = kind;
        this.host = host;
    }

    /**
     * Installs a detail-opening listener on any view. getView calls it on every bind, so a
     * recycled row's views point at the item currently shown.
     */
    public void bindDetailClick(View view, OpinionItem item)
    {
        view.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View v) {
                if (clickListener == null)
                    return;
                DateUtil.formatTimestamp(DateTimeUtils.getServerTimeOffset(context));

                // The whole OpinionItem travels under the "OPINION_DATA_INFO" key. Starting
                // through the fragment with request code 2 sends the result to the host fragment's
                // onActivityResult.
                Intent intent = new Intent(context, detailActivity);
                intent.putExtra("OPINION_DATA_INFO", item);
                host.startActivityForResult(intent, 2);
            }
        });
    }

    public void setClickListener(OpinionBaseFragment.ListHost listener) {
        this.clickListener = listener;
    }

    /**
     * Reuses convertView when one is given and otherwise inflates the row layout. If the item at
     * this position is null, the view is returned unfilled.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        int count = getCount();
        // With no items, no view is produced at all.
        if (count <= 0) {
            return null;
        }

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(LayoutRes.com_alert_opinion_item_view, parent, false);
        }

        T item = getItem(position);
        if (item == null) {
            return view;
        }

        LinearLayout opinion_content_layout = (LinearLayout) ViewCache.findViewCached(view, ViewIds.opinion_content_layout);
        TextView opinion_isanswer = (TextView) ViewCache.findViewCached(view, ViewIds.opinion_isanswer);
        TextView opinion_content = (TextView) ViewCache.findViewCached(view, ViewIds.opinion_content);
        TextView opinion_date = (TextView) ViewCache.findViewCached(view, ViewIds.opinion_date);
        ImageButton more_btn = (ImageButton) ViewCache.findViewCached(view, ViewIds.more_btn);
        View listDivider = ViewCache.findViewCached(view, ViewIds.list_divider);
        // The first row hides its separator, so separators appear only between rows.
        if (position == 0)
            listDivider.setVisibility(View.GONE);
        else
            listDivider.setVisibility(View.VISIBLE);

        OpinionItem opinionItem = (OpinionItem)item;

        // Any answer value other than "0" counts as answered and gets the finished label on the
        // blue background; "0" gets the waiting label on green.
        boolean mAnswer = !opinionItem.mAnswer.equals("0") ? true : false;
        String mContent = opinionItem.mContent;
        // Reformats the stored yyyyMMddHHmmssSSS timestamp to yyyy.MM.dd a hh:mm, where a is the
        // AM/PM marker.
        String mRegDate = DateTimeUtils.convertDateFormat("yyyyMMddHHmmssSSS", opinionItem.mRegDate, "yyyy.MM.dd a hh:mm");

        ZemCrashlyticsLog.logDebug("RequestMessageListAdapter", "position : " + position + ", date : " + mRegDate + ", content : " + mContent);

        if(mAnswer) {
            opinion_isanswer.setText(StringRes.opinion_finish);
            opinion_isanswer.setBackground(context.getDrawable(DrawableRes.alert_opinion_text_blue));
        } else {
            opinion_isanswer.setText(StringRes.opinion_waiting);
            opinion_isanswer.setBackground(context.getDrawable(DrawableRes.alert_opinion_text_green));
        }

        opinion_content.setText(mContent);

        if(!mRegDate.isEmpty())
            opinion_date.setText(mRegDate);
        else
            opinion_date.setText("");

        bindDetailClick(more_btn, opinionItem);
        bindDetailClick(opinion_content_layout, opinionItem);

        return view;
    }
}
