/*
 * Binds a header row for allergy content: a description text and a header image whose click
 * notifies the SchoolNewsRouter of the current activity. Each constructor supplies one data
 * source, a fixed description or the allergy list, and leaves the other field unset; bind then
 * chooses by position, showing the description at position 0 and guide text picked from the list's
 * state elsewhere. Membership type and app flavour are read once in initViews, so later changes
 * are not picked up by an existing holder.
 */
package ui.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.schoolnews.SchoolNewsRouter;

import java.util.ArrayList;

import app.res.DrawableRes;
import app.res.StringRes;
import app.res.ViewIds;

import util2.MemberManager;

public class AllergyHeaderHolder extends AbstractViewHolder implements View.OnClickListener{
    private String description;
    private ArrayList<String> allergyList;

    private ImageView headerImage;
    private TextView descriptionView;
    private boolean isRegistered;
    private boolean isParentApp;

    public AllergyHeaderHolder(View itemView, String description) {
        super(itemView);
        initViews();
        this.description = description;
    }

    public AllergyHeaderHolder(View itemView, ArrayList<String> allergyList) {
        super(itemView);
        initViews();
        this.allergyList = allergyList;
    }

    private void initViews()
    {
        headerImage = (ImageView) itemView.findViewById(ViewIds.btn_header);
        descriptionView = itemView.findViewById(ViewIds.txt_description);
        // Captured once per holder; bind uses these two flags to decide whether the settings icon
        // replaces the next arrow.
        isRegistered = MemberManager.getInstance(CommonApplication.appContext).isTypeTwo();
        isParentApp = CommonApplication.isParentApp();
        headerImage.setOnClickListener(this);
    }


    public ImageView getHeaderImage() {
        return headerImage;
    }

    public void bind(Object obj, int position)
    {
        // Position 0 shows the stored description with the delete-style icon; every other position
        // ignores description and uses string resources instead.
        if ( position == 0 )
        {
            descriptionView.setText(description);
            headerImage.setBackgroundResource(DrawableRes.pc_ic_del_selector);
        }
        else
        {
            int descriptionId = StringRes.school_allergy_parent_guide;
            int backgroundId = DrawableRes.com_pc_ic_next_selector;

            // A null or empty list switches to the add-allergy guide; only in the child app for a
            // member that is not type two does the icon also change to the settings selector,
            // otherwise the next arrow stays.
            if ( allergyList == null || allergyList.isEmpty() )
            {
                descriptionId = StringRes.school_add_allergy_parent_guide;
                if ( !isParentApp && !isRegistered )
                    backgroundId = DrawableRes.com_pc_ic_mu_setting_selector;
            }
            headerImage.setBackgroundResource(backgroundId);
            descriptionView.setText(descriptionId);
        }
    }

    @Override
    public void onClick(View v) {
        SchoolNewsRouter.getInstance(CommonApplication.currentActivity).notifyCallback();
    }
}
