/*
 * Shows the child's current phone-management mode as a home card. bindData chooses between a guest
 * preview, the empty layout, and real content. Real content needs AppControl supervision data.
 * When that data is missing, requestAppControlData fetches it, stores it with updateSupervision,
 * and then calls rebindCard. rebindCard draws bindCard from the cardParams that bindData saved
 * earlier. bindCard checks, in order, main mode M007, then isInTimeRange, then cardNumber, and
 * sets the icon, texts, colours and progress to match. onCardClick opens ParentControlMainActivity
 * only for an enabled card in a non-guest, type-two session.
 */
package app.homecard;

import android.content.Intent;
import android.view.View;

import com.skt.lib_commonmodule.appcontrol.AppControl;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.PhoneManagementResponse;
import com.skt.lib_commonmodule.ui.home.cardholder.ModeStatusCardHolder;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.appcontrol.ParentControlMainActivity;

import usage.ModeConfig;
import api.KidzApi;
import app.callback.KidzResponseCallback;
import login.SessionStore;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;

import tid.sktelecom.ssolib.SSOInterface;

public class ParentControlCard extends ModeStatusCardHolder {

    /**
     * context comes from the item view. The AppControl singleton is cached here once, and bindData
     * fetches it again only if the field is null.
     */
    public ParentControlCard(View itemView) {
        super(itemView);
        context = itemView.getContext();
        controlManager = AppControl.getInstance(context);
    }

    /**
     * api를 호출하여 appControlData 서버동기화
     */
    private void requestAppControlData() {
        // Any exception while reading the current child or starting the request is logged and
        // swallowed. For example, a null current child info fails on .mId and is caught here.
        try {
            String childSeq = PrefManager.getInstance(SSOInterface.getContext()).getCurrentChildInfo().mId;

            // The request is asynchronous. A null modeConfig is ignored, so the card keeps
            // whatever bindData left on screen.
            new KidzApi(context).getIdItem(childSeq, new KidzResponseCallback<ModeConfig>() {
                @Override
                public void onKidzResponse(ModeConfig modeConfig) {
                    if (modeConfig != null) {
                        // Stored under the child it was asked for, even if the current child
                        // changed while the request was out.
                        AppControl.getInstance(context).updateSupervision(modeConfig, childSeq);
                        // This calls bindCard rather than bindData, so the supervision check is
                        // not repeated and cannot loop. It relies on cardParams having been set by
                        // the bindData call that started this request.
                        rebindCard(ParentControlCard.this);
                    }
                }

                @Override
                public void onKidzError(String errorCode, Object message) {
                    // Failures are only logged, and no retry is made from here. The card stays in
                    // the state bindData left it in until data is bound again.
                    ZemCrashlyticsLog.logInfo("MOD", errorCode);
                }
            });
        } catch (Exception e) {
            ZemCrashlyticsLog.logInfo(TAG, "requestAppControlData error: " + e);
        }
    }

    /**
     * Nothing extra is needed at view creation. All view state is set in bindData and bindCard.
     */
    @Override
    public void onViewCreated(View view) {

    }

    /**
     * 카드 클릭 이벤트
     *
     * @param v View
     */
    @Override
    public void onCardClick(View v) {
        // bindData clears enabled when the response is missing, carries TJ_5000000, or has null
        // data. In those cases a tap does nothing, not even the analytics event.
        if (enabled == false) return;

        Analytics.logEvent("HM_Card_Mode_Touch");

        // The analytics event is logged before this check, so taps by guests and by sessions that
        // are not type two are counted too. Those taps only get guide popup C300.
        if (SessionStore.getStore(context).isGuest() || SessionStore.getStore(context).isTypeTwo() == false) {
            showGuidePopup("C300");
            return;
        }

        //ParentControlMainActivity로 이동
        final Intent i = new Intent(context, ParentControlMainActivity.class);
        context.startActivity(i);
    }

    @Override
    public void bindData(HomeCardResponse data) {
        // Guests see a fixed focus-mode preview with progress and a C300 service button, and data
        // is ignored. enabled is not changed on this path.
        if (SessionStore.getStore(context).isGuest()) {
            emptyLayout.setVisibility(View.GONE);
            modeInfoLayout.setVisibility(View.VISIBLE);

            titleMargin.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            modeIcon.setImageResource(R.drawable.pc_img_hm_md_focus);
            titleText.setText(context.getString(R.string.control_home_card_dummy_title));
            messageText.setText(context.getString(R.string.control_home_card_dummy_msg));
            messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_focus_mode_txt));
            subMessageText.setText("");

            setupCollectingProgress();
            setupServiceButton("C300");
            return;
        } else if (!SessionStore.getStore(context).isTypeTwo()) {
            emptyLayout.setVisibility(View.VISIBLE);
            modeInfoLayout.setVisibility(View.GONE);
            return;
        }


        // The check uses contains, so any result code that includes TJ_5000000 is treated like a
        // missing response.
        if (data == null || data.resultCode == null || data.resultCode.contains("TJ_5000000")) {
            emptyLayout.setVisibility(View.VISIBLE);
            modeInfoLayout.setVisibility(View.GONE);
            enabled = false;
            return;
        }

        enabled = true;
        // At this point data must be a PhoneManagementResponse. Any other HomeCardResponse subtype
        // throws ClassCastException here.
        cardParams = (PhoneManagementResponse) data;

        // This returns without touching the layouts, so the previously shown layout remains
        // visible.
        if (cardParams.data == null) {
            enabled = false;
            return;
        }

        if (controlManager == null) {
            controlManager = AppControl.getInstance(context);
        }

        // A null supervision object, a null list, or an empty list all count as missing. The card
        // is then drawn only after the fetch succeeds.
        if (controlManager.getSupervision() == null || controlManager.getSupervision().supervision == null || (controlManager.getSupervision().supervision != null && controlManager.getSupervision().supervision.isEmpty())) {
            ZemCrashlyticsLog.logInfo(TAG, "AppControlData is NULL");
            requestAppControlData();
            return;
        }

        bindCard();
    }

    /**
     * bindParams runs first, then a default state is set: content visible, title margin shown,
     * progress hidden. The branches below override these defaults where needed.
     */
    private void bindCard() {
        bindParams(cardParams);
        emptyLayout.setVisibility(View.GONE);
        modeInfoLayout.setVisibility(View.VISIBLE);
        titleMargin.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);


        // Main mode M007 takes priority over the time range and cardNumber. It always shows free
        // mode with the coupon sub-message and free progress.
        if ("M007".equals(getMainMode().mode)) {
            titleMargin.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            modeIcon.setImageResource(R.drawable.pc_img_hm_md_free);
            titleText.setText(String.format(context.getString(R.string.control_home_card_title), "자유"));
            messageText.setText(String.format(context.getString(R.string.control_home_card_msg), formatRemainTime(getElapsedMinutes()), getEndModeName()));
            messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_free_mode_txt));
            subMessageText.setText(R.string.control_home_card_coupon_mode_sub_msg);
            subMessageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_free_mode_txt));
            setupFreeProgress();
        } else if (isInTimeRange()) {
            modeIcon.setImageResource(R.drawable.pc_img_hm_md_sleep);
            titleText.setText(context.getString(R.string.control_home_card_sleep_mode_title));
            messageText.setText(String.format(context.getString(R.string.control_home_card_msg), formatRemainTime(getElapsedMinutes()), getEndModeName()));
            messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_sleep_mode_txt));
            subMessageText.setText(context.getString(R.string.control_home_card_sleep_mode_sub_msg));
            subMessageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_sleep_mode_txt));
        } else if (!StringUtil.isNullOrBlank(cardNumber)) {
            // MM06 counts as a promise only while elapsed minutes are above zero. With 0 or fewer
            // elapsed minutes, it is drawn as focus mode below.
            if ("MM06".equals(cardNumber) && getElapsedMinutes() > 0) {
                modeIcon.setImageResource(R.drawable.pc_img_hm_md_promise);
                titleText.setText(String.format(context.getString(R.string.control_home_card_title), "약속"));

                // The null and blank checks run before parseInt, but a non-numeric duration still
                // throws NumberFormatException, which is not caught here. For example, type T001
                // with duration "120" selects the one-week message built from
                // formatRemainTime(elapsed) and formatRemainTime(120).
                if (getCardData().promise != null && "T001".equals(getCardData().promise.promiseType) &&
                        !StringUtil.isNullOrBlank(getCardData().promise.duration) && Integer.parseInt(getCardData().promise.duration) > 0) {
                    messageText.setText(String.format(context.getString(R.string.control_home_card_sleep_mode_one_week_msg), formatRemainTime(getElapsedMinutes()), formatRemainTime(Integer.parseInt(getCardData().promise.duration)), getEndModeName()));
                } else {
                    messageText.setText(String.format(context.getString(R.string.control_home_card_sleep_mode_msg), formatRemainTime(getElapsedMinutes()), getEndModeName()));
                }
                messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_focus_mode_txt));
                subMessageText.setText("");
            } else if ("MM01".equals(cardNumber)
                    || ("MM06".equals(cardNumber) && getElapsedMinutes() <= 0)) {
                modeIcon.setImageResource(R.drawable.pc_img_hm_md_focus);
                titleText.setText(String.format(context.getString(R.string.control_home_card_title), "집중"));
                // The progress layout is used only when main mode is M003 and getMaxMinutes() is
                // positive. Otherwise a static focus message is shown with progress still hidden.
                if ("M003".equals(getMainMode().mode) && getMaxMinutes() > 0) {
                    titleMargin.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    messageText.setText(String.format(context.getString(R.string.control_home_card_msg), formatRemainTime(getElapsedMinutes()), getEndModeName()));
                    messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_focus_mode_txt));
                    subMessageText.setText("");
                    setupFocusProgress();
                } else {
                    messageText.setText(context.getString(R.string.control_home_card_focus_mode_msg));
                    messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_focus_mode_txt));
                    subMessageText.setText("");
                }
            } else {
                // Any other non-blank cardNumber is treated as free mode, with the same M003 and
                // max-minutes test deciding whether progress is shown.
                modeIcon.setImageResource(R.drawable.pc_img_hm_md_free);
                titleText.setText(String.format(context.getString(R.string.control_home_card_title), "자유"));
                if ("M003".equals(getMainMode().mode) && getMaxMinutes() > 0) {
                    titleMargin.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    messageText.setText(String.format(context.getString(R.string.control_home_card_msg), formatRemainTime(getElapsedMinutes()), getEndModeName()));
                    messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_free_mode_txt));
                    subMessageText.setText("");
                    setupFreeProgress();
                } else {
                    messageText.setText(context.getString(R.string.control_home_card_free_mode_msg));
                    messageText.setTextColor(context.getResources().getColor(R.color.dyn_color_com_free_mode_txt));
                    subMessageText.setText("");
                }
            }
        } else {
            // enabled stays true on this path, so for an eligible session a tap on this empty card
            // still opens the control screen.
            emptyLayout.setVisibility(View.VISIBLE);
            modeInfoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * bindCard() 호출
     * @param holder ParentControlCard
     */
    static void rebindCard(ParentControlCard holder) {
        // The supervision response callback uses this to redraw the holder once data has arrived.
        holder.bindCard();
    }
}
