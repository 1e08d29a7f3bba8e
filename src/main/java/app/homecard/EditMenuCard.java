/*
 * Renders a footer card with an edit button that opens CardSettingActivity for signed-in users and
 * offers a login prompt to guests. onViewCreated wires the button and builds the settings intent,
 * and it must run before bindData or any click, since both read the fields it sets. bindData reads
 * the current child profile from PrefManager and sets whether the button is enabled from its
 * device field. A click goes through EditMenuClickListener to the static onEditClick and then to
 * handleEditClick.
 */
package app.homecard;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;

import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.home.cardholder.PlaceholderCardHolder;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.card.CardSettingActivity;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import login.SessionStore;
import util2.PrefManager;

/**
 * 홈카드 설정 화면 이동 버튼
 */

public class EditMenuCard extends PlaceholderCardHolder {
    /**
     * Null until onViewCreated finds it in the inflated layout.
     */
    private ImageButton editButton;
    private Intent cardSettingIntent;
    private View rootView;

    public EditMenuCard(View view) {
        super(view);
        setLayoutResource(R.layout.phm_menu_edit_footer);
    }

    // 편집 버튼 클릭 리스너에서 호출
    public static void onEditClick(EditMenuCard card, View view) {
        card.handleEditClick(view);
    }

    /**
     * The button is enabled only for a non-null device value other than "M". For example, "M"
     * disables it and null disables it too.
     */
    private void setEditEnabled(String childDevice) {
        if (!"M".equals(childDevice) && childDevice != null) {
            editButton.setEnabled(true);
        } else {
            editButton.setEnabled(false);
        }
    }

    private void showLoginDialogForEdit(final View view) {
        // Closes and drops any earlier dialog first, so repeated taps replace the prompt instead
        // of stacking several of them.
        dismissLoginDialog();
        // The buttons are close and login, and the listener below compares the clicked id with
        // these string resource ids.
        loginDialog = new TextDialog(view.getContext(), R.string.popup_alert_title_login, R.string.popup_login_message, new int[]{R.string.popup_alert_close, R.string.popup_alert_login});
        loginDialog.setDialogClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonId) {
                if (buttonId == R.string.popup_alert_login) {
                    Intent intent = new Intent(view.getContext(), LoginActivity.class);
                    view.getContext().startActivity(intent);
                }
                // Dismissed after either button, including after LoginActivity has been started.
                dialog.dismiss();
            }
        });

        loginDialog.show();
    }

    /**
     * Held so dismissLoginDialog can close the previous instance; it is reset to null after each
     * call.
     */
    private TextDialog loginDialog;

    private void dismissLoginDialog() {
        if (loginDialog != null && loginDialog.isShowing()) {
            loginDialog.dismiss();
        }
        loginDialog = null;
    }

    private void handleEditClick(final View view) {
        // Guests get the login prompt, and any other session goes straight to card settings with
        // the intent built in onViewCreated.
        if (SessionStore.getStore(view.getContext()).isGuest()) {
            showLoginDialogForEdit(view);
        } else {
            view.getContext().startActivity(cardSettingIntent);
        }
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        rootView = view;
        editButton = view.findViewById(R.id.img_edit_menu);
        cardSettingIntent = new Intent(view.getContext(), CardSettingActivity.class);
        editButton.setOnClickListener(new EditMenuClickListener(this));

        clearBackground();
    }

    @Override
    public void bindData(HomeCardResponse model) {
        //기기 정보 확인하여 버튼 설정
        ChildProfile info = PrefManager.getInstance(rootView.getContext()).getCurrentChildInfo();
        // When no child profile is stored, the button keeps whatever enabled state it already had.
        if(info!=null)
        setEditEnabled(info.mDevice);
    }

    /**
     * Taps on the card body do nothing; only the edit button reacts.
     */
    @Override
    public void onCardClick(View view) {
    }
}
