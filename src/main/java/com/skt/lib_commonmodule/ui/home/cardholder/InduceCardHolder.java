/*
 * Shows the home induce card, whose icon, title and step count depend on the model's current step.
 * onViewCreated looks up the views and must run before bindData, which dereferences them. Because
 * a holder is rebound, bindData first restores a default look (white root, saved card background,
 * hidden count, normal height) and then applies the changes for one step. setCompactLayout and
 * savedBackground let step 4 alter the card and let later binds undo those changes.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.camera.AppContext;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.InduceCardResponse;

/**
 * 홈 > 콘텐츠 카드 > 안내(유도) 카드
 */
public class InduceCardHolder extends BaseCardViewHolder {

    protected InduceCardResponse model;

    RelativeLayout induceRoot;
    TextView titleText;
    TextView topSubText;
    TextView bottomSubText;
    ImageView iconImage;
    Context context;
    /**
     * Holds the card background while step 4 shows a transparent card, and is put back at the
     * start of each bind.
     */
    Drawable savedBackground;
    RelativeLayout familyAddLayout;
    TextView countText;

    public InduceCardHolder(View inflatedView) {
        super(inflatedView);

        context = inflatedView.getContext();
        setLayoutResource(LayoutRes.phm_induce_card_layout);
    }

    /**
     * True gives an 80dp-high root, a title shifted right by 15dp and the family-add layout shown.
     * False gives 56dp, no shift and the layout INVISIBLE, so it still takes space. Only the
     * height field of the existing layout params is changed.
     */
    private void setCompactLayout(boolean isCompactLayout) {
        if (isCompactLayout) {
            induceRoot.getLayoutParams().height = (int)induceRoot.getResources().getDimension(DimenRes.dp_80);
            titleText.setTranslationX(induceRoot.getResources().getDimension(DimenRes.dp_15));
            familyAddLayout.setVisibility(View.VISIBLE);
        } else {
            induceRoot.getLayoutParams().height = (int)induceRoot.getResources().getDimension(DimenRes.dp_56);
            titleText.setTranslationX(0);
            familyAddLayout.setVisibility(View.INVISIBLE);

        }
    }

    @Override
    public void onViewCreated(View itemView) {
        induceRoot = itemView.findViewById(ViewIds.background);
        familyAddLayout = itemView.findViewById(ViewIds.rl_family_add);
        titleText = itemView.findViewById(ViewIds.txt_induce);
        countText = itemView.findViewById(ViewIds.txt_count);
        topSubText = itemView.findViewById(ViewIds.txt_induce_top_sub);
        bottomSubText = itemView.findViewById(ViewIds.txt_induce_bottom_sub);
        iconImage = itemView.findViewById(ViewIds.img_icon);
    }

    @Override
    public void onCardClick(View itemView) {

    }

    @Override
    public void bindData(HomeCardResponse model) {
        this.model = (InduceCardResponse)model;
        induceRoot.setBackgroundColor(Color.WHITE);
        // Undoes a previous step-4 bind. Trace: a bind at step 4 saves background B and goes
        // transparent, and a bind at step 2 restores B here. A second step-4 bind also restores B
        // first, so it saves B again and not the transparent colour.
        if (savedBackground != null) {
            cardView.setBackground(savedBackground);
        }
        // Reset before the branches, so each step only sets what differs from this default.
        countText.setVisibility(View.INVISIBLE);
        setCompactLayout(false);
        if (this.model.getCurrentStep() == 4) {
            setCompactLayout(true);
            iconImage.setVisibility(View.GONE);
            // Step 4 drops the icon and the root background, leaving a compact transparent card.
            // bottomSubText is not touched on this branch and keeps whatever visibility an earlier
            // bind gave it.
            induceRoot.setBackground(null);
            // Saved after the restore above and before going transparent, so it holds the card's
            // own background.
            savedBackground = cardView.getBackground();
            cardView.setBackgroundColor(Color.TRANSPARENT);
            topSubText.setVisibility(View.GONE);
            titleText.setText(StringRes.chm_card_induce_add_parent_msg);
            countText.setVisibility(View.INVISIBLE);
        }
        else if (this.model.getCurrentStep() == 2) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_chd);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);
            titleText.setText(AppContext.getContext().getString(StringRes.phm_card_induce_wait_pairing_msg));
            countText.setVisibility(View.VISIBLE);
            // Steps 2, 3, 5 and the fallback show the total step count; steps 4, 6 and 7 keep the
            // count hidden.
            countText.setText(this.model.getTotalStep()+"");
        }
        else if (this.model.getCurrentStep() == 5) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_par);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);
            titleText.setText(AppContext.getContext().getString(StringRes.phm_card_induce_wait_pairing_parent_msg));
            countText.setVisibility(View.VISIBLE);
            countText.setText(this.model.getTotalStep()+"");
        }
        else if (this.model.getCurrentStep() == 3) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_par);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);
            // The title for step 3 depends on isAppReady, while its icon matches step 5.
            titleText.setText(AppContext.getContext().getString(isAppReady() ? StringRes.phm_card_induce_wait_pairing_parent_msg : StringRes.phm_card_induce_wait_pairing_msg_for_me));
            countText.setVisibility(View.VISIBLE);
            countText.setText(this.model.getTotalStep()+"");
        }
        else if (this.model.getCurrentStep() == 6) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_battery);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);
            titleText.setText(AppContext.getContext().getString(StringRes.phm_card_induce_child_battery));
            countText.setVisibility(View.INVISIBLE);
        }
        else if (this.model.getCurrentStep() == 7) {
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_child_apple_id);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);

            titleText.setText(AppContext.getContext().getString(StringRes.phm_card_induce_child_apple_id));
            countText.setVisibility(View.INVISIBLE);
        }
        else {
            // Any step value not matched above, for example 0 or 1, uses the step-2 message with
            // the parent icon.
            iconImage.setVisibility(View.VISIBLE);
            iconImage.setBackgroundResource(DrawableRes.pc_ic_hm_par);
            topSubText.setVisibility(View.GONE);
            bottomSubText.setVisibility(View.GONE);
            titleText.setText(AppContext.getContext().getString(StringRes.phm_card_induce_wait_pairing_msg));
            countText.setVisibility(View.VISIBLE);
            countText.setText(this.model.getTotalStep()+"");
        }
    }
}
