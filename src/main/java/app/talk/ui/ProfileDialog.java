/*
 * Shows a user's profile image and name in a dimmed popup with edit and close buttons. The
 * constructor sets up the window and content view before binding views, and the bound views read
 * the context and user assigned between those two steps. Every dismiss, back press and window
 * detach clears the DialogManager's current dialog. show is skipped while the owning activity is
 * finishing.
 */
package app.talk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.ColorResources;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.TalkResponseUserData;
import com.skt.lib_commonmodule.util.ImageUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import util2.DialogManager;

/**
 * 사용자 상세 정보 팝업 창
 */
public class ProfileDialog extends Dialog {
    private final TalkResponseUserData user;
    private final Context context;

    private View.OnClickListener clickListener;

    public ProfileDialog(Context context, TalkResponseUserData user) {
        // The theme id passed to Dialog comes from ImageUtil.getDialogCount().
        super(context, ImageUtil.getDialogCount());
        // Must run before bindViews, because setupWindow sets the content view that findViewById
        // searches.
        setupWindow();
        this.context = context;
        this.user = user;
        bindViews();
    }

    /**
     * 다이얼로그 창의 외관 설정
     */
    private void setupWindow() {
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.6f;
        // A new LayoutParams replaces the window attributes and dims what lies behind the dialog
        // to 0.6.
        getWindow().setAttributes(lpWindow);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        getWindow().setBackgroundDrawableResource(ColorResources.transparent);

        // content view (Dialog Layout) 설정
        setContentView(LayoutRes.popup_com_talk_profile);
    }

    /**
     * If an edit listener was set, it runs before the dialog is dismissed.
     */
    private void handleEdit(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        dismiss();
    }

    private void handleClose(View v) {
        dismiss();
    }

    /**
     * 다이얼로그 창의 뷰들과 이벤트 처리
     */
    private void bindViews() {
        ImageView img = findViewById(ViewIds.profile_img);
        ImageView editButton = findViewById(ViewIds.edit_btn);
        ImageView closeButton = findViewById(ViewIds.close_btn);
        TextView textName = findViewById(ViewIds.name_txt);

        // 사용자의 프로필 이미지 표시
        ProfileImageUtil.setProfileImage(context, user, img);

        // 사용자의 이름 표시
        String name = user.name;
        // A null or blank name falls back to talk_contact_unknown.
        if (StringUtil.isNullOrBlank(name))
            name = context.getString(StringRes.talk_contact_unknown);

        textName.setText(name);

        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleEdit(v);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClose(v);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();

        DialogManager.getInstance().clearDialog();
    }

    public void setEditListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean isCanceledOnOutside) {
        // Always passes false to the base class, whatever the argument, so an outside touch never
        // cancels the dialog.
        super.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        DialogManager.getInstance().clearDialog();
    }

    @Override
    public void onBackPressed() {
        // dismiss runs after the base handling, so the DialogManager is also cleared on back.
        super.onBackPressed();
        dismiss();
    }

    @Override
    public void show() {
        // Only an Activity context is checked; any other context shows the dialog without the
        // finishing test.
        if (context != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                return;
            }
        }

        super.show();
    }

}
