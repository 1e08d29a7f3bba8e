/*
 * Holds the home location card views and a set of protected helpers that each put the card into
 * one display state: real location, error, empty, permission notice or sample preview. bindData
 * only stores the model. No method in this class calls the helpers, so the state shown depends on
 * whoever calls them. The context and every view are set in onViewCreated, so the helpers and
 * setSyncClickListener need it to have run first.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.LocationCardResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;

/**
 * 홈 > 콘텐츠 카드 > 위치 카드
 */
public class LocationCardHolder extends BaseCardViewHolder {

    private LocationCardResponse model;
    public TextView subText;
    public TextView timeText;
    public TextView addressText;
    public TextView safeZoneText;
    public ImageView locationIcon;
    public ImageView syncIcon;
    public LinearLayout timeLayout;
    public LinearLayout normalLayout;
    public LinearLayout errorLayout;
    public ChildProfile locationInfo;
    /**
     * Taken from the item view in onViewCreated and not in the constructor, so it is null until
     * the views are created.
     */
    protected Context context;
    private View dimView;
    protected boolean dimEnabled = true;

    public LocationCardHolder(View inflatedView) {
        super(inflatedView);
        setLayoutResource(LayoutRes.phm_location_card_layout);
    }

    public LocationCardResponse getModel() {
        return model;
    }

    protected void setSyncClickListener(OnSingleClickListener listener) {
        syncIcon.setOnClickListener(listener);
    }

    public void setModel(LocationCardResponse model) {
        this.model = model;
    }

    /**
     * A null model leaves the card as it was. Otherwise the normal layout is shown, with the
     * address, time, icon and safe-zone badge taken from the model.
     */
    protected void bindLocation(LocationCardResponse model) {
        if (model != null) {
            normalLayout.setVisibility(View.VISIBLE);
            errorLayout.setVisibility(View.GONE);
            safeZoneText.setVisibility(model.isSafeZone() ? View.VISIBLE : View.GONE);
            addressText.setText(model.getDisplayAddress(context));
            timeLayout.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.VISIBLE);
            // The formatted date is inserted into the pcl_location_time string, so the format
            // placeholder in that string decides the final wording.
            String formattedDate = DateUtil.formatDate(model.getLocationDate(), "yyyy.MM.dd aa hh:mm");
            timeText.setText(String.format(context.getString(StringRes.pcl_location_time), formattedDate));
            locationIcon.setBackgroundResource(model.getIconRes());
            // Emergency takes precedence when both flags are set: the emergency message is chosen
            // first, and the send-location message appears only for a building type that is not an
            // emergency.
            if (model.isEmergency() || model.isBuildingType()) {
                subText.setVisibility(View.VISIBLE);
                subText.setText(model.isEmergency() ? context.getString(StringRes.pcl_msg_emergency) : context.getString(StringRes.pcl_msg_send_location));
            } else {
                subText.setVisibility(View.GONE);
            }
        }
    }

    protected void showErrorState() {
        normalLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    /**
     * The empty and permission states make the same layout changes and differ only in the address
     * text. Both hide the time row and use the default location icon.
     */
    protected void showEmptyState() {
        normalLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        safeZoneText.setVisibility(View.GONE);
        subText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        locationIcon.setBackgroundResource(DrawableRes.pc_ic_location);
        addressText.setText(context.getString(StringRes.pcl_locationdata_empty));
    }

    protected void showPermissionState() {
        normalLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        safeZoneText.setVisibility(View.GONE);
        subText.setVisibility(View.GONE);
        timeLayout.setVisibility(View.GONE);
        addressText.setText(context.getString(StringRes.pcl_permission_legal_representative));
        locationIcon.setBackgroundResource(DrawableRes.pc_ic_location);
    }

    /**
     * Shows fixed sample text with the safe-zone badge. This method does not change the visibility
     * of timeText itself, only that of its row.
     */
    protected void showSamplePreview() {
        normalLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        safeZoneText.setVisibility(View.VISIBLE);
        subText.setVisibility(View.GONE);
        timeText.setText(String.format(context.getString(StringRes.pcl_location_time), context.getString(StringRes.pcl_location_sample_time)));
        timeLayout.setVisibility(View.VISIBLE);
        locationIcon.setBackgroundResource(DrawableRes.pc_ic_location);
        addressText.setText(context.getString(StringRes.pcl_location_sample_poi));
    }

    @Override
    public void onViewCreated(View itemView) {
        context = itemView.getContext();
        locationIcon = itemView.findViewById(ViewIds.img_loc_icon);
        addressText = itemView.findViewById(ViewIds.tv_location);
        subText = itemView.findViewById(ViewIds.tv_location_sub);
        timeText = itemView.findViewById(ViewIds.tv_location_time);
        safeZoneText = itemView.findViewById(ViewIds.tv_safe_zone_in);
        syncIcon = itemView.findViewById(ViewIds.img_sync_icon);
        timeLayout = itemView.findViewById(ViewIds.ll_time);
        dimView = itemView.findViewById(ViewIds.layout_dim);
        normalLayout = itemView.findViewById(ViewIds.layout_normal);
        errorLayout = itemView.findViewById(ViewIds.layout_error);
    }

    @Override
    public void onCardClick(View itemView) {

    }

    @Override
    public void bindData(HomeCardResponse model) {
        // Only stores the cast model and draws nothing. Another HomeCardResponse subclass makes
        // the cast throw.
        this.model = (LocationCardResponse) model;
    }

}
