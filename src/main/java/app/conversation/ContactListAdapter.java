/*
 * Holds contact entries for a list and binds each one to a row with name, profile image and two
 * status icons. Entries go in through addItem and stay in insertion order until sortItems is
 * called. sortItems orders them by name and moves the first isMine() entry to the top. clearItems
 * empties the list, so callers clear, add and then sort before showing it.
 */
package app.conversation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import app.emoticon2.ContactEntry;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.talk.ui.ProfileImageUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ContactListAdapter extends BaseAdapter {

    /**
     * Starts empty. The ItemNameComparator built here calls back into compareEntries for every
     * comparison.
     */
    public ContactListAdapter(Context context) {
        items = new ArrayList();
        comparator = new ItemNameComparator();
        this.context = context;
    }

    public void addItem(ContactEntry contactentry) {
        items.add(contactentry);
    }

    public void clearItems() {
        items.clear();
    }

    /**
     * Public bridge used by ItemNameComparator. compareNames uses String.compareTo, so the order
     * is case-sensitive: "Zoe" sorts before "adam". A null name throws.
     */
    public static int compareEntries(ContactEntry contactentry1, ContactEntry contactentry) {
        return compareNames(contactentry1, contactentry);
    }

    private static int compareNames(ContactEntry contactentry, ContactEntry contactentry1) {
        return contactentry.getName().compareTo(contactentry1.getName());
    }

    public ContactEntry getItem(int i) {
        return items.get(i);
    }

    /**
     * After sorting, only the first entry with isMine() is moved to index 0; the others keep their
     * name order, e.g. [A, B, C(mine)] becomes [C, A, B].
     */
    public void sortItems() {
        Collections.sort(items, comparator);
        for (int i = 0; i < getCount(); i++)
        if (items.get(i).isMine()) {
            // Removing and reinserting at 0 shifts the entries before i down by one. The return
            // stops the loop right away, so a later isMine() entry stays in its name position.
            items.add(0, items.remove(i));
            return;
        }
    }

    public int getCount() {
        return items.size();
    }

    /**
     * Returns 0 for every row, so ids carry no meaning.
     */
    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        ContactViewHolder contactviewholder;
        // A recycled row reuses the holder from its tag. Only new rows inflate the layout and look
        // up views.
        if (view == null) {
            contactviewholder = new ContactViewHolder();
            view = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(LayoutRes.com_talk_conversation_contact_list_item, null);
            ContactViewHolder.setProfileImage(contactviewholder, (ImageView) view.findViewById(ViewIds.img_profile));
            ContactViewHolder.setNameText(contactviewholder, (TextView) view.findViewById(ViewIds.name));
            ContactViewHolder.setMyIcon(contactviewholder, (ImageView) view.findViewById(ViewIds.my_icon));
            ContactViewHolder.setMasterIcon(contactviewholder, (ImageView) view.findViewById(ViewIds.master_icon));
            view.setTag(contactviewholder);
        } else {
            contactviewholder = (ContactViewHolder) view.getTag();
        }
        ContactEntry contactentry = items.get(i);
        ContactViewHolder.getNameText(contactviewholder).setText(contactentry.getName());
        ProfileImageUtil.setProfileImage(context, contactentry.getUserData(), ContactViewHolder.getProfileImage(contactviewholder));
        // 0 and 8 are View.VISIBLE and View.GONE. Both icons are set on every bind so recycled
        // rows don't keep the previous entry's state.
        ContactViewHolder.getMyIcon(contactviewholder).setVisibility(contactentry.isMine() ? 0 : 8);
        ContactViewHolder.getMasterIcon(contactviewholder).setVisibility(contactentry.isMaster() ? 0 : 8);
        return view;
    }

    private ArrayList<ContactEntry> items;
    private Context context;
    /**
     * A raw Comparator that expects ContactEntry objects. This is the only ordering sortItems
     * applies.
     */
    private final Comparator comparator;

    private static class ContactViewHolder {
        static ImageView getMasterIcon(ContactViewHolder contactViewHolder) {
            return contactViewHolder.masterIcon;
        }

        static ImageView getMyIcon(ContactViewHolder contactViewHolder) {
            return contactViewHolder.myIcon;
        }

        static TextView getNameText(ContactViewHolder contactViewHolder) {
            return contactViewHolder.nameText;
        }

        static ImageView getProfileImage(ContactViewHolder contactViewHolder) {
            return contactViewHolder.profileImage;
        }

        static void setMasterIcon(ContactViewHolder contactViewHolder, ImageView masterIcon) {
            contactViewHolder.masterIcon = masterIcon;
        }

        static void setMyIcon(ContactViewHolder contactViewHolder, ImageView myIcon) {
            contactViewHolder.myIcon = myIcon;
        }

        static void setNameText(ContactViewHolder contactViewHolder, TextView nameText) {
            contactViewHolder.nameText = nameText;
        }

        static void setProfileImage(ContactViewHolder contactViewHolder, ImageView profileImage) {
            contactViewHolder.profileImage = profileImage;
        }

        private ImageView profileImage;
        private TextView nameText;
        private ImageView myIcon;
        private ImageView masterIcon;
    }
}
