/*
 * An ArrayAdapter that interleaves section header rows with data items in one list. setSections
 * sorts the sections by data position and gives each a flat list position, and getCount,
 * isSectionPosition, toDataPosition, getItemId and getItemViewType all translate between list
 * positions and data positions through that map. getView inflates a fresh row on every call, fills
 * item rows from a TermsItem and binds click and check listeners that report to the ItemListener
 * set by setListener.
 */
package app.terms;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.skt.lib_commonmodule.network.params.TermsItem;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.ViewCache;
import app.res.ViewIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

public class TermsAdapter<T> extends ArrayAdapter {


    /**
     * item is the TermsItem bound in getView, and position is its data position, not its list
     * position.
     */
    public interface ItemListener {
        public void onItemClick(View view, int position, Object item);
        public void onItemCheckedChanged(CompoundButton buttonView, boolean isChecked, Object item);
    }

    public static class Section {
        public int position;        // position in the adapter data (not the list position)
        /**
         * List position counting header rows, set by setSections as position plus the number of
         * earlier sections; e.g. sections at data 0 and 3 get flat 0 and 4.
         */
        public int flatPosition;

        public CharSequence title;

        public Section(int position, CharSequence text) {
            this.position = position;
            this.title = text;
        }

        public CharSequence getTitle() {
            return title;
        }
    }

    // Sorted list
    private SparseArray<Section> sectionMap = new SparseArray<Section>();

    private LayoutInflater inflater;

    private int sectionLayoutRes;

    private int itemLayoutRes;

    private ItemListener listener;

    public TermsAdapter(Context context, int sectionLayoutRes, int itemLayoutRes, ArrayList<T> objects) {
        super(context, 0, objects);
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sectionLayoutRes = sectionLayoutRes;
        this.itemLayoutRes = itemLayoutRes;
    }

    /**
     * Data items only, without header rows, unlike the overridden getCount.
     */
    public int getItemCount() {
        return super.getCount();
    }

    public boolean isSectionPosition(int position) {
        return sectionMap.get(position) != null;
    }

    /**
     * Subtracts one for each section at or before the list position; SparseArray keeps keys
     * ascending, so the loop stops at the first later section. Example: headers at flat 0 and 4,
     * list position 5 gives 5 - 2 = 3. A header row returns -1.
     */
    public int toDataPosition(int position) {
        if (this.isSectionPosition(position)) return -1;

        int offset = 0;
        for (int i = 0; i < sectionMap.size(); i++) {
            if (sectionMap.valueAt(i).flatPosition <= position) offset--;
            else break;
        }
        return position + offset;
    }

    /**
     * checkBox is null for the detail button, and instanceof is false for null, so then only the
     * click listener is set.
     */
    public void bindListeners(View view, CheckBox checkBox, int position, Object item) {
        if (checkBox instanceof CheckBox) {
            checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // With no listener set, check changes are dropped; the box still toggles.
                    if (listener == null) {
                        return;
                    }
                    listener.onItemCheckedChanged(buttonView, isChecked, item);
                }
            });
        }
        view.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View v) {
                // Without a listener a tap does nothing, not even toggling the box.
                if (listener == null) {
                    return;
                }
                // Tapping the row layout toggles the box, which fires the checked-change listener
                // above and so reports onItemCheckedChanged instead of onItemClick.
                if (v.getId() == ViewIds.terms_cb_item_ll) {
                    checkBox.setChecked(!checkBox.isChecked());
                } else {
                    listener.onItemClick(v, position, item);
                }
            }
        });
    }

    public void setListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * Sorts the caller's array in place and rebuilds the map from scratch. Two sections with the
     * same data position get consecutive flat positions, so both headers show one after the other.
     */
    public void setSections(Section[] sections) {
        sectionMap.clear();

        Arrays.sort(sections, new Comparator<Section>() {
            @Override
            public int compare(Section o, Section o1) {
                return (o.position == o1.position ? 0 : o.position < o1.position ? -1 : 1);
            }
        });

        int offset = 0; // offset caused by prior sections
        for (Section section : sections) {
            // offset equals the number of sections already placed, since each one pushes later
            // rows down by one.
            section.flatPosition = section.position + offset;
            sectionMap.append(section.flatPosition, section);
            ++offset;
        }

        // Positions and count have changed, so the list must redraw.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Data items plus one row per section.
        return super.getCount() + sectionMap.size();
    }

    @Override
    public long getItemId(int position) {
        // Headers count down from Integer.MAX_VALUE by their map index (second header gives
        // MAX_VALUE - 1), while items use their data position, keeping the two ranges apart.
        return isSectionPosition(position) ? Integer.MAX_VALUE - sectionMap.indexOfKey(position)
                : toDataPosition(position);
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Headers are view type 1 and items type 0; any type must stay below getViewTypeCount.
        if (isSectionPosition(position)) return getViewTypeCount() - 1;
        return 0;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows cannot be clicked or selected.
        return !isSectionPosition(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout v = (LinearLayout) convertView;

        if (isSectionPosition(position)) {


            // Is a section!
            v = (LinearLayout) inflater.inflate(sectionLayoutRes, parent, false);

            TextView sectionTextView = (TextView) ViewCache.findViewCached(v, ViewIds.section_name);
            View sectionArea = ViewCache.findViewCached(v, ViewIds.spacing_area);

            sectionTextView.setText(sectionMap.get(position).getTitle());


            // The topmost header hides its spacing area so the list starts without a gap; later
            // headers keep it to separate groups.
            if (position == 0) {
                sectionArea.setVisibility(View.GONE);
            } else {
                sectionArea.setVisibility(View.VISIBLE);
            }
        } else {
            v = (LinearLayout) inflater.inflate(itemLayoutRes, parent, false);

            int dataPosition = toDataPosition(position);
            // The superclass list has no headers, so it is indexed by data position.
            Object item = getItem(dataPosition);

            LinearLayout linearLayout = (LinearLayout) ViewCache.findViewCached(v, ViewIds.terms_cb_item_ll);
            CheckBox checkBox = (CheckBox) ViewCache.findViewCached(v, ViewIds.terms_cb_item);
            TextView termsTextView = (TextView) ViewCache.findViewCached(v, ViewIds.terms_item_name);
            TextView detailTextView = (TextView) ViewCache.findViewCached(v, ViewIds.terms_btn_item_detail);

            // Rows whose item is not a TermsItem are inflated but left blank, with no listeners.
            if (item instanceof TermsItem) {
                TermsItem termsItem = (TermsItem) item;

                termsTextView.setText(termsItem.mName);

                if (termsItem.mIsCheck) {
                    checkBox.setChecked(true);
                } else {
                    checkBox.setChecked(false);
                }

                // The row layout gets the checkbox toggle; the detail view gets only a click
                // listener that reports onItemClick with the same data position.
                bindListeners(linearLayout, checkBox, dataPosition, termsItem);
                bindListeners(detailTextView, null, dataPosition, termsItem);
            }
        }

        return v;
    }
}
