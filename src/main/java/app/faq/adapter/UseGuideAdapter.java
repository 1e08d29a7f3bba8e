/*
 * Shows a list of terms items in a ListView, one row per item of the list given at construction,
 * with each row's title taken from the item's mName. The adapter has no method to replace the list
 * afterwards.
 */
package app.faq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;

/**
 * Rows of the terms and guide list: the name of each item.
 */
public class UseGuideAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<TermsItem> items;

    public UseGuideAdapter(Context context, ArrayList<TermsItem> items) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0. The list passed in is kept by
        // reference, not copied.
        this.items = items == null ? new ArrayList<>() : items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TermsItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position in the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so only the title text is rewritten on each
        // bind.
        View v = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.layout_com_useguide_list_item, parent, false);
        ((TextView) v.findViewById(R.id.parents_useguide_list_item_title)).setText(getItem(position).mName);
        return v;
    }
}
