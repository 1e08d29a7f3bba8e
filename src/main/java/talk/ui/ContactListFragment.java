/*
 * Shows the user's own profile in a list header above a list of member contacts. onCreateView
 * builds a BirthContactListAdapter over users, inflates and attaches the header, wires its taps,
 * and starts loadContactList right away; onResume does not reload. A successful response binds
 * self into the header, keeps a copy in selectedUser, which header taps pass to the static
 * callback, and replaces users with the returned members. The list is then resized to the header
 * plus all rows. The host cached in onAttach is needed before onCreateView, since Glide.with uses
 * it, and it is cast to MainActivity for loading state, errors and the default-image choice.
 */
package talk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.callback.KidzResponseCallback;
import app.conversation.BirthContactListAdapter;
import app.listener.UserDataListener;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.talk.ui.MainActivity;
import app.talk.ui.ProfileImageUtil;

import api.KidzApi;

import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkUserList;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;
import com.bumptech.glide.Glide;

public class ContactListFragment extends Fragment {
    private final String tag = this.getClass().getSimpleName();
    private BirthContactListAdapter adapter;
    /**
     * Backing list for the adapter; each response clears and refills it in place, and getUsers
     * returns this same list.
     */
    private ArrayList<TalkResponseUserData> users = new ArrayList<>();
    private ListView listView;
    private View headerView;
    private Activity activity;
    /**
     * Stays null until a response with a non-null self arrives; until then header taps do nothing.
     */
    private TalkResponseUserData selectedUser;
    /**
     * Static, so the most recent newInstance call decides the callback used by every instance's
     * adapter and header taps.
     */
    private static UserDataListener callback;

    public static ContactListFragment newInstance(UserDataListener _callback) {
        ContactListFragment fragment = new ContactListFragment();
        // Gives the fragment an empty arguments bundle; the callback is kept in the static field
        // instead.
        fragment.setArguments(new Bundle());
        callback = _callback;
        return fragment;
    }

    private void bindProfile(TalkResponseUserData myInfo) {
        // The header exists only after onCreateView, so an earlier call leaves the views
        // untouched.
        if (this.headerView == null) {
            return;
        }
        ImageView image = (ImageView) this.headerView.findViewById(ViewIds.profile_image);
        TextView name = (TextView) this.headerView.findViewById(ViewIds.name_txt);
        ImageView myIcon = (ImageView) this.headerView.findViewById(ViewIds.my_icon);
        ImageView btnEdit = (ImageView) this.headerView.findViewById(ViewIds.edit_btn);
        LinearLayout birthLayout = (LinearLayout) this.headerView.findViewById(ViewIds.birth_layout);
        TextView birth = (TextView) this.headerView.findViewById(ViewIds.birth_txt);
        // The default-image choice is set from the host's isParents() before setProfileImage, so
        // it applies to this image when no picture is available.
        ProfileImageUtil.setUseMaleDefault(((MainActivity) this.activity).isParents());
        ProfileImageUtil.setProfileImage(getContext(), myInfo, image);
        name.setText(myInfo.name);
        // The own-profile icon and the edit button are shown whenever a profile is bound.
        myIcon.setVisibility(View.VISIBLE);
        btnEdit.setVisibility(View.VISIBLE);
        // The birth line appears only for a non-blank, exactly 8-character date that isRecentDate
        // accepts; this method only ever shows the layout. Characters 2–3, 4–5 and 6–7 are joined
        // by dots, so "12345678" becomes "34.56.78".
        if (!StringUtil.isNullOrBlank(myInfo.birthDate) && myInfo.birthDate.length() == 8 && ProfileImageUtil.isRecentDate(myInfo.birthDate)) {
            birthLayout.setVisibility(View.VISIBLE);
            String temp = myInfo.birthDate;
            birth.setText(temp.substring(2, 4) + "." + temp.substring(4, 6) + "." + temp.substring(6, 8));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_com_talk_contact_list, container, false);
        // Uses the activity cached in onAttach, so the fragment must be attached before its view
        // is created.
        this.adapter = new BirthContactListAdapter(getActivity(), Glide.with(this.activity), this.users,callback);
        // Inflated with no parent, so the header carries no parent layout params when it is added
        // to the list.
        View inflate = getLayoutInflater().inflate(LayoutRes.com_talk_contact_list_header, null, false);
        this.headerView = inflate;
        ListView listView = (ListView) view.findViewById(ViewIds.contact_list);
        this.listView = listView;
        // The header is added before the adapter is set, and this.adapter still counts only
        // members, which is why updateListHeight measures the header on its own.
        listView.addHeaderView(inflate);
        this.listView.setAdapter(this.adapter);
        // Tapping the header row and tapping the edit button below both send the same selectedUser
        // copy to the callback.
        this.headerView.findViewById(ViewIds.contact_list_item).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (callback != null && selectedUser != null) {
                    callback.onUserDataUpdated(selectedUser);
                }
            }
        });
        this.headerView.findViewById(ViewIds.edit_btn).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (callback != null && selectedUser != null) {
                    callback.onUserDataUpdated(selectedUser);
                }
            }
        });
        // The list is loaded once per view creation; onResume does not reload it, so returning to
        // the screen shows the earlier data.
        loadContactList();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public ArrayList<TalkResponseUserData> getUsers() {
        return this.users;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = getActivity();
    }

    public final void loadContactList() {
        if (this.activity != null) {
            ((MainActivity) this.activity).setLoading(true);
        }
        new KidzApi(getContext()).getTalkMembers(new KidzResponseCallback<TalkUserList>() {
            @Override
            public void onKidzResponse(TalkUserList response) {
                // All response handling sits inside the activity check, so with no cached host
                // neither the header nor the list is updated.
                if (ContactListFragment.this.activity != null) {
                    if (ContactListFragment.this.activity.isFinishing()) {
                        return;
                    }
                    ((MainActivity) ContactListFragment.this.activity).setLoading(false);
                    if (response != null) {
                        TalkResponseUserData self = response.self;
                        if (self != null) {
                            bindProfile(self);
                            // Keeps a new object built from self's name, image and birthDate, and
                            // header taps pass that object rather than self.
                            ContactListFragment.this.selectedUser = new TalkResponseUserData(self.name, self.image, self.birthDate);
                        }
                        // Old members are removed before adding the new ones; a null member list
                        // leaves the list empty.
                        if (!ContactListFragment.this.users.isEmpty()) {
                            ContactListFragment.this.users.clear();
                        }
                        if (response.member != null) {
                            ContactListFragment.this.users.addAll(response.member);
                        }
                        ContactListFragment.this.adapter.notifyDataSetChanged();
                        // Called after the adapter is notified so the row count matches the new
                        // members.
                        ContactListFragment.this.updateListHeight();
                    }
                }
            }

            @Override
            public void onKidzError(String errorCode, Object errorData) {
                if (ContactListFragment.this.activity != null) {
                    if (ContactListFragment.this.activity.isFinishing()) {
                        return;
                    }
                    ((MainActivity) ContactListFragment.this.activity).handleRequestError(MainActivity.RequestType.REQUEST_TALK_CONTACT_LIST, errorCode);
                }
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                // The overload popup is shown only when the host is a CommonBaseActivity that is
                // not finishing; otherwise the event is just logged.
                if (ContactListFragment.this.activity != null && (ContactListFragment.this.activity instanceof CommonBaseActivity) && !((CommonBaseActivity) ContactListFragment.this.activity).isFinishing()) {
                    ((CommonBaseActivity) ContactListFragment.this.activity).showOverloadErrorPopup();
                } else {
                    ZemCrashlyticsLog.logInfo(ContactListFragment.this.tag, "TJ_8000000");
                }
            }
        });
    }

    // Sizes the list to the full height of the header and all rows
    public void updateListHeight() {
        // The header is measured with unspecified size and counted without a divider. Example: a
        // 200px header and 2 rows of 100px with a 1px divider give 200 + 2 × (100 + 1) = 402px.
        this.headerView.measure(0, 0);
        int totalHeight = 0 + this.headerView.getMeasuredHeight();
        for (int i = 0; i < this.adapter.getCount(); i++) {
            // Each row is built fresh with no recycled view, so the measured height reflects that
            // row's own content.
            View item = this.adapter.getView(i, null, this.listView);
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight() + this.listView.getDividerHeight();
        }
        ViewGroup.LayoutParams params = this.listView.getLayoutParams();
        params.height = totalHeight;
        this.listView.setLayoutParams(params);
        this.listView.requestLayout();
    }
}
