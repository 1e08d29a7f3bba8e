/*
 * Base RecyclerView holder for home cards. It shows either a ViewPager of items with a page
 * indicator, or a single inflated layout, plus an optional overlay whose service button opens a
 * guide image dialog. setupViewPager or setLayoutResource looks up the views, picks the mode and
 * calls the subclass's onViewCreated. bindCardData stores the response, starts or stops
 * auto-scroll, then calls bindData. Auto-scroll is a background task that posts to a main-thread
 * handler every 5 seconds, and that handler advances the pager through the shared currentPage
 * counter.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import app.home.card.FixedDurationScroller;
import app.home.card.ListPagerAdapter;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.common.ViewPagerIndicator;
import com.skt.lib_commonmodule.ui.home.HomeCardListView;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import app.dialog.ImageDialog;
import app.dialog.PopupDialog;
import res.Dimen;
import res.Drawable;
import res.Id;
import res.Layout;
import util2.ActivityStack;
import util2.ZemCrashlyticsLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class BaseCardViewHolder<T> extends RecyclerView.ViewHolder {

    ViewGroup viewPagerLayout;
    int layoutResId = Layout.com_hm_basecard_layout;
    /**
     * True while an auto-scroll task and handler exist for this holder; stopAutoScroll resets it
     * so a later "B100" bind can start them again.
     */
    boolean initialized = false;
    /**
     * Index the next auto-scroll step will show. The page-change listener keeps it one past the
     * shown page, and scrollToNextPage wraps it to 0 at the page count.
     */
    private int currentPage = 0;
    ViewPagerIndicator indicator;
    ListPagerAdapter adapter;
    CardView cardView;
    ViewPager viewPager;
    Handler handler;
    AutoScrollTask autoScrollTask;
    ListPagerAdapter.PageSelectedListener pageListener;
    HomeCardResponse cardData;
    FrameLayout singleViewContainer;
    View alphaLayer;
    ImageView alphaButton;

    public BaseCardViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Returns -1 until a view pager has been looked up.
     */
    public int getCurrentPage() {
        if(viewPager != null) {
            return viewPager.getCurrentItem();
        }
        return -1;
    }

    public abstract void onViewCreated(View view);

    /**
     * Also drops any adapter, so setItemFactory has no effect until setupViewPager creates a new
     * one.
     */
    public void findViews() {
        viewPager = itemView.findViewById(Id.vp_home_base_card_view);
        viewPagerLayout = itemView.findViewById(Id.rl_viewpager_layout);
        indicator = itemView.findViewById(Id.home_card_radio_indicator);
        cardView = itemView.findViewById(Id.home_base_card_view);
        singleViewContainer = itemView.findViewById(Id.fl_single_view);
        alphaLayer = itemView.findViewById(Id.layout_alpha);
        alphaButton = itemView.findViewById(Id.layout_alpha_btn);
        adapter = null;
    }

    public boolean isAppReady() {
        return ((CommonApplication) CommonApplication.appContext).isParentApp();
    }


    /**
     * 뷰홀더가 스크린에 붙은 경우 카드 형태 변화를 위해 재정의한다.
     */
    public void onAttach() {
    }

    protected void setHeightAndUpdate(ArrayList<T> itemList, int height, int indicatorMargin) {
        viewPagerLayout.getLayoutParams().height = height;
        setupIndicator(itemList, (indicatorMargin));
    }


    public abstract void onCardClick(View view);

    public void onBeforeRemove() {
    }

    /**
     * onBeforeRemove runs first and auto-scroll stops before the broadcast. The broadcast carries
     * the holder's adapter position under "REMOVE_ITEM_KEY"; RecyclerView reports -1 once the
     * holder is no longer bound.
     */
    public void removeCard() {
        onBeforeRemove();
        stopAutoScroll();
        Intent intent = new Intent(HomeCardListView.ACTION_REMOVE_ITEM);
        intent.putExtra("REMOVE_ITEM_KEY", getAdapterPosition());
        ZemCrashlyticsLog.logDebug("koin", "removed adapter position=" + getAdapterPosition());
        LocalBroadcastManager.getInstance(itemView.getContext()).sendBroadcast(intent);

    }

    public void setNoElevation() {
        cardView.setCardElevation(0);
    }

    public void resetMargins() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        lp.topMargin = 0;
        lp.rightMargin = 0;
        lp.leftMargin = 0;
    }

    public abstract void bindData(HomeCardResponse data);

    /**
     * Example with 3 pages while page 2 is shown: the listener left currentPage at 3, so it wraps
     * to 0, page 0 is shown and currentPage becomes 1.
     */
    public void scrollToNextPage() {
        if (currentPage == adapter.getCount()) {
            currentPage = 0;
        }
        viewPager.setCurrentItem(currentPage++);
    }

    public void initAutoScroll() {
        // 작업을 수행할 스레드 풀 생성
        autoScrollTask = new AutoScrollTask();
        // shutdown lets the already submitted task run but takes no new work, so the pool ends
        // when the task returns.
        ExecutorService threadPool = Executors.newCachedThreadPool();

        // 작업 시작
        autoScrollTask.executeOnExecutor(threadPool);
        threadPool.shutdown();


        //메인 스레드에서 실행되는 Handler 객체 생성, 카루셀 동작에 활용
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                scrollToNextPage();
            }
        };
    }

    /**
     * 카드데이터를 설정한다.
     */
    public void bindCardData(HomeCardResponse data) {
        cardData = data;
        // Auto-scroll starts only for cardInfo "B100", and only once per holder. The initialized
        // flag stops a second task and handler from starting on rebind to a B100 card. Rebinding
        // to another card stops them.
        if (cardData.cardInfo != null && cardData.cardInfo.equals("B100") && ! initialized) {
            initAutoScroll();
            initialized = true;
        } else if (initialized && !"B100".equals(cardData.cardInfo)) {
            stopAutoScroll();
        }

        // bindData runs after the scroll state is settled, and active is cleared after every bind.
        bindData(cardData);
        cardData.active = false;
    }

    public void showAlphaLayer() {
        alphaLayer.setVisibility(View.VISIBLE);
    }

    /**
     * running=false ends the loop at its next check, and cancel(true) interrupts the sleep so the
     * task returns at once. Queued scroll messages are dropped, and initialized is reset so a
     * later "B100" bind restarts scrolling.
     */
    private void stopAutoScroll() {
        if (autoScrollTask != null) {
            autoScrollTask.running = false;
            autoScrollTask.cancel(true);
            autoScrollTask = null;
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        initialized = false;
    }

    public void setupServiceButton(String serviceCode) {
        final String url = serviceCode;
        // The overlay and its button share one single-click listener, which opens the guide popup
        // for this service code.
        View.OnClickListener onClickListener = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                showGuidePopup(serviceCode);
            }
        };
        alphaLayer.setOnClickListener(onClickListener);
        alphaButton.setOnClickListener(onClickListener);
        alphaLayer.setVisibility(View.VISIBLE);
        // A null or blank code leaves the button's visibility as it was, while the overlay is
        // still shown.
        if (StringUtil.isNullOrBlank(url)) {
        } else {
            if ("C200".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_location_selector);
            } else if ("C300".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_phone_management_selector);
            } else if ("C400".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_report_selector);
            } else if ("C700".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_habit_selector);
            } else if ("C800".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_gift_selector);
            } else if ("C900".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_new_app_selector);
            } else if ("L300".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_school_menu_selector);
            } else if ("C302".equals(url)) {
                alphaButton.setBackgroundResource(Drawable.pc_hm_btn_service_relief_report_selector);
            } else {
                alphaButton.setVisibility(View.GONE);
                return;
            }
            alphaButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignored when there is no adapter, which is the case after findViews until setupViewPager
     * runs.
     */
    public void setItemFactory(ListPagerAdapter.PageViewFactory<T> factory) {
        if (adapter != null) {
            adapter.setViewFactory(factory);
        }
    }

    public void setCardStyle() {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        lp.rightMargin = 0;
        lp.leftMargin = 0;
        cardView.setBackgroundColor(Color.parseColor("#f5f6f8"));
    }

    public void setPageListener(ListPagerAdapter.PageSelectedListener listener) {
        pageListener = listener;
    }

    public void clearBackground() {
        cardView.setBackgroundColor(0);
        cardView.setCardElevation(0);
    }

    public void hideAlphaLayer() {
        alphaLayer.setVisibility(View.GONE);
        alphaButton.setVisibility(View.GONE);

    }


    public void setIndicator(int selectedResourceId, int unselectedResourceId, int margin) {
        indicator.setItemMargin(margin);
        // Builds a single indicator; the given drawables are used only when both resource ids are
        // positive, otherwise the default icons.
        if (selectedResourceId > 0 && unselectedResourceId > 0) {
            indicator.buildIndicators(1, selectedResourceId, unselectedResourceId);
        } else {
            indicator.setCountWithDefaultIcons(1);
        }
    }


    /**
     * Single-view mode: the pager is hidden and the layout is inflated into the cleared container.
     * A tap anywhere on the card goes to onCardClick.
     */
    public void setLayoutResource(int layoutResId) {
        this.layoutResId = layoutResId;
        findViews();
        singleViewContainer.removeAllViews();
        viewPagerLayout.setVisibility(View.GONE);
        LayoutInflater.from(itemView.getContext()).inflate(this.layoutResId, singleViewContainer, true);
        itemView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                onCardClick(view);
            }
        });
        onViewCreated(itemView);
    }

    /**
     * 지정한 높이로 뷰페이저를 초기화한다.
     */
    public void initWithHeight(int height) {
        setupViewPager(height, null);
    }


    /**
     * Pager mode: every call creates a fresh adapter with the given page-click listener, sets the
     * height, then calls onViewCreated. A page one step away on each side is kept alive.
     */
    public void setupViewPager(int height, ListPagerAdapter.OnPageClickListener listener) {
        findViews();
        viewPagerLayout.setVisibility(View.VISIBLE);
        adapter = new ListPagerAdapter<T>(listener);
        viewPagerLayout.getLayoutParams().height = height;
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(1);
        // Replaces the ViewPager field named "j" with a FixedDurationScroller. If the field is
        // missing or cannot be set, the exception is swallowed and the default scroller stays.
        try {
            Field mScroller;
            mScroller = ViewPager.class.getDeclaredField("j");
            mScroller.setAccessible(true);
            FixedDurationScroller scroller = new FixedDurationScroller(viewPager.getContext(), new DecelerateInterpolator());
            mScroller.set(viewPager, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
        // Old listeners are cleared first so repeated setup does not stack page-change callbacks.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                indicator.selectIndicator(position);
                viewPager.requestLayout();
                if (pageListener != null) {
                    pageListener.onPageSelected(position);
                }
                // Keeps currentPage one past the shown page, so the next auto-scroll continues
                // from where a manual swipe left off.
                currentPage = position + 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        onViewCreated(itemView);
    }

    /**
     * Each recognised service code maps to a guide image; any other code returns without showing a
     * dialog.
     */
    protected void showGuidePopup(String url) {
        String guideUrl = null;
        if ("C200".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_lo.webp";
        } else if ("C300".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_md.webp";
        } else if ("C400".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_rp.webp";
        } else if ("C700".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_hb.webp";
        } else if ("C800".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_ps.webp";
        } else if ("C900".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_rp.webp";
        } else if ("L300".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_serviceguide_fd.webp";
        } else if ("C302".equals(url)) {
            guideUrl = "https://cdn.example:9443/app/parent/guide/pc_img_pop_safeguide_sf.webp";
        } else {
            return;
        }

        // The dialog is shown over whichever activity ActivityStack reports as top.
        Activity activity = ActivityStack.getInstance().getTopActivity();
        PopupDialog dlg = new ImageDialog(activity, guideUrl);
        dlg.setButtonClickListener(new CardDialogClickListener());
        dlg.show();
    }
    /**
     * Static entry for dialog button clicks; it only dismisses the dialog.
     */
    public static void onDialogButtonClick(DialogInterface dialog, int which) {
        dismissDialog(dialog, which);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * 5초마다 화면에 보이는 뷰페이저를 다음 페이지로 넘기도록 요청한다.
     */
    public class AutoScrollTask extends AsyncTask<Void, Void, Void> {
        boolean running;
        Thread thread;

        public AutoScrollTask() {
            super();
            running = true;
            thread = new Thread();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // The loop sleeps 5 seconds and then asks for a page turn only while the pager is on
            // screen. It ends when stopped or cancelled, when the sleep is interrupted, or when no
            // main home activity exists.
            do {
                try {
                    Thread.sleep(5000);
                    if(viewPager.isShown()) {
                        handler.sendEmptyMessage(0);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    return null;
                }
                if (!((CommonApplication)CommonApplication.appContext).hasMainHomeActivity()) {
                    return null;
                }
            } while (running && ! isCancelled());

            return null;
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }
    }

    public void setupIndicator(ArrayList<T> itemList, int margin) {
        // The indicator is shown only for two or more items, marked at the pager's current page;
        // with zero, one or a null list it is invisible but still takes space.
        if (itemList != null && itemList.size() > 1) {
            indicator.setItemMargin(margin);
            indicator.setCount(itemList.size());
            indicator.selectIndicator(viewPager.getCurrentItem());
            indicator.setVisibility(View.VISIBLE);
        } else {
            indicator.setVisibility(View.INVISIBLE);
        }

        Handler mHandler;
        // The item list is handed to CardListRunnable through the main looper, so it runs after
        // the current call returns.
        mHandler = new Handler(Looper.getMainLooper());
        mHandler.post(new CardListRunnable(this, itemList));
    }

    /**
     * Pages get an 8dp gap and 20dp side padding, and with clipToPadding off neighbouring pages
     * show inside that padding.
     */
    public void setupPadding() {
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(DimenUtil.getPixelDimen(viewPager.getContext(), Dimen.dp_8));
        viewPager.setPadding(DimenUtil.getPixelDimen(viewPager.getContext(), Dimen.dp_20), 0, DimenUtil.getPixelDimen(viewPager.getContext(), Dimen.dp_20), 0);
    }

    /**
     * Static bridge for the private updateAdapter; the adapter is told to reload, then the pager
     * is redrawn and laid out again.
     */
    public static void updateList(BaseCardViewHolder baseCardViewHolder, ArrayList list) {
        baseCardViewHolder.updateAdapter(list);
    }

    private void updateAdapter(ArrayList list) {
        adapter.setItems(list);
        adapter.notifyDataSetChanged();
        viewPager.invalidate();
        viewPager.requestLayout();
    }
    /**
     * Static setter for another holder's currentPage, which is the next page auto-scroll will
     * show.
     */
    static void setCurrentPage(BaseCardViewHolder holder, int position) {
        holder.currentPage = position;
    }
}
