/*
 * Shows a list of talk summaries fetched from the server, with an empty-state layout when there
 * are none. onCreateView wires a ChatListAdapter to the items list and to the callback stored by
 * newInstance, so newInstance must run before the view is created for the adapter to receive it.
 * Every onResume calls loadChatList, which turns on the host's loading state and requests the
 * list. On success it refills items, notifies the adapter and stretches the ListView to the height
 * of all its rows. The host cached in onAttach is cast to MainActivity for loading state, error
 * handling and opening a pending chat room.
 */
package talk.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import app.callback.KidzResponseCallback;
import app.conversation.ChatListAdapter;
import app.listener.UserDataListener;
import app.res.LayoutRes;
import app.res.ViewIds;
import app.talk.ui.MainActivity;

import api.KidzApi;

import com.skt.lib_commonmodule.network.params.TalkList;
import com.skt.lib_commonmodule.network.params.TalkSummary;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;

import util2.ZemCrashlyticsLog;

public class ChatListFragment extends Fragment {

	private final String tag = ChatListFragment.class.getSimpleName();
	private ChatListAdapter adapter;
	private ListView listView;
	private Activity activity;
	private LinearLayout emptyLayout;
	/**
	 * Updates clear and refill this same list instead of reassigning it, and getItems returns it
	 * directly, so callers see the live contents.
	 */
	protected ArrayList<TalkSummary> items = new ArrayList<TalkSummary>();
	/**
	 * Static, so the latest newInstance call decides the callback for every instance that creates
	 * its view afterwards.
	 */
	private static UserDataListener callback;

	public ChatListFragment() {
	}

	public static ChatListFragment newInstance(UserDataListener _callback) {
		ChatListFragment fragment = new ChatListFragment();
		// The callback goes into the static field, not the fragment arguments, so each call
		// replaces the one given to all later adapters.
		callback = _callback;
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.fragment_com_talk_chat_list, container, false);

		listView = view.findViewById(ViewIds.talk_list);
		emptyLayout = view.findViewById(ViewIds.empty_info_layout);
		adapter = new ChatListAdapter(getActivity(), items,callback);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every resume, so coming back to this screen refetches the list.
		loadChatList();
	}


	public ArrayList<TalkSummary> getItems() {
		return items;
	}

	public final void loadChatList() {
		// Turns on the host's loading state before the request; only the success path below turns
		// it off.
		if (activity != null) {
			((MainActivity) activity).setLoading(true);
		}

		KidzApi kidzApi = new KidzApi(getContext());
		kidzApi.getTalkList(new KidzResponseCallback<TalkList>() {
			@Override
			public void onKidzResponse(TalkList response) {
				if (activity != null) {
					// A finishing host means the views may be going away, so the response is
					// dropped before any view is touched.
					if (activity.isFinishing()) {
						return;
					}
					((MainActivity) activity).setLoading(false);
				}

				// A null response changes nothing; a list with at least one entry shows the rows,
				// while a null or empty list clears items and shows the empty layout.
				if (response != null) {
					if (response.talkList != null && response.talkList.size() > 0) {
						emptyLayout.setVisibility(View.GONE);
						listView.setVisibility(View.VISIBLE);
						items.clear();
						items.addAll(response.talkList);
						adapter.notifyDataSetChanged();
						// Runs after notifyDataSetChanged so the adapter's count already reflects
						// the new rows.
						updateListHeight();

						// A pending profile id on the host is used once: it is cleared before
						// opening its room, so the next reload (for example on the next resume)
						// finds null and does not reopen it.
						String targetProfileId = ((MainActivity) activity).getProfileId();
						if (!StringUtil.isNullOrBlank(targetProfileId)) {
							((MainActivity) activity).setProfileId(null);
							((MainActivity) activity).onChatRoomChanged(targetProfileId);
						}
					} else {
						emptyLayout.setVisibility(View.VISIBLE);
						listView.setVisibility(View.GONE);
						items.clear();
						adapter.notifyDataSetChanged();
					}
				}
			}

			@Override
			public void onKidzError(String errorCode, Object errorData) {
				if (activity != null) {
					if (activity.isFinishing()) {
						return;
					}
					((MainActivity) activity).handleRequestError(MainActivity.RequestType.REQUEST_TALK_CHAT_LIST, errorCode);
				}
			}

			@Override
			public void onKidzOverloadError() {
				super.onKidzOverloadError();
				// The overload popup is shown only when the host is a CommonBaseActivity that is
				// not finishing; otherwise the event is just logged.
				if (activity != null && activity instanceof CommonBaseActivity && !((CommonBaseActivity) activity).isFinishing()) {
					((CommonBaseActivity) activity).showOverloadErrorPopup();
				} else {
					ZemCrashlyticsLog.logInfo(tag, "TJ_8000000");
				}
			}
		});
	}

	// Sizes the list to the full height of all its rows
	public void updateListHeight() {
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			// Each row is built fresh with no recycled view and measured with unspecified width
			// and height, giving its natural height. Example: 3 rows of 120px with a 2px divider
			// give 3 × (120 + 2) = 366px, a divider counted after every row including the last.
			View item = adapter.getView(i, null, listView);
			item.measure(0,0);
			totalHeight += item.getMeasuredHeight() + listView.getDividerHeight();
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Fixing the height to the summed total lets the ListView lay out every row at once
		// instead of scrolling within a shorter area.
		params.height = totalHeight;
		listView.setLayoutParams(params);
		listView.requestLayout();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// Cached for the request callbacks; it stays null until the fragment is attached, and
		// those callbacks check for null first.
		activity = getActivity();
	}
}
