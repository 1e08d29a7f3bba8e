/*
 * Shows the content rows of the notification settings screen as a two-state list, one title string
 * per row, and paints each row selected or not from a ModeSettings whose flag fields hold "1" for
 * on. The owner pushes new state through updateSettings, updateSettingsAndEnabled and setLocked,
 * and each of them rebinds every row. bindItem then matches the row title against localized
 * strings to pick the flag. Row clicks reach the listener set by setContentsClickListener only
 * while the list is enabled.
 */
package app.notification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import usage.ModeSettings;

public class ContentsAdapter extends RecyclerView.Adapter<ContentsAdapter.ContentsViewHolder> {

    /**
     * Row titles in display order; the row count and each row's title are read straight from this
     * list.
     */
    ArrayList<String> items;
    /**
     * Taken from the parent in onCreateViewHolder and used by bindItem to load the title strings
     * it compares against.
     */
    Context context;

    /**
     * Set by setLocked and never cleared here; while true, the location and safe zone rows show
     * unselected whatever their flag.
     */
    boolean locked = false;
    /**
     * False greys out every row and makes clicks do nothing; the click handler reads it when the
     * click happens, not only at bind time.
     */
    boolean enabled = true;

    /**
     * Null until an update call passes one; while null, bindItem shows every row unselected.
     */
    ModeSettings settings;
    ContentsClickListener contentsClickListener;

    ContentsAdapter(ArrayList<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ContentsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        this.context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.layout_notification_contents_item, parent, false);
        return new ContentsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ContentsViewHolder holder, int position) {
        holder.bindItem(position);
    }

    public void updateSettingsAndEnabled(ModeSettings settings, boolean enabled){
        this.settings = settings;
        this.enabled = enabled;
        // Rebinding the whole range makes bindItem re-read settings, enabled and locked for every
        // visible row.
        notifyItemRangeChanged(0, items.size());
    }

    public void updateSettings(ModeSettings settings){
        this.settings = settings;
        notifyItemRangeChanged(0, items.size());
    }

    public void setLocked(){
        this.locked = true;
        notifyItemRangeChanged(0, items.size());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class ContentsViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;
        ContentsViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ViewIds.tvNotifiContentTitle);
        }

        /**
         * isEnabled is the row's own flag; when the list is disabled the title is greyed and the
         * row unselected, whatever the flag says.
         */
        private void setToggleState(boolean isEnabled){
            if(!enabled){
                titleView.setEnabled(false);
                itemView.setSelected(false);
            }else{
                titleView.setEnabled(true);
                titleView.setSelected(isEnabled);
                itemView.setSelected(isEnabled);
            }
        }

        /**
         * Works like setToggleState with one more step: once locked, an enabled list still shows
         * these rows unselected regardless of the flag.
         */
        private void setLocationState(boolean isEnabled){

            if(!enabled){
                titleView.setEnabled(false);
                itemView.setSelected(false);
                return;
            }

            titleView.setEnabled(true);

            if(locked){
                titleView.setSelected(false);
                itemView.setSelected(false);
                return;
            }

            titleView.setSelected(isEnabled);
            itemView.setSelected(isEnabled);
        }
        public void bindItem(int position) {
            // The title is the key that chooses the flag; for example, a row titled with the gift
            // label reads settings.gift and shows selected only when that field equals "1".
            String title = items.get(position);
            titleView.setText(title);

            // Returning here also skips attaching the click listener for this bind.
            if(settings == null) {
                setToggleState(false);
                return;
            }else {
                if (context.getString(StringRes.settings_contents_habit).equals(title)){
                    setToggleState("1".equals(settings.habit));
                } else if (context.getString(StringRes.settings_contents_gift).equals(title)) {
                    setToggleState("1".equals(settings.gift));
                } else if (context.getString(StringRes.settings_contents_phone_manager).equals(title)) {
                    setToggleState("1".equals(settings.modeManage));
                } else if (context.getString(StringRes.settings_contents_location).equals(title)) {
                    setLocationState("1".equals(settings.location));
                } else if (context.getString(StringRes.settings_contents_safe_zone).equals(title)) {
                    setLocationState("1".equals(settings.zone));
                } else if (context.getString(StringRes.settings_contents_talk).equals(title)) {
                    setToggleState("1".equals(settings.talk));
                } else if (context.getString(StringRes.settings_contents_school_news).equals(title)) {
                    setToggleState("1".equals(settings.school));
                } else if (context.getString(StringRes.settings_contents_send_feedback).equals(title)) {
                    setToggleState("1".equals(settings.opinion));
                } else if (context.getString(StringRes.settings_contents_location_view).equals(title)) {
                    // The location view row shares settings.location with the location row but
                    // uses the plain toggle, so the lock does not grey it out.
                    setToggleState("1".equals(settings.location));
                } else if (context.getString(StringRes.settings_contents_event).equals(title)) {
                    setToggleState("1".equals(settings.event));
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // contentsClickListener must be set before an enabled row is clicked, since it
                    // is called without a null check.
                    if(enabled)
                        contentsClickListener.onContentsClick(titleView, itemView);
                }
            });
        }
    }

    public void setContentsClickListener(ContentsClickListener contentsClickListener){
        this.contentsClickListener = contentsClickListener;
    }

    /**
     * Receives the row's title view and root view, so the handler can read the title and flip the
     * selected state of both views.
     */
    public interface ContentsClickListener{
        void onContentsClick(TextView titleView, View itemView);
    }
}
