/*
 * Lists users to invite, each with a profile image, a name and a checkbox, and reports the checked
 * count whenever a box changes. Users flagged selected are shown faded, with their name and
 * checkbox disabled. Each checkbox carries its row position as a tag. InvitationCheckListener
 * sends toggles back to updateChecked, which writes the user's checked flag and recounts the whole
 * list.
 */
package app.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.skt.lib_commonmodule.network.params.TalkResponseUserData;

import java.util.List;

import util2.ZemCrashlyticsLog;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.talk.ui.ProfileImageUtil;

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.InvitationViewHolder> {

    private List<TalkResponseUserData> users;

    /**
     * Used to load profile images while binding.
     */
    private Context context;
    private SelectionListener listener;

    private final String tag = InvitationAdapter.class.getSimpleName();

    public InvitationAdapter(Context context, SelectionListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public static class InvitationViewHolder extends RecyclerView.ViewHolder {
        ImageView profileImage;
        TextView nameText;
        CheckBox checkBox;

        public InvitationViewHolder(View itemView) {
            super(itemView);
            profileImage = (ImageView) itemView.findViewById(ViewIds.ivProfile);
            nameText = (TextView) itemView.findViewById(ViewIds.userName);
            checkBox = (CheckBox) itemView.findViewById(ViewIds.checkBox);
        }
    }

    @Override
    public InvitationAdapter.InvitationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ZemCrashlyticsLog.logDebug(tag, "onCreateViewHolder");
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.com_talk_invitation_list_item, parent, false);
        InvitationViewHolder vh = new InvitationViewHolder(view);

        return vh;
    }
    
    @Override
    public void onBindViewHolder(InvitationViewHolder holder, int position) {
        ZemCrashlyticsLog.logDebug(tag, "onBindViewHolder " + position);

        final TalkResponseUserData user = users.get(position);
        ProfileImageUtil.setProfileImage(context, user, holder.profileImage);

        // Selected users are faded to 20% opacity and all others are fully opaque, which also
        // restores rows being reused.
        if(user.selected) {
            holder.profileImage.setAlpha(0.2f);
        } else {
            holder.profileImage.setAlpha(1f);
        }

        holder.nameText.setEnabled(!user.selected);

        holder.nameText.setText(user.name);
        // The tag is set before setChecked, so a listener that setChecked fires on a reused row
        // writes to the user now bound to that row.
        holder.checkBox.setTag(position);
        holder.checkBox.setChecked(user.checked);
        holder.checkBox.setEnabled(!user.selected);
        holder.checkBox.setOnCheckedChangeListener(new InvitationCheckListener(this));
    }

    public static void dispatchChecked(InvitationAdapter adapter, CompoundButton checkBox, boolean checked) {
        adapter.updateChecked(checkBox, checked);
    }
    
    /**
     * 선택된 갯수 반환
     */
    private int countChecked() {
        int count = 0;
        // Counts over every user, not only the visible rows; two of five checked gives 2.
        for(TalkResponseUserData data : users) {
            if(data.checked) {
                count++;
            }
        }
        return count;
    }

    /**
     * 체크 인원 갯수 갱신
     */
    private void updateChecked(CompoundButton checkBox, boolean isChecked) {
        // The tag is the Integer set in onBindViewHolder. A position past the end is ignored: with
        // three users, a tag of 3 returns with no change and no callback.
        int position = (Integer) checkBox.getTag();
        if(position > users.size()-1) return;
        users.get(position).checked = isChecked;
        // The listener gets the total checked count, not the change.
        listener.onCheckedCountChanged(countChecked());
    }

    public interface SelectionListener {
        void onCheckedCountChanged(int checkedCount);
    }

    public void setUsers(List<TalkResponseUserData> users) {
        this.users = users;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

}
