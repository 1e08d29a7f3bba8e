/*
 * Builds a popup shown when no child qualifies for the legal guardian check. The popup offers an
 * add-child button and a close button. The add-child button sends the user to the child
 * registration push page, then closes both the dialog and the host activity. The close button only
 * dismisses the dialog, and the back key is ignored.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;

import app.dialog.PopupDialog;

/**
 * class for showing no legal child dialog
 */
public class LegalNoChildDialog extends PopupDialog
{
    /**
     * Kept so the add-child click can cast it to ParentsBaseActivity, which means the dialog must
     * be created with that kind of activity or the click throws ClassCastException.
     */
    private Context context;
    private LinearLayout contentLayout;
    private Button addChildButton;
    private Button closeButton;

    public LegalNoChildDialog(Context context)
    {
        super(context);

        this.context = context;

        setTitleText("법정대리인 확인");
        initButtons();
    }

    private void initButtons()
    {
        setDialogType(PopupDialog.DialogType.LegalNoChildType);

        View dialogView = getDialogView();
        contentLayout = dialogView.findViewById(R.id.ll_content);
        addChildButton = contentLayout.findViewById(R.id.add_child);
        addChildButton.setOnClickListener(new OnSingleClickListener()
        {
            // Routes first, then dismisses the dialog and finishes the host activity.
            @Override
            public void onSingleClick(View view)
            {
                (((ParentsBaseActivity) context)).routeToPushPage("P_RG_01_02_01", null, -1);
                dismiss();
                ((ParentsBaseActivity) context).finish();
            }
        });

        // Dismisses only the dialog and leaves the host activity running, unlike the add-child
        // button.
        closeButton = contentLayout.findViewById(R.id.close_btn);
        closeButton.setOnClickListener(new OnSingleClickListener()
        {
            @Override
            public void onSingleClick(View view)
            {
                dismiss();
            }
        });
    }

    /**
     * The back key does not close the dialog, so only the two buttons can dismiss it.
     */
    @Override
    public void onBackPressed()
    {
        // do nothing for no backkey
    }
}
