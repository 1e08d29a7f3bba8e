/*
 * Builds a full-screen menu whose look depends on the signed-in state. onCreateView inflates the
 * binding, caches its views, routes the fixed banner, header and footer views to this fragment's
 * onClick, and calls refreshLoginState to pick a LoginState and device type. showGridItems and
 * showSectionItems take menu data from the caller and build GridAdapter and SectionAdapter. Each
 * section nests a MenuListAdapter, whose service center row nests a ChildAdapter. Every adapter
 * reads the shared loginState while binding to dim, overlay or disable rows, and item clicks are
 * reported through MenuListener.onMenuItemSelected.
 */
package menu;

import com.skt.lib_commonmodule.ui.reliefphonebook.view.SpacingItemDecoration;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.FragmentFullMenuBinding;
import app.res.DimenRes;
import app.res.DrawableRes;
import app.res.LayoutRes;
import app.res.StringRes;
import app.res.ViewIds;

import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.PrefsHelper;
import com.skt.lib_commonmodule.util.StringUtil;

import java.util.ArrayList;

import util2.MemberManager;
import util2.PrefManager;

public class MenuFragment extends Fragment implements View.OnClickListener {
    /**
     * Callbacks to the host. onMenuItemSelected receives the MenuItem behind a clicked row or grid
     * button. onViewReady fires from onViewCreated, once the lists exist. onClick receives the
     * fixed views wired in bindClickListeners. Every call site skips the call when no listener is
     * set.
     */
    public interface MenuListener {
        void onMenuItemSelected(MenuItem menuItem);

        void onViewReady();

        void onClick(View v);
    }

    /**
     * Static, so every instance shares it. When true, GridAdapter dims and disables the
     * MY_LOCATION_SEND button whatever the login state is. Buttons that are already bound keep
     * their look until they are bound again.
     */
    public static boolean sLocationSendBLock = false;
    // Parent location permission codes that mean no location access
    private final String[] mBlockStateArray = {"L000", "L001", "L002"};

    /**
     * Chosen by refreshLoginState and read by every adapter at bind time to decide alpha, overlays
     * and enabled flags.
     */
    public enum LoginState {
        BEFORE_LOGIN,
        AFTER_LOGIN_PARING,
        AFTER_LOGIN_NOT_PARING,
        AFTER_LOGIN_NOT_LOCATION,
        MINI_PHONE,
    }

    /**
     * Identifies what a MenuItem leads to. The adapters key their special cases on it: for
     * example, SERVICE_CENTER selects the expandable row layout, and MY_LOCATION_SEND gets its own
     * grid button rules.
     */
    public enum MenuType {
        HABIT,
        GIFT,
        MODE,
        REPORT,
        RELIEF,
        MY_LOCATION_SEND,
        FAMILY_CONNECT,
        PARENTS,
        RELIEF_SETTING,
        TODAY_MEAL,
        DIGITAL_PARENTING,
        DIGITAL_LITERACY,
        PHOTO_PLAY_ZONE,
        MICRO_DUST,
        SCIENCE,
        EVENT_BENEFITS,
        SIREN,
        COUPON,
        EVENT,
        NOTIFICATION_SETTING,
        NOTICE,
        SERVICE_CENTER,
        USER_GUIDE,
        FAQ,
        SEND_COMMENT,
        SERVICE_OUT,
        LOCATION_SEARCH_LIST,
        TERMS,
        OPEN_SOURCE_LICENSE,
        APP_INFO,
        LIFE_INFO,
        CONTENTS,
        SUPPORT,
        LOCATION,
        RELIEF_PHONEBOOK,
        FIND_CHILD_PHONE,     // 자녀폰 찾기
        RELIEF_REPORT,
        MODE_APP_CONTROL_SETTING,
        MODE_REPORT,
        MODE_SLEEP_SETTING,

        HABIT_REGIST,         // 습관 등록하기
        HABIT_REPORT,
    }

    /**
     * Plain data for one menu entry, used at every level: grid button, section card, list row and
     * service center child. Constructors leave unpassed fields at Java defaults, so colorRes is 0,
     * children and badgeText may be null, and requiresPairing is false. Only the seven-argument
     * constructor fills every field that SectionAdapter reads; bindSection reads colorRes and
     * calls isEmpty on both children and badgeText.
     */
    public static class MenuItem {
        public int titleRes;
        public int iconRes;
        public int colorRes;
        public MenuType type;
        public boolean enabled = true;
        /**
         * Rows nested under this entry: a section's list rows, or the service center's child rows.
         */
        public ArrayList<MenuItem> children;

        /**
         * When true, the entry is dimmed or overlaid in states without pairing, such as
         * AFTER_LOGIN_NOT_PARING.
         */
        public boolean requiresPairing;
        /**
         * Sections show landingIcon only when this is non-empty.
         */
        public String badgeText;

        public MenuItem(int titleRes, int iconRes, int colorRes, MenuType type, boolean requiresPairing, String badgeText, ArrayList<MenuItem> children) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.type = type;
            this.requiresPairing = requiresPairing;
            this.badgeText = badgeText;
            this.children = children;
        }

        public MenuItem(int titleRes, int iconRes, MenuType type, boolean requiresPairing, String badgeText) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
            this.requiresPairing = requiresPairing;
            this.badgeText = badgeText;
        }

        /**
         * The only constructor that sets enabled; the others keep it true.
         */
        public MenuItem(int titleRes, int iconRes, MenuType type, String badgeText, boolean isEnable) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
            this.badgeText = badgeText;
            this.enabled = isEnable;
        }

        public MenuItem(int titleRes, int iconRes, MenuType type, String badgeText) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
            this.badgeText = badgeText;
        }

        public MenuItem(int titleRes, MenuType type, String badgeText) {
            this.titleRes = titleRes;
            this.type = type;
            this.badgeText = badgeText;
        }

        public MenuItem(int titleRes, int iconRes, MenuType type, ArrayList<MenuItem> children) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
            this.type = type;
            this.children = children;
        }
    }

    /**
     * Evaluated once, when the class loads, from CommonApplication.isParentApp(), so isKidsApp()
     * returns that fixed value for the whole process.
     */
    private static final boolean kidsAppBuild = CommonApplication.isParentApp();

    /**
     * Selects between the two app flavors throughout: grid span count, connect button text, and
     * which dimming and overlay rules apply.
     */
    static boolean isKidsApp() {
        return kidsAppBuild;
    }

    /**
     * Starts as BEFORE_LOGIN and is overwritten in refreshLoginState. Adapters read it only at
     * bind time, so after it changes the lists must be bound again to show the new state.
     */
    public LoginState loginState = LoginState.BEFORE_LOGIN;
    public MenuListener menuListener;
    public RecyclerView.ItemDecoration spacingDecoration;
    public SectionAdapter sectionAdapter;

    /**
     * Handed to GridAdapter by showGridItems. refreshLoginState sets it to "A" for guest or
     * type-one users in the kids app; otherwise it is read from PrefManager.
     */
    public String deviceType = null;
    public String savedValueC;
    public String savedValueB;
    /**
     * Set only on the kids-app path of refreshLoginState that reaches AFTER_LOGIN_PARING.
     * ItemViewHolder uses it to build the per-family preference key for isParentsPaired.
     */
    public String familyId;

    /**
     * Starts false and is refreshed from preferences by ItemViewHolder.bindItem only when familyId
     * is non-blank. A single value is shared by all rows of the fragment.
     */
    public boolean isParentsPaired;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created once per fragment, so that showGridItems can remove and re-add this same
        // instance instead of stacking decorations.
        spacingDecoration = new SpacingItemDecoration();
    }

    public Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated without attaching; the container attaches the returned root.
        binding = FragmentFullMenuBinding.inflate(layoutInflater, viewGroup, /*attach=*/false);
        // Captured here for the adapters' inflaters and the preference lookups. refreshLoginState
        // below passes it to MemberManager and PrefManager, so it must be set first.
        this.context = getContext();
        // bindViews must run before bindClickListeners, which dereferences every cached view.
        bindViews();
        bindClickListeners();
        refreshLoginState();
        return binding.getRoot();
    }

    public ConstraintLayout loginBanner;
    public TextView deviceText;
    public ConstraintLayout parentBanner;
    public TextView pairingText;

    public LinearLayout headerLayout;
    public ImageView headerIcon;
    public ImageView helpIcon;
    public View dividerView;
    public ArrayList<MenuItem> sectionItems;

    // Profile Info
    public ConstraintLayout infoPanel;
    public ImageView closeIcon;
    public TextView statusText;
    public ConstraintLayout statusPanel;
    public TextView helpText;
    public ImageView settingsIcon;
    public Button connectButton;
    public TextView titleText;
    public TextView subtitleText;
    public TextView moreText;

    public ConstraintLayout topPanel;
    public RecyclerView topMenuList;

    public GridAdapter gridAdapter;
    public RecyclerView gridMenuList;

    public ConstraintLayout middlePanel;
    public ConstraintLayout bottomPanel;
    public RecyclerView sectionMenuList;
    public Button footerButton;
    public LinearLayout footerLayout;
    public FragmentFullMenuBinding binding;
    public NestedScrollView scrollContainer;

    /**
     * Caches binding views in fields named for their role in this fragment, and sets the connect
     * button label according to the app flavor.
     */
    protected void bindViews() {
        // View groups
        headerLayout = binding.titleBarLayout;      // Top header
        dividerView = binding.barView;
        footerLayout = binding.gnbLayout;           // Bottom nav

        // Scroll content host
        scrollContainer = binding.scrollView;

        // Login status banner
        loginBanner = binding.zemConLayout;
        deviceText = binding.parentUserNameText;
        parentBanner = binding.childLogonLayout;
        pairingText = binding.titleText;

        // Right icons / quick actions
        headerIcon = binding.moreIcon;
        helpIcon = binding.nextIcon;
        helpText = binding.locationText;
        settingsIcon = binding.childUserImage;
        // The same button is kept as connectButton; its label depends on isKidsApp.
        Button locationSettingsButton = binding.button;
        connectButton = locationSettingsButton;

        if (MenuFragment.isKidsApp()) {
            locationSettingsButton.setText(StringRes.family_link_connect);
        } else {
            locationSettingsButton.setText(StringRes.family_link_connect_c);
        }
        // Profile info section
        infoPanel = binding.familyConnectLayout;
        closeIcon = binding.iconImage;
        statusText = binding.zemConCountText;
        statusPanel = binding.locationLayout;
        titleText = binding.updateDateText;
        subtitleText = binding.legalRepresentativeText;
        moreText = binding.noLocationText;

        // Sections: child profile, child grid areas, my profile
        topPanel = binding.childProfileLayout;      // Profile/location box
        middlePanel = binding.childNotPairingLayout;
        bottomPanel = binding.profileLayout;

        // Menu lists
        topMenuList = binding.familyConnectList;
        gridMenuList = binding.gridMenuList;
        sectionMenuList = binding.sectionList;

        // Footer actions
        footerButton = binding.cancelButton;
    }

    /**
     * Reports the bound MenuItem straight to the listener on click. Section cards, list rows and
     * service center children use it.
     */
    private class ItemClickListener extends OnSingleClickListener {
        MenuItem item;

        ItemClickListener(MenuItem item) {
            this.item = item;
        }

        @Override
        public void onSingleClick(View view) {
            if (MenuFragment.this.menuListener != null) {
                menuListener.onMenuItemSelected(this.item);
            }
        }
    }

    /**
     * Used by grid buttons. Instead of calling the listener inside the click callback, it posts
     * the dispatch to a Handler, so onMenuItemSelected runs after the current click event has
     * finished.
     */
    protected class DelayedClickListener extends OnSingleClickListener {
        MenuItem item;

        DelayedClickListener(MenuItem item) {
            this.item = item;
        }

        /**
         * Static entry used by the posted lambda; it calls dispatchItemClick on the listener it is
         * given.
         */
        public static void forwardClick(DelayedClickListener delayedClickListener) {
            delayedClickListener.dispatchItemClick();
        }

        private void dispatchItemClick() {
            if (MenuFragment.this.menuListener != null) {
                menuListener.onMenuItemSelected(this.item);
            }
        }

        @Override
        public void onSingleClick(View view) {
            // A no-argument Handler binds to the calling thread's Looper, which for a click
            // callback is the main thread.
            new Handler().post(() -> forwardClick(this));
        }
    }

    /**
     * Routes the fixed views to this fragment's onClick, which forwards them to
     * MenuListener.onClick; the host tells them apart by the View passed.
     */
    private void bindClickListeners() {
        loginBanner.setOnClickListener(this);
        parentBanner.setOnClickListener(this);
        pairingText.setOnClickListener(this);
        titleText.setOnClickListener(this);
        helpIcon.setOnClickListener(this);
        helpText.setOnClickListener(this);
        settingsIcon.setOnClickListener(this);
        connectButton.setOnClickListener(this);
        subtitleText.setOnClickListener(this);
        moreText.setOnClickListener(this);
        footerButton.setOnClickListener(this);
    }

    /**
     * Derives deviceType, then loginState, from MemberManager and PrefManager, checking in this
     * order. A guest gets BEFORE_LOGIN and a type-one user gets AFTER_LOGIN_NOT_PARING. In the
     * kids app, a blocked location permission gives AFTER_LOGIN_NOT_LOCATION and device code "M"
     * gives MINI_PHONE. Everything else ends in AFTER_LOGIN_PARING. Example: a kids-app user who
     * is neither guest nor type one, whose child info holds permission "L001", returns with
     * AFTER_LOGIN_NOT_LOCATION before the device check runs.
     */
    public void refreshLoginState() {
        // Determine device type
        if ((MenuFragment.isKidsApp() && MemberManager.getInstance(context).isGuest())
                || (MenuFragment.isKidsApp() && MemberManager.getInstance(context).isTypeOne())) {
            // Guest and type-one users in the kids app get the fixed type "A"; all others use the
            // stored type of the current child device.
            deviceType = "A";
        } else {
            deviceType = PrefManager.getInstance(context).getCurrentChildDeviceType();
        }

        // Resolve login / pairing state
        if (MemberManager.getInstance(context).isGuest()) {
            loginState = LoginState.BEFORE_LOGIN;
            return;
        }

        if (MemberManager.getInstance(context).isTypeOne()) {
            loginState = LoginState.AFTER_LOGIN_NOT_PARING;
            return;
        }

        if (MenuFragment.isKidsApp()) {
            // With no current child stored, the method returns without assigning, so loginState
            // keeps its previous value. On a fresh fragment that value is BEFORE_LOGIN.
            if (PrefManager.getInstance(context).getCurrentChildInfo() == null) {
                return;
            }

            // Each check calls getCurrentChildInfo again, and equals is called on the stored
            // permission, so that permission must be non-null here.
            for (String primaryCode : mBlockStateArray) {
                if (PrefManager.getInstance(context).getCurrentChildInfo().mParentLocationPermission.equals(primaryCode)) {
                    loginState = LoginState.AFTER_LOGIN_NOT_LOCATION;
                    return;
                }
            }


            // Checked only after the location block codes, so a blocked child with device "M" gets
            // AFTER_LOGIN_NOT_LOCATION, not MINI_PHONE.
            if (PrefManager.getInstance(context).getCurrentChildInfo().mDevice.equals("M")) {
                loginState = LoginState.MINI_PHONE;
                return;
            }

            // Recorded only on this path, for the paired-parents lookup in
            // ItemViewHolder.bindItem.
            familyId = PrefManager.getInstance(context).getCurrentChildInfo().mId;
        }

        // Any non-kids-app user who is neither guest nor type one comes straight here.
        loginState = LoginState.AFTER_LOGIN_PARING;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle bundle) {
        // Fires after onCreateView, so gridMenuList and sectionMenuList are already bound when the
        // listener responds.
        if (menuListener != null) menuListener.onViewReady();
    }

    /**
     * Builds a new GridAdapter over the caller's list on each call. Returns early when bindViews
     * has not yet set gridMenuList.
     */
    public void showGridItems(ArrayList<MenuItem> gridItems) {
        if (gridMenuList == null) return;

        gridAdapter = new GridAdapter(gridItems, deviceType);
        // Two columns in the kids app, one otherwise.
        GridLayoutManager grid = new GridLayoutManager(context, isKidsApp() ? 2 : 1);
        gridMenuList.setLayoutManager(grid);
        // Removing first keeps exactly one spacing decoration, even when this method runs several
        // times.
        gridMenuList.removeItemDecoration(spacingDecoration);
        gridMenuList.addItemDecoration(spacingDecoration);
        gridMenuList.setAdapter(gridAdapter);
    }

    /**
     * Replaces the section adapter with one over the given list. Unlike showGridItems it has no
     * null check, so it must run after onCreateView.
     */
    public void showSectionItems(ArrayList<MenuItem> sectionItems) {
        this.sectionItems = sectionItems;
        sectionAdapter = new SectionAdapter(context, this.sectionItems);
        sectionMenuList.setAdapter(sectionAdapter);
        // Keeps up to 30 off-screen section cards bound, which avoids rebuilding their nested
        // child lists while scrolling.
        sectionMenuList.setItemViewCacheSize(30);
        sectionMenuList.setLayoutManager(new LinearLayoutManager(context));
    }

    public void setMenuListener(MenuListener menuListener) {
        this.menuListener = menuListener;
    }

    /**
     * Removes the first grid entry whose type matches, and only that one. Nothing happens when
     * there is no adapter, the list is empty, or no entry matches. The adapter holds the caller's
     * list, so the removal also shows in the list passed to showGridItems. Example: for items
     * HABIT, GIFT, MODE, removing GIFT gives removeIndex 1 and notifyItemRemoved(1).
     */
    public void removeMenuItem(MenuType menuType) {
        if (gridAdapter == null) return;
        if (gridAdapter.items != null && gridAdapter.items.size() != 0) {
            int removeIndex = -1;
            int i = 0;
            while (true) {
                if (i >= gridAdapter.items.size()) {
                    break;
                } else if (gridAdapter.items.get(i).type.equals(menuType)) {
                    removeIndex = i;
                    break;
                } else {
                    i++;
                }
            }
            if (removeIndex >= 0) {
                gridAdapter.items.remove(removeIndex);
                // Notifies only the removed position, so RecyclerView can animate that one change
                // instead of redrawing everything.
                gridAdapter.notifyItemRemoved(removeIndex);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Forwards clicks on the fixed views set up in bindClickListeners; the click is dropped
        // when no listener is set.
        if (menuListener != null) {
            menuListener.onClick(view);
        }
    }

    /**
     * Adapter for the grid of buttons. Alpha and enabled state come from loginState and
     * sLocationSendBLock at bind time, and each button dispatches its click through
     * DelayedClickListener.
     */
    public class GridAdapter extends RecyclerView.Adapter<GridAdapter.GridViewHolder> {
        ArrayList<MenuItem> items;
        /**
         * A copy of the fragment's deviceType, taken when showGridItems built this adapter.
         */
        String deviceType;

        public GridAdapter(ArrayList<MenuItem> items, String deviceType) {
            this.items = items;
            this.deviceType = deviceType;
        }

        @Override
        @NonNull
        public GridViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = LayoutInflater
                    .from(viewGroup.getContext())
                    .inflate(LayoutRes.layout_com_full_menu_grid_item,
                            viewGroup, /*attachToRoot=*/false);
            return new GridViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GridViewHolder gridViewHolder, int position) {
            gridViewHolder.bindItem(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class GridViewHolder extends RecyclerView.ViewHolder {
            Button itemButton;

            GridViewHolder(View view) {
                super(view);
                itemButton = view.findViewById(ViewIds.btnGrid);
            }

            /**
             * Dims to 0.3 according to app flavor and loginState. In the kids app,
             * pairing-required items are dimmed when not paired or on MINI_PHONE. Otherwise,
             * everything is dimmed before login, and pairing-required items are dimmed when not
             * paired. The general rules here only lower alpha; MY_LOCATION_SEND is then handled on
             * its own below.
             */
            void bindItem(MenuItem item, int position) {
                if (MenuFragment.isKidsApp()) {
                    if ((loginState == LoginState.AFTER_LOGIN_NOT_PARING
                            || loginState == LoginState.MINI_PHONE) && item.requiresPairing) {
                        itemButton.setAlpha(0.3f);
                    }
                } else {
                    if (loginState == LoginState.BEFORE_LOGIN) {
                        itemButton.setAlpha(0.3f);
                    } else if (loginState == LoginState.AFTER_LOGIN_NOT_PARING
                            && item.requiresPairing) {
                        itemButton.setAlpha(0.3f);
                    }
                }

                itemButton.setText(item.titleRes);

                // 위치 전송 차단 버튼 대응
                if (item.type == MenuType.MY_LOCATION_SEND) {
                    if (sLocationSendBLock) {
                        itemButton.setAlpha(0.3f);
                        itemButton.setEnabled(false);
                    } else {
                        if (loginState == LoginState.AFTER_LOGIN_NOT_PARING
                                || loginState == LoginState.BEFORE_LOGIN) {
                            itemButton.setAlpha(0.3f);
                        } else {
                            // true 경우에만 버튼 선명하게 표현 및 활성화
                            itemButton.setAlpha(1.0f);
                            itemButton.setEnabled(true);
                        }
                    }
                }

                // Each bind installs a new listener for the item now at this position, so a
                // recycled button reports its current item, not a previous one.
                itemButton.setOnClickListener(new MenuFragment.DelayedClickListener(item));
            }
        }
    }

    /**
     * Adapter for section cards. Each card draws a colored, rounded title bar and nests a
     * MenuListAdapter over the section's children.
     */
    public class SectionAdapter extends RecyclerView.Adapter<SectionAdapter.SectionViewHolder> {
        Context context;
        LayoutInflater inflater;
        ArrayList<MenuItem> items;

        public SectionAdapter(Context context, ArrayList<MenuItem> items) {
            this.context = context;
            this.items = items;
            this.inflater =
                    (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @NonNull
        public SectionViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int position) {
            View view = inflater.inflate(LayoutRes.layout_com_full_menu_list_section_item, viewGroup, false);
            return new SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SectionViewHolder sectionViewHolder, int position) {
            sectionViewHolder.bindSection(items.get(position), position);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {
            MenuListAdapter childAdapter;
            RecyclerView childList;
            ConstraintLayout titleView;
            TextView titleText;
            ImageView landingIcon;

            GradientDrawable background;
            float cornerRadius;

            /**
             * Builds one GradientDrawable per holder and reuses it across binds, recoloring and
             * reshaping it each time.
             */
            SectionViewHolder(View view) {
                super(view);
                titleView = view.findViewById(ViewIds.section_title_view);
                titleText = view.findViewById(ViewIds.section_title_text);
                landingIcon = view.findViewById(ViewIds.section_landing_icon);
                childList = view.findViewById(ViewIds.section_child_list);
                childList.setLayoutManager(new LinearLayoutManager(SectionAdapter.this.context));

                // Corner radius in pixels, taken from the 10dp dimension once per holder.
                cornerRadius =
                        getResources().getDimensionPixelSize(DimenRes.dp_10);

                background = new GradientDrawable();
                background.setShape(GradientDrawable.RECTANGLE);
            }

            /**
             * Colors the title bar from colorRes, sets its alpha by loginState, shows landingIcon
             * when badgeText is non-empty, and attaches a fresh MenuListAdapter for the children.
             * Requires non-null children and badgeText.
             */
            void bindSection(MenuItem item, int position) {
                background.setColor(getResources().getColor(item.colorRes, null));
                // Radii come in four x/y pairs: top-left, top-right, bottom-right, bottom-left. A
                // section with no children gets all eight at cornerRadius. A section with children
                // rounds only the top pairs, so the bar meets the list below it with square
                // corners.
                if (item.children.isEmpty()) {
                    background.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius});
                } else {
                    background.setCornerRadii(new float[]{cornerRadius, cornerRadius, cornerRadius,
                            cornerRadius, 0f, 0f, 0f, 0f});
                }
                titleView.setBackground(background);

                titleText.setText(context.getString(item.titleRes));
                // Only BEFORE_LOGIN, AFTER_LOGIN_NOT_PARING and MINI_PHONE are handled; in other
                // states the title alpha and the card's enabled flag stay as this holder last had
                // them. Before login, only EVENT and SUPPORT stay at full alpha.
                switch (loginState) {
                    case BEFORE_LOGIN:
                        if (item.type.equals(MenuType.EVENT) || item.type.equals(MenuType.SUPPORT)) {
                            titleView.setAlpha(1.0f);
                        } else {
                            titleView.setAlpha(0.3f);
                        }
                        break;
                    case AFTER_LOGIN_NOT_PARING:
                        if (item.requiresPairing) {
                            titleView.setAlpha(0.3f);
                        } else {
                            titleView.setAlpha(1.0f);
                        }
                        break;
                    case MINI_PHONE:
                        // On MINI_PHONE, the MODE, HABIT and GIFT sections are dimmed and the
                        // whole card is disabled; other cards are re-enabled.
                        if (item.type.equals(MenuType.MODE) || item.type.equals(MenuType.HABIT) || item.type.equals(MenuType.GIFT)) {
                            titleView.setAlpha(0.3f);
                            itemView.setEnabled(false);
                        } else {
                            titleView.setAlpha(1.0f);
                            itemView.setEnabled(true);
                        }
                        break;
                }

                if (item.badgeText.isEmpty()) {
                    landingIcon.setVisibility(View.GONE);
                } else {
                    landingIcon.setVisibility(View.VISIBLE);
                }

                // Inject the adapter into the child list
                childAdapter = new MenuListAdapter(item.children);
                // A new child adapter on each bind, so a recycled card shows the current section's
                // rows.
                childList.setAdapter(childAdapter);

                // Item click
                itemView.setOnClickListener(new ItemClickListener(item));
            }
        }
    }

    /**
     * Adapter for the rows inside one section, with two view types: 1 for the SERVICE_CENTER row,
     * which expands to show its children, and 0 for an ordinary row.
     */
    public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MenuItem> items;
        LayoutInflater inflater;

        public MenuListAdapter(ArrayList<MenuItem> items) {
            this.items = items;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @NonNull
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            // View type 1 is the expandable service center row
            if (viewType == 1) {
                View itemLayout = inflater
                        .inflate(LayoutRes.layout_com_full_menu_list_item_service_center,
                                viewGroup, /*attachToRoot=*/false);
                return new ServiceCenterViewHolder(itemLayout);
            } else {
                View itemLayout = inflater
                        .inflate(LayoutRes.layout_com_full_menu_list_item,
                                viewGroup, /*attachToRoot=*/false);
                return new ItemViewHolder(itemLayout);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
            // The holder class decides which bind runs, and it matches the type that
            // getItemViewType chose for that position.
            if (viewHolder instanceof ItemViewHolder) {
                ((ItemViewHolder) viewHolder).bindItem(items.get(position), position);
            } else {
                ((ServiceCenterViewHolder) viewHolder).bindServiceCenter(items.get(position), position);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Example: a list of NOTICE, SERVICE_CENTER, FAQ yields view types 0, 1, 0.
            MenuItem item = items.get(position);
            return item.type == MenuType.SERVICE_CENTER ? 1 : 0;
        }

        class ItemViewHolder extends RecyclerView.ViewHolder {
            ImageView icon;
            TextView titleText;
            ImageView moreIcon;
            ImageView newIcon;
            View divider;
            FrameLayout overlay;

            ItemViewHolder(View view) {
                super(view);
                icon = view.findViewById(ViewIds.ivIcon);
                titleText = view.findViewById(ViewIds.menu_list_item_text);
                moreIcon = view.findViewById(ViewIds.menu_list_item_more);
                newIcon = view.findViewById(ViewIds.ivNewIcon);
                divider = view.findViewById(ViewIds.menu_list_item_divider);
                overlay = view.findViewById(ViewIds.menu_list_item_overlay);
            }

            /**
             * Sets the icon and title, then decides the overlay and enabled state in two passes.
             * The first pass goes by loginState. The second, in the kids app for child device "I",
             * applies pairing rules that override the first. Finally it shows the new badge for
             * NOTICE when the preference flag is set, and hides the divider on the first row.
             */
            void bindItem(MenuItem item, int position) {
                icon.setImageResource(item.iconRes);
                titleText.setText(context.getString(item.titleRes));
                // Before login, only NOTICE and EVENT_BENEFITS stay uncovered. Without pairing,
                // pairing-required rows are covered. With location blocked in the kids app, only
                // SIREN is covered and disabled. AFTER_LOGIN_PARING has no case and leaves the
                // overlay as last set.
                switch (loginState) {
                    case BEFORE_LOGIN:
                        if (item.type.equals(MenuType.NOTICE) || item.type.equals(MenuType.EVENT_BENEFITS)) {
                            overlay.setVisibility(View.GONE);
                        } else {
                            overlay.setVisibility(View.VISIBLE);
                        }
                        break;
                    case AFTER_LOGIN_NOT_PARING:
                        if (item.requiresPairing) {
                            overlay.setVisibility(View.VISIBLE);
                        } else {
                            overlay.setVisibility(View.GONE);
                        }
                        break;
                    case AFTER_LOGIN_NOT_LOCATION:
                        if (MenuFragment.isKidsApp()) {
                            if (item.type.equals(MenuType.SIREN)) {
                                overlay.setVisibility(View.VISIBLE);
                                itemView.setEnabled(false);
                            }
                        }
                        break;
                    case MINI_PHONE:
                        // On MINI_PHONE the listed feature rows are covered and disabled. Every
                        // other row is explicitly uncovered and re-enabled, because a recycled row
                        // may carry an earlier bind's state.
                        if (item.type.equals(MenuType.PHOTO_PLAY_ZONE)
                                || item.type.equals(MenuType.RELIEF_REPORT)
                                || item.type.equals(MenuType.FIND_CHILD_PHONE)
                                || item.type.equals(MenuType.MODE_APP_CONTROL_SETTING)
                                || item.type.equals(MenuType.MODE_SLEEP_SETTING)
                                || item.type.equals(MenuType.MODE_REPORT)
                                || item.type.equals(MenuType.HABIT_REGIST)
                                || item.type.equals(MenuType.HABIT_REPORT)
                        ) {
                            overlay.setVisibility(View.VISIBLE);
                            itemView.setEnabled(false);
                        } else {
                            overlay.setVisibility(View.GONE);
                            itemView.setEnabled(true);
                        }
                        break;
                }

                // 온보딩 미연동 case에 대한 처리
                if (MenuFragment.isKidsApp()) {
                    // Read on every bind. It is null when no child is stored, and then the
                    // override below is skipped.
                    ChildProfile childProfile = PrefManager.getInstance(context).getCurrentChildInfo();

                    // The stored flag defaults to true when it is missing. Example: familyId "42"
                    // reads the key "42_kidz_current_parents_paired". When familyId is blank,
                    // isParentsPaired keeps whatever value it last had.
                    if (!StringUtil.isNullOrBlank(familyId)) {
                        isParentsPaired = PrefsHelper.getInstance(context).getBoolean(familyId + "_kidz_current_parents_paired", true);
                    }

                    // For a child with device code "I", this replaces the login-state overlay.
                    // RELIEF_SETTING is covered only without paired parents,
                    // MODE_APP_CONTROL_SETTING is always covered, and every other row is
                    // uncovered, even a row the first pass covered.
                    if (childProfile != null && childProfile.mDevice.equalsIgnoreCase("I")) {
                        // 온보딩 미연동
                        if (!isParentsPaired && item.type.equals(MenuType.RELIEF_SETTING)) {
                            overlay.setVisibility(View.VISIBLE);
                        } else if (item.type.equals(MenuType.MODE_APP_CONTROL_SETTING)) {
                            overlay.setVisibility(View.VISIBLE);
                        } else {
                            overlay.setVisibility(View.GONE);
                        }
                    }
                }

                // The badge shows only on the NOTICE row, and only while the KEY_NOTICE_SHOW_BADGE
                // flag is set.
                if (PrefsHelper.getInstance(context).getFlag("KEY_NOTICE_SHOW_BADGE") && item.type == MenuType.NOTICE) {
                    newIcon.setVisibility(View.VISIBLE);
                } else {
                    newIcon.setVisibility(View.GONE);
                }
                // The first row of each section's list hides its divider.
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                }

                // Item click
                itemView.setOnClickListener(new ItemClickListener(item));
            }
        }

        /**
         * Row for SERVICE_CENTER that toggles a nested child list. The expanded flag lives in the
         * holder, and the ConstraintSet is reused on every bind.
         */
        class ServiceCenterViewHolder extends RecyclerView.ViewHolder {
            ConstraintLayout container;
            RecyclerView childList;
            ImageView icon;
            TextView titleText;
            ImageView moreIcon;
            ImageView newIcon;
            View divider;
            ChildAdapter childAdapter;

            ConstraintSet constraintSet = new ConstraintSet();

            /**
             * Kept per holder, not per item; toggled by onServiceCenterClick.
             */
            Boolean expanded = Boolean.FALSE;

            public ServiceCenterViewHolder(View itemView) {
                super(itemView);
                container = itemView.findViewById(ViewIds.clServiceCenter);
                icon = itemView.findViewById(ViewIds.ivIcon);
                titleText = itemView.findViewById(ViewIds.menu_list_item_text);
                moreIcon = itemView.findViewById(ViewIds.menu_list_item_more);
                newIcon = itemView.findViewById(ViewIds.ivNewIcon);
                divider = itemView.findViewById(ViewIds.menu_list_item_divider);
                childList = itemView.findViewById(ViewIds.rvChildList);
                childList.setLayoutManager(new LinearLayoutManager(context));
            }

            /**
             * Before login, the click is reported as a normal selection and the row never expands.
             * Otherwise it flips expanded and calls notifyDataSetChanged on the enclosing
             * MenuListAdapter, so bindServiceCenter redraws the row in its new state.
             */
            private void onServiceCenterClick(MenuFragment.MenuItem menuItem, View view) {
                if (loginState == MenuFragment.LoginState.BEFORE_LOGIN) {
                    if (MenuFragment.this.menuListener != null)
                        MenuFragment.this.menuListener.onMenuItemSelected(menuItem);
                    return;
                }

                expanded = !expanded;
                notifyDataSetChanged();
            }

            /**
             * Before login, the row is faded (the arrow down to 0.09) and always shows the open
             * arrow. Otherwise the container's constraints are cloned, the icon's bottom margin is
             * set to 8dp when expanded or 15dp when collapsed, the child list's constraints are
             * cleared from the set, and the set is applied back.
             */
            void bindServiceCenter(MenuFragment.MenuItem item, int position) {
                icon.setImageResource(item.iconRes);

                titleText.setText(context.getString(item.titleRes));

                // Created only when the holder has none, so later binds keep the adapter and the
                // children set here.
                if (childAdapter == null) {
                    childAdapter = new ChildAdapter(item.children);
                    childList.setAdapter(childAdapter);
                }

                if (loginState == MenuFragment.LoginState.BEFORE_LOGIN) {
                    icon.setAlpha(0.3f);
                    titleText.setAlpha(0.3f);
                    moreIcon.setAlpha(0.09f);
                    divider.setAlpha(0.3f);
                    moreIcon.setImageResource(DrawableRes.pc_ic_open_nor);
                } else {
                    // Cloning first keeps every other constraint in the container as laid out, so
                    // only the margin and the child list's entries differ when the set is applied.
                    constraintSet.clone(container);

                    if (expanded) {
                        moreIcon.setImageResource(DrawableRes.pc_ic_close_nor);
                        childList.setVisibility(View.VISIBLE);

                        constraintSet.setMargin(ViewIds.ivIcon, ConstraintSet.BOTTOM
                                , DimenUtil.getPixelDimen(MenuFragment.this.context, DimenRes.dp_8));
                    } else {
                        moreIcon.setImageResource(DrawableRes.pc_ic_open_nor);
                        childList.setVisibility(View.GONE);

                        constraintSet.setMargin(ViewIds.ivIcon, ConstraintSet.BOTTOM
                                , DimenUtil.getPixelDimen(MenuFragment.this.context, DimenRes.dp_15));
                    }

                    // Drops every constraint recorded for the child list in this set before the
                    // set is applied.
                    constraintSet.clear(ViewIds.rvChildList);

                    container.setConstraintSet(constraintSet);
                }

                // Replaced on each bind, so the lambda holds the current item.
                itemView.setOnClickListener(view -> onServiceCenterClick(item, view));
            }
        }
    }

    /**
     * Adapter for the service center's child rows. Each row shows a title and reports its item
     * through ItemClickListener, unless the rule in bindChildItem blocks it.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        ArrayList<MenuItem> items;
        LayoutInflater inflater;

        public ChildAdapter(ArrayList<MenuItem> items) {
            this.items = items;
            inflater = (LayoutInflater) MenuFragment.this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        @NonNull
        public ChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int position) {
            View itemLayout = inflater
                    .inflate(LayoutRes.layout_com_full_menu_list_child_item,
                            parent, /*attachToRoot=*/false);
            return new ChildViewHolder(itemLayout);
        }

        @Override
        public void onBindViewHolder(@NonNull ChildViewHolder childViewHolder, int position) {
            childViewHolder.bindChildItem(items.get(position));
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class ChildViewHolder extends RecyclerView.ViewHolder {
            TextView itemText;

            ChildViewHolder(View view) {
                super(view);
                itemText = view.findViewById(ViewIds.menu_list_child_item_text);
            }

            /**
             * In the non-kids app after pairing, SERVICE_OUT is dimmed and the method returns
             * before any listener is set, so that row gets no click handler from this bind. Every
             * other row gets a new listener on each bind.
             */
            void bindChildItem(MenuFragment.MenuItem item) {
                itemText.setText(item.titleRes);

                if (loginState == LoginState.AFTER_LOGIN_PARING
                        && item.type == MenuType.SERVICE_OUT
                        && !MenuFragment.isKidsApp()) {
                    itemText.setAlpha(0.3f);
                    return;
                }
                // Item click
                itemView.setOnClickListener(new ItemClickListener(item));
            }
        }
    }

}
