/*
 * Shows a child's school meals on the home screen as a paged card. bindData stores the school data
 * and a no-data flag and registers this holder as the page factory. onAttach loads the current
 * child and its cached meal state from PrefManager, then either shows the add-school state or
 * requests two days of meals. The response handler sorts the entries, saves the result for the
 * child and calls renderMenu, which picks the page list and card width. createView then fills each
 * page according to the stored cardType, and subclasses decide what a tap does through
 * onCardAction.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import api.KidzApi;
import app.callback.KidzResponseCallback;
import app.home.card.ListPagerAdapter;
import app.meal.MealCache;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.SchoolMenuResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import data.MealEntry;
import data.MealServiceResponse;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public abstract class SchoolMenuCardHolder<T> extends BaseCardViewHolder<MealEntry> implements ListPagerAdapter.PageViewFactory {
    private static final String TAG = "HomeSchoolMenuHolder";
    protected final int cardWidthMedium;
    protected final int cardWidthSmall;
    protected final int cardMargin;
    private final int cardWidthLarge;
    /**
     * Each createView call reassigns these view fields, so they point at the most recently created
     * page, and the bind methods write into that page.
     */
    protected TextView dayText;
    protected TextView menuFirstText;
    protected TextView menuSecondText;
    protected ImageView allergyImage;
    protected TextView descriptionText;
    protected ConstraintLayout mealCardLayout;
    protected Group emptyGroup;
    protected Context context;
    protected SchoolMenuResponse.SchoolMenuData cardInfo;
    /**
     * Set by bindData; when true, createView replaces every page's description with the generic
     * no-data message after the type-specific text is set.
     */
    protected boolean noDataFlag = false;
    /**
     * Page mode, set only by renderMenu and read by createView: 0 shows placeholder pages, 4 shows
     * meal entries, and 1, 2, 3 and 5 show the empty layout with a message (2 asks to add a
     * school, 3 says there are no meals).
     */
    protected int cardType;
    /**
     * Per-child cache restored in onAttach; it is null when there is no current child, and
     * updateChildMenu creates it on demand.
     */
    private MealCache cardState;
    private ChildProfile childInfo;

    /**
     * Widths are read in pixels; the pager starts at the medium width with no pages until
     * renderMenu supplies a list.
     */
    public SchoolMenuCardHolder(View view) {
        super(view);
        cardWidthLarge = view.getContext().getResources().getDimensionPixelSize(DimenRes.dp_182);
        cardWidthMedium = view.getContext().getResources().getDimensionPixelSize(DimenRes.dp_161);
        cardWidthSmall = view.getContext().getResources().getDimensionPixelSize(DimenRes.dp_80);
        cardMargin = DimenUtil.getPixelDimen(view.getContext(), DimenRes.dp_9);
        setLayoutResource(LayoutRes.phm_school_menu_card_layout);
        setupViewPager(cardWidthMedium, null);
        setIndicator(unselectedIndicatorRes, selectedIndicatorRes, cardMargin);
    }
    
    /**
     * Static, so it is already set when the constructor passes it to setIndicator, despite being
     * declared below it.
     */
    protected static final int selectedIndicatorRes = DrawableRes.circle_home_card_indicator_sel;

    protected static final int unselectedIndicatorRes = DrawableRes.circle_home_card_indicator_nor;

    @Override
    public void onCardClick(View v) {
        // 헤더의 다음 버튼에서 이벤트 처리하고 있음
    }

    /**
     * Both this and onItemClick ignore the view and forward only the page index to onCardAction.
     */
    private void onHeaderNextClick(int index, View v) {
        onCardAction(index);
    }

    private void onItemClick(int index, View v) {
        onCardAction(index);
    }

    public abstract void onCardAction(int index);

    // Receives the school meal list and updates the card
    private class MenuResponseHandler extends KidzResponseCallback<MealServiceResponse> {
        /**
         * Builds the meal list from the rows of the response element at index 1, sorts it, saves
         * it as the child's state and renders it; a null or empty outer list gives the no-meal
         * state 3.
         */
        @Override
        public void onKidzResponse(MealServiceResponse response) {
            final List<MealEntry> menuList = new ArrayList<>();
            if (response.mealServiceDietInfos == null || response.mealServiceDietInfos.isEmpty()) {
                updateChildMenu(3, null);
                renderMenu(3, null);
            } else {
                ZemCrashlyticsLog.logDebug(TAG, "menuList.size(): " + response.mealServiceDietInfos.get(1).rows.size());
                for (int i = 0; i < response.mealServiceDietInfos.get(1).rows.size(); i++) {
                    // replaceData runs on every row before it is collected, so the entries are
                    // adjusted before sorting and caching.
                    response.mealServiceDietInfos.get(1).rows.get(i).replaceData();
                    menuList.add(response.mealServiceDietInfos.get(1).rows.get(i));
                }

                Collections.sort(menuList, (leftEntry, rightEntry) -> compareMenuDates(leftEntry, rightEntry));

                // Rows can exist in the outer list yet be empty, so an empty result still falls
                // back to type 3.
                if (menuList.size() == 0) {
                    updateChildMenu(3, null);
                    renderMenu(3, null);
                } else {
                    // The state is saved before rendering, so the cached copy matches what the
                    // card shows.
                    updateChildMenu(4, menuList);
                    renderMenu(4, menuList);
                }
            }
        }

        @Override
        public void onKidzError(String code, Object error) {
            // Code "4020" shows the no-meal state and any other code shows the generic message;
            // neither path calls updateChildMenu, so the saved child state is left as it was.
            if ("4020".equals(code)) {
                renderMenu(3, null);
            } else {
                renderMenu(5, null);
            }
        }

        /**
         * Parses both entry dates as yyyyMMdd; if either cannot be parsed, the error is logged and
         * the pair compares as equal. Different dates order chronologically, and equal dates fall
         * through to mealRank.
         */
        private int compareMenuDates(MealEntry leftEntry, MealEntry rightEntry) {
            DateFormat dateFormatType = new SimpleDateFormat("yyyyMMdd");
            int result;
            try {
                result = dateFormatType.parse(leftEntry.mMLSV_YMD).compareTo(dateFormatType.parse(rightEntry.mMLSV_YMD));
            } catch (ParseException e) {
                ZemCrashlyticsLog.logError(TAG, "response sort error : " + e);
                return 0;
            }

            // 날짜 순, 같은 날은 아침 > 점심 > 저녁 순
            if (result > 0) {
                return 1;
            } else if (result == 0) {
                // Same-day entries are ordered by meal rank, and the same meal name gives 0.
                return Integer.compare(mealRank(leftEntry.mMMEAL_SC_NM), mealRank(rightEntry.mMMEAL_SC_NM));
            } else {
                return -1;
            }
        }

        /**
         * The three Korean names for breakfast, lunch and dinner rank 0 to 2; any other name,
         * including null, ranks 3 and sorts after them on the same day.
         */
        private int mealRank(String mealName) {
            if ("아침".equals(mealName)) return 0;
            if ("점심".equals(mealName)) return 1;
            if ("저녁".equals(mealName)) return 2;
            return 3;
        }
    }

    /**
     * Fills the page with fixed placeholder strings; the service button appears only when the app
     * is ready, otherwise the alpha layer covers the page.
     */
    protected void bindDummyData() {
        if (isAppReady()) {
            setupServiceButton("L300");
        } else {
            showAlphaLayer();
        }
        descriptionText.setVisibility(View.GONE);
        dayText.setText(StringRes.com_card_school_menu_dummy_date);
        menuFirstText.setText(Html.fromHtml(context.getString(StringRes.com_card_school_menu_dummy_menu_1)));
        menuSecondText.setText(StringRes.com_card_school_menu_dummy_menu_2);
        allergyImage.setImageResource(DrawableRes.pc_ic_food_alr);
    }

    /**
     * If the dish text is null or blank, menuFirstText and the allergy icon keep their inflated
     * values; otherwise the icon switches on whether the dish text contains any of the school's
     * allergy codes.
     */
    protected void bindMenuData(MealEntry data) {
        descriptionText.setVisibility(View.GONE);
        dayText.setText(formatMealDate(data.mMLSV_YMD, data.mMMEAL_SC_NM));
        if (!StringUtil.isNullOrBlank(data.mDDISH_NM)) {
            SpannableString ss;
            ss = highlightAllergens(new SpannableString(data.mDDISH_NM), cardInfo.allergyCodes);
            menuFirstText.setText(ss);
            if (StringUtil.containsBlockedWord(data.mDDISH_NM, cardInfo.allergyCodes)) {
                allergyImage.setImageResource(DrawableRes.pc_ic_food_alr);
            } else {
                allergyImage.setImageResource(DrawableRes.pc_ic_food_def);
            }
        }
    }

    // Today as yyyyMMdd
    public String todayYmd() {
        // Uses the device clock and default locale; the result is stored with the no-data state.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(System.currentTimeMillis());
    }

    public String formatMealDate(String ymd, String mealScNm) {
        return buildDateLabel(ymd, mealScNm);
    }

    /**
     * Returns "" for a blank date or meal name, or when parsing throws. For example, month part 03
     * and day part 05 with meal "점심" give "3월 5일 [점심]".
     */
    private String buildDateLabel(String days, String meal) {
        if (StringUtil.isNullOrBlank(days) || StringUtil.isNullOrBlank(meal)) {
            return "";
        }
        try {
            @SuppressLint("SimpleDateFormat") SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.KOREAN);
            Date parsed = format.parse(days);
            if (parsed != null) {
                Calendar cal = Calendar.getInstance();
                cal.setTime(parsed);
                // Calendar.MONTH is zero-based, hence the +1.
                int month = cal.get(Calendar.MONTH) + 1;
                int day = cal.get(Calendar.DATE);
                return month + "월 " + day + "일 [" + meal + "]";
            }
        } catch (Exception ex) {
            ZemCrashlyticsLog.logDebug(TAG, ex.toString());
        }
        return "";
    }

    /**
     * Applies the card state to three copies at once: the meal cache, the current child profile
     * and the matching entry in the stored child list. Types 1 and 2 clear the cache, 3 records
     * the school with today's date, and 4 loads the meals; other types change nothing. It does
     * nothing before onAttach has found a current child.
     */
    public void updateChildMenu(int cardType, List<MealEntry> menuList) {
        if (childInfo == null) {
            return;
        }

        if (cardState == null) {
            cardState = new MealCache();
        }

        ChildListInfo childList = PrefManager.getInstance(context).getTotalChildInfo();
        for (ChildProfile child : childList.mChildList) {
            // The stored list holds separate profile objects, so the match is by id, and the
            // matching entry is updated alongside childInfo.
            if (child.mId.equals(childInfo.mId)) {
                switch (cardType) {
                    case 1:
                    case 2:
                        cardState.clear();
                        childInfo.TYPE_ADD_SCHOOL();
                        child.TYPE_ADD_SCHOOL();
                        break;
                    case 3:
                        cardState.setSchool(cardInfo, todayYmd());
                        childInfo.TYPE_NO_DATA(cardInfo, todayYmd());
                        child.TYPE_NO_DATA(cardInfo, todayYmd());
                        break;
                    case 4:
                        cardState.loadMeals(menuList);
                        childInfo.TYPE_MENU(menuList);
                        child.TYPE_MENU(menuList);
                        break;
                }
            }
        }

        // All three objects are written back even when no list entry matched; in that case the
        // cache is stored unchanged.
        PrefManager.getInstance(context).setCashData(cardState, childInfo.mId);
        PrefManager.getInstance(context).setCurrentChildInfo(childInfo);
        PrefManager.getInstance(context).setTotalChildInfo(childList);
    }

    /**
     * Stores the type for createView and passes the page list and card width on to the base class.
     * For example, two meals give two pages at the large width, one meal one page at the medium
     * width, and any empty state one blank page at the small width.
     */
    public void renderMenu(int cardType, List<MealEntry> menuList) {
        this.cardType = cardType;

        ArrayList<MealEntry> menuListEnt = new ArrayList<>();
        int totalWidth = cardWidthMedium;
        // Type 4 requires a non-null menuList; types 0, 1, 2, 3 and 5 ignore it.
        if (this.cardType == 4) {
            if (menuList.size() > 1) {
                totalWidth = cardWidthLarge;
            }
            for (MealEntry mealEntry : menuList) {
                menuListEnt.add(mealEntry);
            }
        } else if (this.cardType == 0) {
            totalWidth = cardWidthLarge;
            // Three blank entries only set the page count; type 0 pages ignore the item and show
            // placeholder text.
            for (int i = 0; i < 3; i++) {
                menuListEnt.add(new MealEntry());
            }
        } else {
            totalWidth = cardWidthSmall;
            menuListEnt.add(new MealEntry());
        }
        setHeightAndUpdate(menuListEnt, totalWidth, cardMargin);
    }

    @Override
    public void onViewCreated(View view) {
        // context is captured here and later used by onAttach and updateChildMenu to reach
        // PrefManager.
        context = view.getContext();
        ImageView nextBtn = (ImageView) view.findViewById(ViewIds.iv_child_location_header_next_btn);
        nextBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                ZemCrashlyticsLog.logDebug(TAG, "here = " + getCurrentPage());
                // The header button acts on whichever page is showing, the same as tapping that
                // page.
                onCardAction(getCurrentPage());

            }
        });
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View createView(LayoutInflater inflater, Object item, int position) {
        // Called once per pager item. The new page's views are looked up first because the bind
        // methods below write through the shared fields.
        View view = inflater.inflate(LayoutRes.com_school_menu_card_layout, null);

        dayText = (TextView) view.findViewById(ViewIds.txt_day);
        menuFirstText = (TextView) view.findViewById(ViewIds.txt_menu_first);
        menuSecondText = (TextView) view.findViewById(ViewIds.txt_menu_second);
        allergyImage = (ImageView) view.findViewById(ViewIds.iv_allergy);
        descriptionText = (TextView) view.findViewById(ViewIds.txt_description);
        mealCardLayout = (ConstraintLayout) view.findViewById(ViewIds.cl_meal_card);
        emptyGroup = (Group) view.findViewById(ViewIds.group_empty);

        // Types 1 and 5 show the same generic no-data text.
        switch (cardType) {
            case 0:
                bindDummyData();
                alphaLayer.setOnClickListener(v -> onHeaderNextClick(position, v));
                break;
            case 1:
                descriptionText.setText(StringRes.card_no_data_msg);
                break;
            case 2:
                descriptionText.setText(StringRes.phm_card_school_add_school_message);
                break;
            case 3:
                descriptionText.setText(StringRes.phm_card_school_menu_no_data_message);
                break;
            case 4:
                bindMenuData((MealEntry) item);
                break;
            case 5:
                descriptionText.setText(StringRes.card_no_data_msg);
                break;
        }
        if (noDataFlag) {
            descriptionText.setText(StringRes.card_no_data_msg);
        }
        // Only meal and placeholder pages show the meal layout; every other type shows the empty
        // group instead.
        if (cardType != 4 && cardType != 0) {
            mealCardLayout.setVisibility(View.GONE);
            emptyGroup.setVisibility(View.VISIBLE);
        } else {
            mealCardLayout.setVisibility(View.VISIBLE);
            emptyGroup.setVisibility(View.GONE);
        }

        view.setOnClickListener(v -> onItemClick(position, v));

        return view;
    }

    @Override
    public void onAttach() {
        // childInfo and cardState are refreshed on each attach, so updateChildMenu works on the
        // child that is current at that point.
        childInfo = PrefManager.getInstance(context).getCurrentChildInfo();

        if (childInfo == null) {
            cardState = null;
        } else {
            cardState = PrefManager.getInstance(context).getCashData(childInfo.mId);
        }

        SchoolMenuResponse.SchoolMenuData card = cardInfo;
        // Without school data, or with a blank education or school code, the add-school state is
        // shown directly and no request is made.
        if (card == null || StringUtil.isNullOrBlank(card.educationCode) || StringUtil.isNullOrBlank(card.schoolCode)) {
            renderMenu(2, null);
        } else {
            KidzApi api = new KidzApi(context);
            MenuResponseHandler callback = new MenuResponseHandler();
            // The request covers the dates DateUtil.getDateOffsetDays returns for offsets 0 and 1.
            api.getSchoolMeals(card.schoolCode, card.educationCode, DateUtil.getDateOffsetDays(0), DateUtil.getDateOffsetDays(1), callback);
        }
    }

    @Override
    public void bindData(HomeCardResponse response) {
        // A null response, a null result code or a code containing "TJ_5000000" marks the card as
        // having no data.
        if (response == null || response.resultCode == null || response.resultCode.contains("TJ_5000000")) {
            noDataFlag = true;
        } else {
            noDataFlag = false;
        }
        // A non-null response is cast to SchoolMenuResponse, and its data becomes what onAttach
        // uses for the request.
        cardInfo = response == null ? null : ((SchoolMenuResponse) response).data;
        setItemFactory(this);
    }

    /**
     * Rebuilds the dish text into a comma-joined list of dish names and colors each name whose
     * code group contains one of the given allergy codes. For example, "Rice (1.5)\nSoup (2)" with
     * codes ["5"] gives "Rice, Soup, " with only "Rice" colored. Spans already on the input are
     * not carried over.
     */
    public static SpannableString highlightAllergens(SpannableString content, ArrayList<String> allergies) {
        String[] provideList = content.toString().trim().split("\n");
        StringBuilder menuBuilder = new StringBuilder();
        ArrayList<String> allergyMenu = new ArrayList<>();
        ArrayList<Integer> allergyStarts = new ArrayList<>();

        for (String menu : provideList) {
            // Only the first whitespace token (the name) and the second (the parenthesized codes)
            // are used; a line made only of whitespace splits into no tokens and is skipped.
            String[] list = menu.split("\\s");
            if (list.length == 0) {
                continue;
            }
            String menuName = list[0];
            int nameStart = menuBuilder.length();
            // Each name is followed by ", ", so a non-empty result always ends with a trailing
            // separator.
            menuBuilder.append(menuName + ", ");

            if (allergies != null && !allergies.isEmpty() && list.length > 1) {
                // Codes are dot-separated, for example "(1.5.13)" becomes 1, 5 and 13, and each is
                // matched as an exact string.
                String menuAllergies = list[1].replace("(", "").replace(")", "");
                String[] allergyList = menuAllergies.split("\\.");
                for (String allergy : allergyList) {
                    // A line is recorded at most once, at the first matching code.
                    if (allergies.contains(allergy)) {
                        allergyMenu.add(menuName);
                        allergyStarts.add(nameStart);
                        break;
                    }
                }
            }
        }

        SpannableString ss = new SpannableString(menuBuilder.toString());

        if (allergyMenu.size() > 0) {
            for (int i = 0; i < allergyMenu.size(); i++) {
                String food = allergyMenu.get(i);
                // The span starts where this name was appended to the joined text.
                int start = allergyStarts.get(i);
                // The stored offset and the name's length cover exactly the name, not the
                // separator that follows it.
                ss.setSpan(new ForegroundColorSpan(Color.parseColor("#ff543d")), start, start + food.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return ss;
    }
}
