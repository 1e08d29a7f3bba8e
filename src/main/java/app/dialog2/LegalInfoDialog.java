/*
 * Builds a popup with a single close button that shows the children for the legal guardian check.
 * The constructor sets the title, looks up the content container and list view, and then fills the
 * list through LegalParentsAdapter. The container height depends on how many children are passed:
 * 300dp for two or more, 218dp otherwise. The back key is ignored, so the dialog cannot be closed
 * that way.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;

import app.dialog.PopupDialog;
import app.valvanex.legal.LegalParentsAdapter;
import usage.ChildInfo;

/**
 * when child list count is greater than 1, set height with 300dp else 218dp
 */
public class LegalInfoDialog extends PopupDialog
{
    private Context context;
    private LinearLayout contentLayout;
    private ListView legalListView;

    public LegalInfoDialog(Context context, ArrayList<ChildInfo> list)
    {
        super(context, new int[]{R.string.popup_alert_close});
        this.context = context;

        setTitleText("법정대리인 확인");
        // Must run before setLegalItems, because setLegalItems uses the contentLayout and
        // legalListView found here.
        initViews();

        setLegalItems(list);
    }

    private void initViews()
    {
        setDialogType(PopupDialog.DialogType.LegalType);

        View dialogView = getDialogView();
        contentLayout = dialogView.findViewById(R.id.ll_content);
        legalListView = contentLayout.findViewById(R.id.legal_list_view);
    }

    public void setLegalItems(ArrayList<ChildInfo> list)
    {
        // With 0 or 1 child the list gets 218dp; with 2 children or more it gets 300dp.
        if (list.size() > 1)
        {
            // Each call replaces the container's layout params, so calling setLegalItems again
            // resizes the list for the new child count.
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.getPixelDimen(context, R.dimen.dp_300)));
        } else
        {
            contentLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DimenUtil.getPixelDimen(context, R.dimen.dp_218)));
        }
        LegalParentsAdapter adapter = new LegalParentsAdapter(context, list);

        legalListView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed()
    {
        // do nothing for no backkey
    }
}
