/*
 * Shows the home gift card: a count, a horizontal list of gift records and an empty message, with
 * taps leading to the gift home or push pages. onViewCreated looks up the views and wires three
 * click targets. It must run before bindData, which dereferences those views. bindData picks one
 * of four states (guest sample list, type-one no-data, server data, failure) and sets the empty
 * and enabled flags that every click handler reads. onItemClick gets list taps once bindData has
 * registered this holder on the adapter in the server-data path.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gift.HomeGiftCardAdapter;
import app.gift.ui.GiftZemconHelper;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.gift.GiftItem;
import com.skt.lib_commonmodule.network.params.gift.GiftRecord;
import com.skt.lib_commonmodule.network.params.homecard.GiftCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.common.ListSpacingDecoration;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.observablescrollview.ObservableRecyclerView;
import com.skt.lib_commonmodule.util.DimenUtil;
import analytics.Analytics;
import util2.MemberManager;

import java.util.ArrayList;

/**
 * 홈 > 콘텐츠 카드 > 선물 카드
 */
public class GiftCardHolder extends BaseCardViewHolder implements HomeGiftCardAdapter.OnItemClickListener {

    private ObservableRecyclerView cardRecycler;
    private RelativeLayout giftLayout;
    private TextView countText;
    private TextView emptyText;
    private ImageView dimImage;

    /**
     * Set true only when a server response has null giftData or a zero count, and then the card
     * body does not open gift home. It is reset to false only on the server-data path.
     */
    private boolean empty = false;
    /**
     * Cleared when bindData takes the failure branch and set again on the next server-data bind.
     * While it is false, all four click handlers return at once. Guest and type-one binds leave it
     * unchanged.
     */
    private boolean enabled = true;

    private final Context context;

    public GiftCardHolder(View inflatedView) {
        super(inflatedView);
        context = inflatedView.getContext();
        setLayoutResource(LayoutRes.phm_home_card_gift_card_layout);
    }

    // 샘플 선물 목록
    private ArrayList<GiftRecord> buildGiftItems() {

        // Two fixed records shown to guests. Only fields of mImage are assigned here, so
        // GiftRecord must already supply a non-null mImage or these lines throw.
        ArrayList<GiftRecord> items = new ArrayList<>();

        GiftRecord item = new GiftRecord();
        item.mCategory = new GiftItem();
        item.mCategory.mTitle = "함께 여행";
        item.mTitle = "친할머니 집에 놀러가고 싶어요";
        item.mCoin = 1500;
        item.mImage.mType = "2";
        item.mImage.mResourceId = DrawableRes.pc_img_gift_1;


        items.add(item);

        item = new GiftRecord();
        item.mCategory = new GiftItem();
        item.mCategory.mTitle = "함께 여행";
        item.mTitle = "아빠와 함께 캠핑 여행가고 싶어요";
        item.mCoin = 1500;
        item.mImage.mType = "2";
        item.mImage.mResourceId = DrawableRes.pc_img_gift_2;


        items.add(item);

        return items;
    }

    @Override
    public void onViewCreated(View itemView) {
        giftLayout = itemView.findViewById(ViewIds.homeGiftRL);
        giftLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if(!enabled) {
                    return;
                }

                // The guide popup takes precedence over navigation: with the app ready, a guest or
                // any member who is not type two sees the popup and never reaches gift home.
                if(isAppReady() && (MemberManager.getInstance(context).isGuest() || !MemberManager.getInstance(context).isTypeTwo())) {
                    showGuidePopup("C800");
                    return;
                }

                // Only the card body checks empty; the next arrow and the dim overlay open gift
                // home even when there are no gifts.
                if(!empty) {
                    GiftZemconHelper.openGiftHome(context);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        cardRecycler = itemView.findViewById(ViewIds.homeGiftCardRecycler);
        cardRecycler.setLayoutManager(layoutManager);
        cardRecycler.setHasFixedSize(true);
        // No item animator, so swapping adapters in bindData redraws without change animations.
        cardRecycler.setItemAnimator(null);
        cardRecycler.setPadding(0, 0, 0, 0);

        // 15dp is converted to pixels and passed as the first three spacing arguments, with 0 for
        // the fourth.
        int mSpacePixel = DimenUtil.getPixelDimen(context, DimenRes.dp_15);
        cardRecycler.addItemDecoration(
                new ListSpacingDecoration(mSpacePixel, mSpacePixel, mSpacePixel, 0));

        countText = itemView.findViewById(ViewIds.homeGiftCount);
        ImageView next = itemView.findViewById(ViewIds.homeGiftNext);
        next.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if(!enabled) {
                    return;
                }

                // Only the arrow logs this event; the card body and the dim overlay open the same
                // page without logging.
                Analytics.logEvent("HM_Card_Present_Touch");
                GiftZemconHelper.openGiftHome(context);
            }
        });

        emptyText = itemView.findViewById(ViewIds.homeGiftEmpty);
        dimImage = itemView.findViewById(ViewIds.homeGiftDim);
        dimImage.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if(!enabled) {
                    return;
                }

                GiftZemconHelper.openGiftHome(context);
            }
        });
    }

    @Override
    public void onCardClick(View itemView) {
    }

    @Override
    public void bindData(HomeCardResponse model) {


        // Guest path: sample records and a fixed count. It returns before the response is read, so
        // model is ignored, and setListener is not called on this adapter.
        if(MemberManager.getInstance(context).isGuest()) {
            ArrayList<GiftRecord> items = buildGiftItems();
            countText.setText("3");
            countText.setVisibility(View.VISIBLE);

            HomeGiftCardAdapter adapter = new HomeGiftCardAdapter(context, items);
            cardRecycler.setAdapter(adapter);
            cardRecycler.setVisibility(View.VISIBLE);

            // When the app is ready, a service button is set up with the same code the popups use;
            // otherwise the dim overlay covers the sample list.
            if(isAppReady()) {
                setupServiceButton("C800");
            } else {
                dimImage.setVisibility(View.VISIBLE);
            }
            emptyText.setVisibility(View.GONE);
            return;
        } else if(MemberManager.getInstance(context).isTypeOne()){
            countText.setVisibility(View.GONE);
            cardRecycler.setVisibility(View.GONE);
            emptyText.setText(StringRes.card_no_data_msg);
            emptyText.setVisibility(View.VISIBLE);
            dimImage.setVisibility(View.GONE);
            return;
        }

        // The server path needs a non-null model and a resultCode that does not contain the given
        // code; anything else goes to the failure branch. The cast below throws if the caller
        // passes another HomeCardResponse subclass.
        if (model != null && model.resultCode != null && !model.resultCode.contains("TJ_5000000")) {

            enabled = true;
            empty = false;

            GiftCardResponse giftModel = (GiftCardResponse)model;

            if (giftModel.giftData != null && giftModel.giftData.challengeTotalCount != 0) {
                // Counts of 100 or more show as "99+": 150 gives "99+", 99 gives "99" and 42 gives
                // "42".
                if (giftModel.giftData.challengeTotalCount >= 100) {
                    countText.setText("99+");
                    countText.setVisibility(View.VISIBLE);
                    cardRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    dimImage.setVisibility(View.GONE);
                } else {
                    countText.setText(Integer.toString(giftModel.giftData.challengeTotalCount));
                    countText.setVisibility(View.VISIBLE);
                    cardRecycler.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                    dimImage.setVisibility(View.GONE);
                }
            } else {
                // A null giftData and a zero count both end here, showing "0" with the empty
                // message and hiding the list.
                countText.setText("0");
                countText.setVisibility(View.VISIBLE);
                cardRecycler.setVisibility(View.GONE);
                emptyText.setText(StringRes.home_gift_card_empty);
                emptyText.setVisibility(View.VISIBLE);
                dimImage.setVisibility(View.GONE);
                empty = true;
            }

            // The adapter is replaced only when giftData exists; with null giftData the previous
            // adapter stays attached behind the hidden list. Registering this holder sends item
            // taps to onItemClick.
            if (giftModel.giftData != null) {
                HomeGiftCardAdapter adapter = new HomeGiftCardAdapter(context, giftModel.giftData.gifts);
                cardRecycler.setAdapter(adapter);

                adapter.setListener(this);
            }

        } else {
            countText.setVisibility(View.GONE);
            cardRecycler.setVisibility(View.GONE);
            emptyText.setText(StringRes.card_no_data_msg);
            emptyText.setVisibility(View.VISIBLE);
            dimImage.setVisibility(View.GONE);
            // Disables every click handler until a later bind reaches the server-data path.
            enabled = false;
        }
    }

    @Override
    public void onItemClick(View view, int position, Object item) {

        // Uses the same checks as the card body, in the same order: enabled first, then the guide
        // popup check.
        if(!enabled) {
            return;
        }

        if(isAppReady() && (MemberManager.getInstance(context).isGuest() || !MemberManager.getInstance(context).isTypeTwo())) {
            showGuidePopup("C800");
            return;
        }

        // A null item opens the push page with no id. Any other item is cast to GiftRecord, so the
        // adapter must pass GiftRecord objects, and its mIdx is passed on.
        if(item == null) {
            Analytics.logEvent("HM_Card_Present_Register_Touch");
            GiftZemconHelper.openPushPage(context, null, "PS_01_01_01");
        } else {
            Analytics.logEvent("HM_Card_Present_Detail_Touch");
            GiftZemconHelper.openPushPage(context, ((GiftRecord)item).mIdx, "PS_01_03");
        }
    }
}
