/*
 * Handles taps on an inducement card by reading the current step from the bound model and picking
 * a screen or dialog. Step 0 opens a login prompt and step 6 opens a FAQ page. Step 7 shows a
 * screen-time notice whose FAQ-detail button opens another FAQ page, and any other step opens
 * ParentFamilyNewsActivity. FaqDialogClickListener routes the notice's buttons back into
 * handleFaqClick.
 */
package app.homecard;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.skt.lib_commonmodule.ui.home.cardholder.InduceCardHolder;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.auth.LoginActivity;
import com.skt.tjuniorparents.ui.relation.ParentFamilyNewsActivity;
import com.skt.tjuniorparents.ui.useguide.FaqActivity;

import app.dialog.PopupDialog;
import app.dialog.TextDialog;

public class PermissionCard extends InduceCardHolder {
    /**
     * Context from onViewCreated, used for every screen and dialog except the login prompt.
     */
    Context viewContext;

    public PermissionCard(View itemView) {
        super(itemView);
    }

    // FAQ 다이얼로그 클릭 리스너에서 호출
    public static void onFaqDialogClick(PermissionCard card, DialogInterface dialog, int buttonId) {
        card.handleFaqClick(dialog, buttonId);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // viewContext is set only here, so onCardClick and the dialogs depend on onViewCreated having
        // run.
        viewContext = view.getContext();
    }

    // 카드 타입에 따라 로그인, FAQ, 스크린 시간 안내, 가족 소식 화면으로 이동
    @Override
    public void onCardClick(View view) {
        // model comes from the superclass. For example, step 3 matches none of the tests and opens
        // the family-news screen.
        if (model.getCurrentStep() == 0) {
           showLoginDialog();
        } else if (model.getCurrentStep() == 6) {
            Intent intent = new Intent(viewContext, FaqActivity.class);
            // FAQ content id, passed under the same cId key that the screen-time FAQ uses below.
            intent.putExtra("cId", "6t4n7u8p89861");
            viewContext.startActivity(intent);
        } else if (model.getCurrentStep() == 7) {

            showScreenTimeDialog();

        }else{
            Intent intent = new Intent(viewContext, ParentFamilyNewsActivity.class);
            viewContext.startActivity(intent);
        }
    }

    /**
     * 화면 시간 미동의 다이얼로그 표시
     */
    private void showScreenTimeDialog() {
        // The buttons are FAQ detail and close, and handleFaqClick compares the clicked id with
        // the first.
        PopupDialog dialog = new TextDialog(viewContext, R.string.popup_title_text_info, R.string.popup_message_denied_ios_screentime_permission,
                new int[]{R.string.popup_alert_faq_detail, R.string.popup_alert_close});
        dialog.setDialogClickListener(new FaqDialogClickListener(this));
        dialog.show();
    }

    private void handleFaqClick(DialogInterface dialog, int buttonId) {
        // The close button starts nothing in this handler.
        if (R.string.popup_alert_faq_detail == buttonId) {
            Intent intent = new Intent(viewContext, FaqActivity.class);
            intent.putExtra("cId", "faqindex00003"); //스크린 시간 id
            viewContext.startActivity(intent);
        }
    }

    private void showLoginDialog() {
        // Uses itemView's context, not viewContext, so this works even before onViewCreated.
        TextDialog textDialog = new TextDialog(itemView.getContext(), R.string.popup_alert_title_login, new int[]{R.string.popup_alert_close, R.string.popup_alert_login});
        // The message is set separately through setTextResId rather than passed to the
        // constructor.
        textDialog.setTextResId(R.string.popup_login_message);
        textDialog.setDialogClickListener(new PopupDialog.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int buttonId) {
                if (buttonId == R.string.popup_alert_login) {
                    Intent intent = new Intent(itemView.getContext(), LoginActivity.class);
                    itemView.getContext().startActivity(intent);
                }
                // Dismissed after either button, including after LoginActivity has been started.
                dialog.dismiss();
            }
        });
        textDialog.show();
    }
}
