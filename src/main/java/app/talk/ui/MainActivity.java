/*
 * Hosts the chat-list and contact-list fragments and uploads a picked image as the user's profile
 * picture. setupFragments must run first: it sets the fragment manager and adds the chat list and
 * then the contact list. getChatList, getContactList and the refresh methods fetch the fragments
 * by index 0 and 1 in that order. The protected setters supply the listener, title bar, navigation
 * view and new-chat click handler. onCreate only sets the layout and loads server URLs on a
 * background thread.
 */
package app.talk.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.CardSelectionState;
import app.listener.UserDataListener;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import app.storage.ImageFileCache;
import app.toast.UiHelper;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkSummary;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.conversation.manager.BitmapResizer;
import com.skt.lib_commonmodule.util.AppInitializeTwo;
import util2.MemberManager;
import talk.ui.ChatListFragment;
import talk.ui.ContactListFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends CommonBaseActivity {
	public static void warmUp() {
		loadServerUrls();
	}

	private static void loadServerUrls() {
		AppInitializeTwo.loadServerUrls();
	}

	public enum RequestType {
		REQUEST_TALK_CONTACT_LIST,
		REQUEST_TALK_CHAT_LIST,
		REQUEST_EDIT_PROFILE,
		NONE
	}

	private String profileId = null;
	private UserDataListener chatListListener;
	private ImageButton newChatButton;
	private boolean isLoading;

	private FragmentManager fragmentManager;

	private Bitmap profileBitmap;

	/**
	 * Shared resizer instance that shrinks picked images before upload.
	 */
	private BitmapResizer conversationManager = BitmapResizer.getInstance();

	/**
	 * Scans only chats of type "O" for a member whose id matches contactId, ignoring case. If
	 * several rooms match, the last one in list order wins; null means no such room.
	 */
	public String findChatIdWithUser(String contactId) {
		String talkIdx = null;
		boolean hasRoom = false;
		ArrayList<TalkSummary> chatList = getChatList();
		for (TalkSummary talk : chatList) {
			if ("O".equalsIgnoreCase(talk.talkType)) {
				for (TalkResponseUserData user : talk.users) {
					if (contactId.equalsIgnoreCase(user.id)) {
						talkIdx = talk.talkIdx;
						hasRoom = true;
					}
				}
			}
		}

		// 1:1 대화방 연결
		if (hasRoom && (talkIdx != null)) {
			return talkIdx;
		}
		return null;
	}
	
	/**
	 * 사용자의 프로필 아이디 가져오기
	 * @return 사용자의 프로필 아이디
	 */
	public String getProfileId() {
		return profileId;
	}

	/**
	 * 사용자의 프로필 아이디 설정하기
	 * @param id 사용자의 프로필 아이디
	 */
	public void setProfileId(String id) {
		profileId = id;
	}

	public void onChatRoomChanged(String talkIdx) {
	}

	/**
	 * api 요청 에러 처리
	 * @param type 요청 타입
	 * @param code 에러 코드
	 */
	public void handleRequestError(RequestType type, String code) {
		// Only closes the loading dialog.
		dismissLoadingDialog();
		
	}
	
	/**
	 * 이미지 선택에 사용되는 갤러리 또는 카메라 사용자 동작 완료 후 이미지를 사용자 프로필로 등록
	 * @param bitmap 선택된 이미지
	 */
	@Override
	protected void applyPickImage(Bitmap bitmap) {
	    uploadProfileImage(conversationManager.resize(bitmap));
	}

    protected void setupNewChatButton() {
	    newChatButton = findViewById(ViewIds.new_chat_btn);
        // When MemberManager.isTypeOne() is true, the new-chat button is disabled.
        if (MemberManager.getInstance(mContext).isTypeOne()) {
            newChatButton.setEnabled(false);
        }
    }

	protected void addGnbView(View gnbView) {
		LinearLayout gnbLayout = findViewById(ViewIds.gnb_layout);
		gnbLayout.addView(gnbView);
	}

	protected void refreshChatList() {
		// Index 0 holds the chat list because setupFragments adds it first.
		ChatListFragment chatList = (ChatListFragment) fragmentManager.getFragments().get(0);
		chatList.loadChatList();
	}

	protected void refreshContactList() {
		ContactListFragment contactList = (ContactListFragment) fragmentManager.getFragments().get(1);
		contactList.loadContactList();
	}

	protected void uploadProfileImage(Bitmap bitmap) {
		// The bitmap is kept until the server confirms, so getProfileBitmap returns it while the
		// upload is pending and null after success.
		profileBitmap = bitmap;
		try {
			// The bitmap is written to a temporary file, and that file's path is sent through
			// sendTalkVoice.
			String filePath = ImageFileCache.saveBitmapToTemp(bitmap);
			KidzApi api = new KidzApi(this);
			api.sendTalkVoice(filePath, new KidzResponseCallback<BaseResponse>() {
				@Override
				public void onKidzResponse(BaseResponse response) {
					if (isFinishing()) {
						return;
					}
					dismissLoadingDialog();
					// A null response closes the loading dialog but shows no toast and keeps the
					// bitmap.
					if (response != null) {
						UiHelper.showLongToastRes(mContext, StringRes.talk_profile_edit_success);
						profileBitmap = null;
						refreshContactList();

						// Sets the shared CardSelectionState to TYPE_PROFILE after the contact
						// list refresh has started.
						CardSelectionState.getInstance().setSelectionType("TYPE_PROFILE");

					}
				}

				@Override
				public void onKidzError(String errorCode, Object errorData) {
					if (isFinishing()) {
						return;
					}
					handleRequestError(RequestType.REQUEST_EDIT_PROFILE, errorCode);
				}

				@Override
				public void onKidzOverloadError() {
					super.onKidzOverloadError();
					showOverloadErrorPopup();
				}
			});
		} catch (Exception e) {
			// A failure to save the file or to start the request is reported as
			// REQUEST_EDIT_PROFILE with code TJ_5000000.
			handleRequestError(RequestType.REQUEST_EDIT_PROFILE, "TJ_5000000");
			e.printStackTrace();
		}
	}

	protected ArrayList<TalkSummary> getChatList() {
		List<Fragment> fragments = fragmentManager.getFragments();
		ChatListFragment chatListFragment = (ChatListFragment)fragments.get(0);
		return chatListFragment.getItems();
	}

	protected ArrayList<TalkResponseUserData> getContactList() {
		List<Fragment> fragments = fragmentManager.getFragments();
		ContactListFragment contactListFragment = (ContactListFragment)fragments.get(1);
		return contactListFragment.getUsers();
	}

    protected void setupFragments() {
	    fragmentManager = getSupportFragmentManager();
	    FragmentTransaction tr = fragmentManager.beginTransaction();
	    // chatListListener must already be set through setTabCallback, because both fragments
	    // receive its current value.
	    ChatListFragment chatListFragment = ChatListFragment.newInstance(chatListListener);
	    // Each fragment is added in its own committed transaction and pushed onto the back stack.
	    tr.add(ViewIds.chat_list_layout, chatListFragment).addToBackStack(null).commit();

	    tr = fragmentManager.beginTransaction();
	    ContactListFragment contactListFragment = ContactListFragment.newInstance(chatListListener);
	    tr.add(ViewIds.contact_list_layout, contactListFragment).addToBackStack(null).commit();
    }

	protected Bitmap getProfileBitmap() {
		return profileBitmap;
	}

	protected void insertTitleBar(View titleBar) {
		LinearLayout titleLayout = findViewById(ViewIds.title_layout);
		titleLayout.addView(titleBar, 0);
	}

    protected void setNewChatClickListener(OnSingleClickListener listener) {
	    // Requires setupNewChatButton to have run, because newChatButton is null before that.
	    newChatButton.setOnClickListener(listener);
    }

    protected void setTabCallback(UserDataListener listener) {
	    chatListListener = listener;
    }

	protected void setLoadingState(boolean state) {
		// Only sets the flag; no dialog is shown.
		isLoading = state;
	}

	/**
	 * 로딩 프로그레스바 표시/숨기기
	 * @param isLoading 값이 true 면 표시하고, false 면 숨기기
	 */
	public void setLoading(boolean isLoading) {
	    // The parameter only toggles the loading dialog; the isLoading field keeps its value.
	    if (isLoading) {
			showLoadingDialog();
		} else {
			dismissLoadingDialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes.activity_com_talk_main);

		// Server URLs load off the main thread via warmUp, so onCreate returns without waiting for
		// them.
		new Thread(new Runnable() {
		    @Override
		    public void run() {
		        MainActivity.warmUp();
		    }
        }).start();
	}
}
