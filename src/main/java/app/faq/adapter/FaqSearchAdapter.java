/*
 * Feeds a ListView with plain title strings, inflating the given row layout and writing each title
 * into its faq_list_item_title view. setTitles replaces the whole list and refreshes the rows.
 */
package app.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.tjuniorparents.R;

import java.util.ArrayList;

/**
 * FAQ list rows: one title each, in the order given to setTitles.
 */
public class FaqSearchAdapter extends BaseAdapter {

    private final Context context;
    private final int layoutResId;
    /**
     * Starts empty and is never null, so getCount returns 0 before setTitles is first called.
     */
    private ArrayList<String> titles = new ArrayList<>();

    public FaqSearchAdapter(Context context) {
        this(context, R.layout.layout_com_faq_list_item);
    }

    public FaqSearchAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public void setTitles(ArrayList<String> titles) {
        // A null list becomes an empty one. The list passed in is kept by reference, so later
        // changes to it appear only after another refresh.
        this.titles = titles == null ? new ArrayList<>() : titles;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public String getItem(int position) {
        return titles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids change whenever setTitles reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; any layout passed to the constructor needs a
        // TextView with id faq_list_item_title.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        ((TextView) v.findViewById(R.id.faq_list_item_title)).setText(getItem(position));
        return v;
    }
}
