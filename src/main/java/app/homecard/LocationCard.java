/*
 * Shows the selected child's current location on the home card and routes taps by session and
 * consent state. bindData reloads the child profile on every call and picks a guest preview,
 * error, permission, empty or located state; it also sets the dimEnabled and cardId values that
 * the click handlers read later. Card taps go through onCardClick. The sync button uses
 * singleClickListener, which follows the same branches but also asks LocationMainActivity to show
 * the current location. Guests, a missing profile, a relation other than "1" and the "TJ_4000001"
 * code get the guide popup. Without parent agreement the legal dialog appears, and with no stored
 * model the error dialog offers a retry.
 */
package app.homecard;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.LocationCardResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.home.cardholder.LocationCardHolder;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.location.LocationMainActivity;
import com.skt.tjuniorparents.ui.valvanex.LegalRepresentativeActivity;

import analytics.Analytics;
import app.home.card.CardSelectionState;
import app.dialog.PopupDialog;
import app.dialog.TextDialog;
import app.location.listeners.LocationPlaceUtils;
import login.SessionStore;
import app.childapp.support.PopupHelper;
import util2.MemberManager;
import util2.PrefManager;
import tid.sktelecom.ssolib.SSOInterface;

/**
 * 현재 위치 정보
 * 현재위치 요청
 */
public class LocationCard extends LocationCardHolder {
    /**
     * Result code of the last accepted response. It stays null until bindData reaches the located
     * branch, and clicks compare it with "TJ_4000001".
     */
    private String cardId;

    public LocationCard(View itemView) {
        super(itemView);
        setLayoutResource(R.layout.phm_location_card_layout);
    }

    // 법정대리인 다이얼로그 클릭 리스너에서 호출
    public static void onLegalDialogClick(LocationCard card, DialogInterface dialog, int buttonId) {
        card.onLegalRepresentativeClick(dialog, buttonId);
    }

    // 재시도 다이얼로그 클릭 리스너에서 호출
    public static void onRetryClick(DialogInterface dialog, int buttonId) {
        onNetworkRetryClick(dialog, buttonId);
    }

    private static void onNetworkRetryClick(DialogInterface dialog, int buttonId) {
        // Only the retry button sets the selection type to "C200"; every button dismisses the
        // dialog.
        if (buttonId == R.string.popup_alert_network_error_retry) {
            CardSelectionState.getInstance().setSelectionType("C200");
        }
        dialog.dismiss();
    }

    private void onLegalRepresentativeClick(DialogInterface dialog, int buttonId) {
        // Dismissed before any navigation, so the close button also just closes the dialog.
        dialog.dismiss();

        if (buttonId == R.string.parents_legal_representative_title) {
            Intent intent = new Intent(context, LegalRepresentativeActivity.class);
            context.startActivity(intent);
        }
    }

    private void showLegalDialog() {
        String sMemberName = MemberManager.getInstance(context).getName();
        // The member's name fills the placeholder in the dialog's content format string.
        String sContent = String.format(context.getString(R.string.pcl_legal_content), sMemberName);
        PopupDialog dialog = new TextDialog(context, R.string.pcl_legal_title, sContent,
                new int[]{R.string.popup_alert_close, R.string.parents_legal_representative_title});
        dialog.setDialogClickListener(new LegalDialogClickListener(this));
        dialog.show();
    }

    private void requestConsent() {
        // Shows the error dialog for the current cardId. The retry listener is stateless and never
        // refers back to this card.
        PopupHelper.showErrorDialog(cardId, context, false, new NetworkRetryClickListener());
    }

    /**
     * 현재위치 요청 화면으로 이동
     */
    @Override
    public void onCardClick(View view) {
        // dimEnabled is false until bindData accepts a response or shows the permission state, so
        // taps on an error state do nothing.
        if (!dimEnabled)
            return;

        Analytics.trackEvent("HM_Card_Location_Touch");
        // The guest and relation checks come first, so locationInfo is non-null in every later
        // branch. For example, a relation of "2" gets the guide popup whatever the agreement state
        // is. The null check keeps the cardId test from throwing before bindData has set it.
        if (SessionStore.getStore(context).isGuest() || locationInfo == null || !locationInfo.mRelation.equalsIgnoreCase("1") || cardId != null&&cardId.equals("TJ_4000001")) {
            showGuidePopup("C200");
        } else {
            if (!LocationPlaceUtils.isParentAgreed(locationInfo)) {
                showLegalDialog();
            } else {
                // bindData calls setModel only in its accepted-response branch.
                if (getModel() == null) {
                    requestConsent();
                } else {
                    Intent intent = new Intent(context, LocationMainActivity.class);
                    if (locationInfo != null)
                        intent.putExtra("ChildInfo", locationInfo);
                    context.startActivity(intent);
                }
            }
        }
    }

    @Override
    public void bindData(HomeCardResponse model) {
        // Reloaded on every bind so the card follows the child selected at that moment; the
        // preferences are opened with SSOInterface's context rather than the card's.
        locationInfo = PrefManager.getInstance(SSOInterface.getContext()).getCurrentChildInfo();
        if (SessionStore.getStore(context).isGuest()) {
            // Guests see sample content and a service button whatever the response holds.
            showSamplePreview();
            setupServiceButton("C200");
        } else {
            if (locationInfo == null || !locationInfo.mRelation.equalsIgnoreCase("1")) {
                showErrorState();
            } else if (!LocationPlaceUtils.isParentAgreed(locationInfo)) {
                showPermissionState();
                // Set so that a tap on the permission state reaches onCardClick and opens the
                // legal dialog.
                dimEnabled = true;
            } else {
                // Counts as failure when the response is null, has no result code, or has a code
                // containing either listed value; contains matches the value anywhere in the code
                // string.
                if (model == null || model.resultCode == null || model.resultCode.contains("TJ_4000001") || model.resultCode.contains("TJ_5000000")) {
                    showErrorState();
                    dimEnabled = false;
                } else {
                    dimEnabled = true;
                    // Casts the response to LocationCardResponse; any other HomeCardResponse
                    // subtype would throw ClassCastException here.
                    LocationCardResponse response = (LocationCardResponse) model;
                    cardId = model.resultCode;
                    // The sync button gets its listener only after a response has been accepted.
                    setSyncClickListener(singleClickListener);
                    // An empty address, or one that contains the no-data text, counts as no
                    // location. The model is still stored, so a tap opens LocationMainActivity
                    // rather than the retry dialog.
                    if (TextUtils.isEmpty(response.getDisplayAddress(context)) || response.getDisplayAddress(context).contains(context.getResources().getString(R.string.pcl_card_no_data))) {
                        setModel(response);
                        showEmptyState();
                    } else {
                        bindLocation(response);
                        setModel(response);
                    }
                }
            }
        }
    }

    /**
     * cardId is non-null inside this listener because it is installed only after bindData assigns
     * it from a result code already checked for null.
     */
    private OnSingleClickListener singleClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            if (SessionStore.getStore(context).isGuest() || locationInfo == null || !locationInfo.mRelation.equalsIgnoreCase("1") || cardId.equals("TJ_4000001")) {
                showGuidePopup("C200");
            } else {
                if (!LocationPlaceUtils.isParentAgreed(locationInfo)) {
                    showLegalDialog();
                } else {
                    if (getModel() == null) {
                        requestConsent();
                    } else {
                        Intent intent = new Intent(context, LocationMainActivity.class);
                        if (locationInfo != null)
                            intent.putExtra("ChildInfo", locationInfo);
                        // This extra is what sets a sync-button tap apart from a plain card tap.
                        intent.putExtra("CurrentLocation", true);
                        context.startActivity(intent);
                    }
                }
            }
        }
    };
}
