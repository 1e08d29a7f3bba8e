/*
 * Backs a list of survey terms with one checkbox row per term and a select-all row for the entry
 * whose idx is footer. Approval lives in termStates as "1"/"0" strings built from the non-footer
 * terms. A row checkbox updates its state through setItemChecked, which recomputes allChecked; the
 * footer checkbox sets every state through setAllChecked; both redraw the list. The info icon on a
 * term row asks the OnTermsClickListener to show that term's title and contents. Position-based
 * lookups require footer entries to come after all terms, so that items and termStates share
 * indices.
 */
package app.coupon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.LayoutRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.SurveyData;
import com.skt.lib_commonmodule.network.params.SurveyData.SurveyTerm;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;

import java.util.ArrayList;

public class EventTermsAdapter extends BaseAdapter {
    /**
     * Updates the first state whose idx matches, then rederives allChecked so the footer checkbox
     * follows. With no match, only allChecked is recomputed and the list redrawn.
     */
    static void setItemChecked(EventTermsAdapter _this, String idx, Boolean isChecked) {
        for(TermsAgreement ca : _this.termStates) {
            if (ca.getIdx().equals(idx)) {
                ca.setApprove(isChecked ? "1" : "0");
                break;
            }
        }
        boolean allSelected = _this.checkAllSelected(_this.termStates);
        _this.allChecked = allSelected;
        _this.notifyDataSetChanged();
    }
    ArrayList<SurveyData.SurveyTerm> items;
    private boolean allChecked;
    private boolean enabled;
    private Context context;
    /**
     * Holds one entry per non-footer term, in the order of items.
     */
    ArrayList<TermsAgreement> termStates;
    private OnTermsClickListener termListener;
    public interface OnTermsClickListener {
        void onDetailRequest(String title, String contents);
    }

    public static void onTermsInfoClick(EventTermsAdapter adapter, SurveyTerm term, View view) {
        adapter.onTermsInfo(term, view);
    }

    public EventTermsAdapter(ArrayList<SurveyData.SurveyTerm> items, boolean enabled, OnTermsClickListener listener) {
        this.items = items;
        this.enabled = enabled;
        this.termListener = listener;
        this.termStates = this.buildCheckStates(items);
    }

    /**
     * Any "0" makes the result false; an empty list counts as all selected.
     */
    private boolean checkAllSelected(ArrayList<TermsAgreement> states) {
        for(TermsAgreement state : states) {
            if (state.getApprove().equals("0")) {
                return false;
            }
        }
        return true;
    }

    private void onTermsInfo(SurveyTerm item, View v) {
        this.showTermsDetail(item.title, item.contents);
    }

    /**
     * Used by the footer row's checkbox; notifyDataSetChanged makes every row checkbox show the
     * new value.
     */
    public void setAllChecked(boolean b) {
        for(TermsAgreement state : this.termStates) {
            state.setApprove(b ? "1" : "0");
        }
        this.allChecked = b;
        this.notifyDataSetChanged();
    }

    /**
     * Every non-footer term starts at "0". This also resets allChecked to false; hasChangedSelection
     * restores the previous value afterwards.
     */
    public ArrayList<TermsAgreement> buildCheckStates(ArrayList<SurveyData.SurveyTerm> terms) {
        ArrayList<TermsAgreement> list = new ArrayList<>();
        for(SurveyData.SurveyTerm item : terms) {
            if (!item.idx.equals("footer")) {
                list.add(new TermsAgreement(item.idx, "0"));
            }
        }
        this.allChecked = false;
        return list;
    }

    @Override
    public SurveyData.SurveyTerm getItem(int index) {
        return this.items.get(index);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public long getItemId(int id) {
        return (long) id;
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        // th is final so that the click listeners created below can capture it.
        final SurveyTerm th = this.items.get(pos);
        View view = convertView;
        // context is only captured when a new row is inflated, not when a recycled view is reused.
        if(view == null) {
            this.context = parent.getContext();
            view = ((LayoutInflater)parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutRes.layout_com_event_terms_item, parent, false);

        }
        // The footer row shows a fixed select-all label and takes its checked state from
        // allChecked. It hides the info image with INVISIBLE, so the layout keeps its space.
        if(th.idx.equals("footer")) {
            ((TextView)view.findViewById(ViewIds.event_terms_title)).setText("모든 약관에 동의합니다.");
            final CommonCheckBox checkBox = view.findViewById(ViewIds.event_terms_check);
            checkBox.setEnabled(this.enabled);
            checkBox.setChecked(allChecked);
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { setAllChecked(checkBox.isChecked()); }
            });
            ((ImageView)view.findViewById(ViewIds.parents_useguide_list_item_img)).setVisibility(View.INVISIBLE);

        }
        else {
            // termStates.get(pos) below is the matching state only when no footer entry comes
            // before pos in items.
            View imgView = view.findViewById(ViewIds.parents_useguide_list_item_img);
            imgView.setVisibility(View.VISIBLE);
             imgView.setEnabled(this.enabled);
            imgView.setOnClickListener(new TermsClickListener(this, th));
            ((TextView)view.findViewById(ViewIds.event_terms_title)).setText(th.mandatory.equals("1")?th.title + " (필수)":th.title + " (선택)");
            final CommonCheckBox checkBox = view.findViewById(ViewIds.event_terms_check);
            checkBox.setEnabled(this.enabled);
            checkBox.setChecked(termStates.get(pos).approve.equals("1"));
            checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { setItemChecked(EventTermsAdapter.this, th.idx, checkBox.isChecked()); }
                });
            // With a single footer at the end, getCount() - 2 is the last term row, and that row
            // gets the event_line separator.
            if(pos == this.getCount() - 2) {
                view.findViewById(ViewIds.event_line).setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * Fresh states from buildCheckStates are all "0", so this returns true as soon as any term is
     * approved and false when none are.
     */
    public boolean hasChangedSelection() {
        boolean prevAllChecked = this.allChecked;
        ArrayList<TermsAgreement> nstates = this.buildCheckStates(this.items);
        this.allChecked = prevAllChecked;
        for(int i = 0; i < nstates.size(); ++i) {
            if(!nstates.get(i).approve.equals(this.termStates.get(i).approve)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pairs items and termStates by index, which requires footer entries to follow all terms. Any
     * mandatory term still at "0" makes the result false, and an empty list makes it true.
     */
    public boolean isMandatoryChecked() {
        for(int i = 0; i < this.termStates.size(); ++i) {
            if(this.items.get(i).mandatory.equals("1") && this.termStates.get(i).approve.equals("0")) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns a new list holding the same TermsAgreement objects, so later approval changes show
     * through it.
     */
    public ArrayList<TermsAgreement> getSelectableStates() {
        ArrayList<TermsAgreement> list = new ArrayList<>();
        for(TermsAgreement state : this.termStates) {
            if (!state.idx.equals("footer")) {
                list.add(state);
            }
        }
        return list;
    }

    /**
     * Reached from the info icon through onTermsInfo; it forwards to the listener given to the
     * constructor.
     */
    public void showTermsDetail(String title, String contents) {
        this.termListener.onDetailRequest(title, contents);
    }
}
