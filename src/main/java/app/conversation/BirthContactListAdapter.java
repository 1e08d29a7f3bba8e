/*
 * Shows a list of contacts, each row with a profile image, a display name and, for some contacts,
 * a short birth date. Rows are recycled through a holder stored in the view's tag. The list passed
 * in is kept by reference and read again on every getCount and getView call. A tap on a row hands
 * that row's user data to the listener given at construction.
 */
package app.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import app.listener.UserDataListener;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.talk.ui.ProfileImageUtil;

import java.util.ArrayList;

public class BirthContactListAdapter extends BaseAdapter {

    /**
     * The listener may be null, because the click handler checks it before each call.
     */
    public BirthContactListAdapter(Context context, RequestManager imageLoader, ArrayList<TalkResponseUserData> items, UserDataListener listener)
    {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.imageLoader = imageLoader;

    }
    private ArrayList<TalkResponseUserData> items;
    private Context context;
    private UserDataListener listener;

    public TalkResponseUserData getItem(int i) {
        return items.get(i);
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns 0 for every row, so row ids cannot tell rows apart.
     */
    public long getItemId(int i) {
        return 0L;
    }
    private RequestManager imageLoader;

    public View getView(
            final int position, View view, ViewGroup viewgroup) {
        BirthContactViewHolder birthcontactviewholder;

            // Only a newly inflated row looks up its child views. A recycled row gets the same
            // holder back from its tag, which is why the tag is set before the view is returned.
            if(view == null) {
                birthcontactviewholder = new BirthContactViewHolder();
                view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutRes.com_talk_contact_list_item, null);
                BirthContactViewHolder.setProfileImage(birthcontactviewholder, (ImageView)view.findViewById(ViewIds.profile_image));
                BirthContactViewHolder.setNameText(birthcontactviewholder, (TextView)view.findViewById(ViewIds.name_txt));
                BirthContactViewHolder.setBirthLayout(birthcontactviewholder, (LinearLayout)view.findViewById(ViewIds.birth_layout));
                BirthContactViewHolder.setBirthText(birthcontactviewholder, (TextView)view.findViewById(ViewIds.birth_txt));
                view.setTag(birthcontactviewholder);
            } else{
                birthcontactviewholder = (BirthContactViewHolder)view.getTag();
            }
            // The item is looked up by position on each bind, so a recycled row always shows the
            // contact currently at that index.
            TalkResponseUserData talkresponseuserdata = items.get(position);
        String displayName = talkresponseuserdata.name;
        // The image is loaded through ProfileImageUtil with the context and this row's ImageView.
        ProfileImageUtil.setProfileImage(context, talkresponseuserdata, BirthContactViewHolder.getProfileImage(birthcontactviewholder));

            // A blank name falls back to the unknown-contact label. A non-blank nickname gives
            // "name(nick)" built from that resolved name.
            if(StringUtil.isNullOrBlank(displayName))
                displayName = context.getString(StringRes.talk_contact_unknown);
            // For example, name "Lee" with nickname "Kim" gives "Lee(Kim)", and a blank nickname
            // leaves just "Lee".
            if(!StringUtil.isNullOrBlank(talkresponseuserdata.nickname))
                displayName = (new StringBuilder()).append(displayName).append("(").append(talkresponseuserdata.nickname).append(")").toString();
        BirthContactViewHolder.getNameText(birthcontactviewholder).setText(displayName);

        // Birth date is expected as yyyyMMdd and shown as yy.MM.dd
        if(!StringUtil.isNullOrBlank(talkresponseuserdata.birthDate) && talkresponseuserdata.birthDate.length() == 8 && ProfileImageUtil.isRecentDate(talkresponseuserdata.birthDate))
        {
            // The date is shown only when it is non-blank, exactly 8 characters long and passes
            // ProfileImageUtil.isRecentDate. Otherwise the else branch runs.
            BirthContactViewHolder.getBirthLayout(birthcontactviewholder).setVisibility(View.VISIBLE);
            // For "19850312" the substrings are "85", "03" and "12", which gives "85.03.12". The
            // first two characters, the century, are dropped.
            String year = talkresponseuserdata.birthDate.substring(2, 4);
            String month = talkresponseuserdata.birthDate.substring(4, 6);
            String day = talkresponseuserdata.birthDate.substring(6, 8);
            BirthContactViewHolder.getBirthText(birthcontactviewholder).setText((new StringBuilder()).append(year).append(".").append(month).append(".").append(day).toString());
        } else {
            // The layout is hidden and the text cleared so a recycled row does not keep the
            // previous contact's date.
            BirthContactViewHolder.getBirthLayout(birthcontactviewholder).setVisibility(View.GONE);
            BirthContactViewHolder.getBirthText(birthcontactviewholder).setText("");
        }

        // A new listener replaces the old one on every bind. It captures the position and reads
        // items again when clicked, so it reports whatever is at that index when the tap happens.
        view.setOnClickListener(new OnSingleClickListener() {

            @Override
            public void onSingleClick(View view)
            {
                if(listener != null)
                    listener.onUserDataLoaded(items.get(position));
            }
        });

        return view;
    }

    /**
     * Caches the four child views of a row so getView looks them up only once per inflated view.
     * Fields are reached through the static getters and setters.
     */
    private static class BirthContactViewHolder
    {

        private ImageView profileImage;
        private TextView nameText;
        private LinearLayout birthLayout;
        private TextView birthText;

        static LinearLayout getBirthLayout(BirthContactViewHolder birthcontactviewholder) {return birthcontactviewholder.birthLayout;}

        static TextView getBirthText(BirthContactViewHolder birthcontactviewholder)
        {
            return birthcontactviewholder.birthText;
        }

        static TextView getNameText(BirthContactViewHolder birthcontactviewholder)
        {
            return birthcontactviewholder.nameText;
        }

        static ImageView getProfileImage(BirthContactViewHolder birthcontactviewholder)
        {
            return birthcontactviewholder.profileImage;
        }

        static void setBirthLayout(BirthContactViewHolder birthcontactviewholder, LinearLayout linearlayout)
        {
            birthcontactviewholder.birthLayout = linearlayout;
        }

        static void setBirthText(BirthContactViewHolder birthcontactviewholder, TextView textview)
        {
            birthcontactviewholder.birthText = textview;
        }

        static void setNameText(BirthContactViewHolder birthcontactviewholder, TextView textview)
        {
            birthcontactviewholder.nameText = textview;
        }

        static void setProfileImage(BirthContactViewHolder birthcontactviewholder, ImageView imageview)
        {
            birthcontactviewholder.profileImage = imageview;
        }



    }


}
