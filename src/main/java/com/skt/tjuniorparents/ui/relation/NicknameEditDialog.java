/*
 * Popup for editing a child's nickname. The constructor stores the starting text, builds the view
 * and makes the dialog cancelable. setupView limits input to 15 characters and to what the filter
 * allows. The OK button hands the trimmed text to NicknameListener, and either button dismisses
 * the dialog.
 */
package com.skt.tjuniorparents.ui.relation;

import android.content.Context;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.View;

import app.dialog.PopupDialog;
import app.storage2.EditTextHelper;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.tjuniorparents.R;

/**
 * 닉네임 수정 팝업
 */
public class NicknameEditDialog extends PopupDialog {

    private CommonEditBox nicknameInput;
    private String nickname;
    private Context context;
    private NicknameListener listener;

    public NicknameEditDialog(Context context, String nickName, NicknameListener listener) {
        super(context);

        this.context = context;
        this.nickname = nickName;

        // nickName must not be null. An empty value is replaced by the popup hint string, which
        // setupView then puts in the field as text, not as a hint.
        if (nickName.equals("")) {
            this.nickname = getString(R.string.pcr_child_nickname_popup_hint);
        }

        this.listener = listener;

        setupView();
        setCancelable(true);
    }

    public void setupView() {

        setViewType(PopupDialog.ViewType.InputNickname);

        setTitleText(dialogContext.getResources().getString(R.string.pcr_child_nickname_popup_title));

        View view = getContentView();
        // Tapping anywhere in the content view brings up the keyboard for the nickname field.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EditTextHelper.showKeyboard(context, nicknameInput.getEditText());
            }
        });

        nicknameInput = (CommonEditBox) getContentView().findViewById(R.id.etNickname);
        nicknameInput.setView(4);
        nicknameInput.setMaxLength(15);
        nicknameInput.getEditText().setFilters(new InputFilter[]{nicknameFilter});
        nicknameInput.setText(nickname);

        setButtonTexts(new String[]{
                getString(R.string.popup_alert_cancel),
                getString(R.string.popup_alert_ok)
        });

        setOnDialogClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 1 matches the second button label, OK; cancel skips the listener, and both
                // buttons dismiss.
                if (which == 1) {
                    listener.onNicknameChanged(nicknameInput.getTrimmedText());
                }

                dismiss();
            }
        });
    }

    /**
     * Keeps or drops each inserted chunk as a whole. If every character is a Hangul jamo or
     * syllable, an ASCII letter, a digit, whitespace or one of a few listed code points, the chunk
     * is kept. Otherwise nothing is inserted, so pasting "ab!" adds nothing. The whole source is
     * tested, not only the part from start to end.
     */
    private InputFilter nicknameFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            String regexStr = "^[ㄱ-ㅣ가-힣a-zA-Z0-9\\s\\u318D\\u119E\\u11A2\\u2025\\u00B7\\uFE55]*$";

            if (source.toString().matches(regexStr)) {
                return source;
            }

            return "";
        }
    };


    public interface NicknameListener {
        void onNicknameChanged(String nickname);
    }

}
