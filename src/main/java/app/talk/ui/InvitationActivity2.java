/*
 * Shows the contact list for choosing chat invitees and returns the newly chosen ones to the
 * caller. onCreate reads a map of already invited users from the intent, binds the views and
 * fetches contacts. The reply is merged with that map so that earlier invitees appear selected,
 * and selection counts come back through handleChecked. The add button stays disabled until the
 * count of new checks is above zero. Pressing it returns only newly checked users under the same
 * "invitation_list" key. Network errors show a popup whose retry button reloads the list and whose
 * other buttons finish the screen.
 */
package app.talk.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import analytics.Analytics;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.conversation.InvitationAdapter;
import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.network.params.TalkUserList;
import com.skt.lib_commonmodule.ui.CommonBaseActivity;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import util2.AppSettings;
import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 채팅방에 초대할 대화 상대 목록에서 대화 상대를 선택하는 액티비티
 */
public class InvitationActivity2 extends CommonBaseActivity {
    private LinearLayout addButton;
    private TextView addCountText, memberCountText;

    private ArrayList<TalkResponseUserData> users;

    private InvitationAdapter adapter;

    private HashMap<String, TalkResponseUserData> invitationMap;
    private final String TAG = "InvitationBaseActivity";
    /**
     * Number of fetched contacts matched to the incoming invitation map; onChecked subtracts it so
     * that pre-checked invitees don't count as new selections.
     */
    private int alreadyInvitedCount = 0;

    /**
     * 새로운 채팅방 생성 또는 대화 상대 추가를 위해 초대할 대화 상대를 목록에서 선택
     * 기존에 초대한 대화 상대의 enabled, checked를 true로 설정
     * @param users 대화 상대 목록
     * @return 초대 목록이 병합된 대화 상대 목록
     */
    private ArrayList<TalkResponseUserData> mergeInvitedUsers(ArrayList<TalkResponseUserData> users) {
        // 이전 페이지에서 "초대"로 선택한 멤버 리스트를 대화상대 리스트 상태값과 머지
        if (invitationMap == null || invitationMap.size() < 1) return users;

        // Matched entries are removed from the map as they are found, so afterwards it holds only
        // invitees that the fetched list lacks.
        for (TalkResponseUserData user : users) {
            // 초대 목록에 있는 사용자들은 선택됨 상태 및 enabled 상태를 true로 변경
            if (invitationMap.containsKey(user.id)) {
                user.selected = true;
                user.checked = true;
                alreadyInvitedCount++;
                invitationMap.remove(user.id);
            }
        }

        // The user's own id is compared case-insensitively and skipped, so it is never appended.
        String zemId = AppSettings.getZemId(mContext);

        // 초대 목록의 사용자들중 받아온 대화 상대 목록에 없는 경우 전체 목록에 추가
        for (TalkResponseUserData newUser : invitationMap.values()) {
            // 자신의 정보는 무시
            if (zemId.equalsIgnoreCase(newUser.id)) continue;

            // 이미 초대된 사용자로 표시하고 선택 해제
            newUser.selected = true;
            newUser.checked = false;
            // Appended invitees are selected but unchecked, so confirmInvitation never returns
            // them and they don't add to alreadyInvitedCount.
            users.add(newUser);
        }

        return users;
    }

    private GradientDrawable createCircleBackground() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(mContext.getColor(ColorResources.color_ffffff));
        background.setShape(GradientDrawable.OVAL);
        return background;
    }

    private void readInvitationList() {
        // When the extra is absent the map is null, and mergeInvitedUsers then returns the list
        // unchanged.
        invitationMap = (HashMap<String, TalkResponseUserData>) getIntent().getSerializableExtra("invitation_list");
    }

    private void setupViews() {
        addButton = findViewById(ViewIds.add_btn);
        // Stays disabled until setInvitationCount receives a count above zero.
        addButton.setEnabled(false);
        addButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                Analytics.logEvent("TK_Create_Touch");
                confirmInvitation();
            }
        });

        // 선택된 항목 개수 및 배경 원 표시
        addCountText = findViewById(ViewIds.add_count_txt);
        ImageView bg = findViewById(ViewIds.add_count_bg);
        bg.setBackground(createCircleBackground());

        memberCountText = findViewById(ViewIds.tvMemberCount);

        // 리스트 표시
        RecyclerView contactList = findViewById(ViewIds.contact_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        contactList.setLayoutManager(layoutManager);
        contactList.setItemAnimator(new DefaultItemAnimator());
        adapter = new InvitationAdapter(mContext, new AdapterPositionListener(this));
        contactList.setAdapter(adapter);
    }

    /**
     * 채팅방에 초대할 멤버 선택 후 확인 버튼 클릭
     */
    private void confirmInvitation() {
        ArrayList<TalkResponseUserData> invitationList = new ArrayList<>();
        for (TalkResponseUserData user : users) {
            // 이전에 체크된 사용자는 추가하지 않음. 현재 체크된 사용자만 추가
            if (user.checked && !user.selected) {
                ZemCrashlyticsLog.logDebug(TAG, "onClickInvite " + user.name);
                invitationList.add(user);
            }
        }

        Intent intent = new Intent();
        intent.putExtra("invitation_list", invitationList);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 대화상대 목록 받아오기
     */
    private void loadContacts() {
        showLoadingDialog();
        KidzApi api = new KidzApi(this);
        api.getTalkMembers(new KidzResponseCallback<TalkUserList>() {
            @Override
            public void onKidzResponse(TalkUserList response) {
                dismissLoadingDialog();

                if (response == null) {
                    // A null reply shows the error popup with an empty code.
                    showErrorPopup("");
                    return;
                }

                // The success code is compared ignoring case, and a missing member list counts as
                // failure, so the popup shows the response code.
                if (("TJ_2000000".compareToIgnoreCase(response.code) == 0) && (response.member != null)) {
                    users = mergeInvitedUsers(response.member);
                    // Resets the badge to 0 and disables the add button until the adapter reports
                    // checks.
                    setInvitationCount(0);
                    adapter.setUsers(users);

                    memberCountText.setText(String.valueOf(users.size()));
                } else {
                    showErrorPopup(response.code);
                }
            }

            @Override
            public void onKidzError(String errorCode, Object errorData) {
                dismissLoadingDialog();
                showErrorPopup(errorCode);
            }

            @Override
            public void onKidzOverloadError() {
                super.onKidzOverloadError();
                showOverloadErrorPopup();
            }
        });
    }

    // Entry points used by the adapter and popup listeners.
    static void handleChecked(InvitationActivity2 activity, int countSelected) {
        activity.onChecked(countSelected);
    }

    static void handlePopupClick(InvitationActivity2 activity, DialogInterface dialog, int which) {
        activity.onErrorPopupClick(dialog, which);
    }

    private void onErrorPopupClick(DialogInterface dialog, int which) {
        dismissErrorPopup();

        // `which` is matched against the retry string resource id: retry fetches the contacts
        // again, and any other button closes the screen.
        if (which == StringRes.popup_alert_network_error_retry) {
            loadContacts();
        } else {
            finish();
        }
    }

    private void onChecked(int countSelected) {
        ZemCrashlyticsLog.logDebug(TAG, "onChecked " + countSelected);
        // Example: with 2 pre-checked invitees, a reported count of 5 shows 3 and enables the add
        // button, while a count of 2 shows 0 and disables it.
        setInvitationCount(countSelected-alreadyInvitedCount);
    }

    /**
     * 선택된 항목 개수 표시
     * @param count 선택된 항목 개수
     */
    private void setInvitationCount(int count) {
        ZemCrashlyticsLog.logDebug(TAG, "setInvitationCount " + count);
        addCountText.setText(Integer.toString(count));
        // A zero or negative count disables both the button and the badge text.
        addButton.setEnabled(count > 0);
        addCountText.setEnabled(count > 0);
    }

    private void showErrorPopup(String code) {
        showNetworkErrorPopup(code, new DialogClickListener(this));
    }

    /**
     * Index 0 puts the title bar above the layout's existing children.
     */
    protected void addTitleBar(CommonTitleBar titleBar) {
        LinearLayout titleLayout = findViewById(ViewIds.title_layout);
        titleLayout.addView(titleBar, 0);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_com_talk_invitation);

        // The invitation map must be read and the views bound before loadContacts, because its
        // reply uses both.
        readInvitationList();

        setupViews();
        loadContacts();
    }
}
