/*
 * Home card view holder that shows the current child's profile, coin count and dust reading, or a
 * guest or add-child placeholder. bindData picks one of three layouts from MemberManager's guest
 * flag, hasChildren and the current child stored in PrefManager. For a member whose child has a
 * school address it calls loadChildWeather, whose callbacks set dustLevelName and dustStatus
 * before showDustLevel draws them. With more than one related child, ChildPagerAdapter pages their
 * images, and a swipe stores the selected child and posts change events on EventBus. The holder
 * registers with EventBus when built and redraws the coin text on the main thread when a coin
 * update event arrives.
 */
package app.homecard;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.ui.home.cardholder.BaseCardViewHolder;
import com.skt.lib_commonmodule.util.ErrorCodeManager;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.microdust.MicroDustActivity;
import com.skt.tjuniorparents.ui.relation.ChildAddPhoneActivity;
import com.skt.tjuniorparents.ui.relation.ChildEditActivity;

import java.util.ArrayList;

import app.ui.binding.ProfileTutorialBinding;
import app.childapp.support.ChildApiService;
import app.callback.KidzResponseCallback;
import safety.data.AirQualityResponse;
import api.ImageLoader;
import app.home.card.DustLevelMap;
import dust.ChildDustChecker;
import analytics.Analytics;
import event.bus.EventBus;
import event.bus.EventNames;
import event.bus.EventReceiver;
import util2.ActivityStack;
import util2.AppSettings;
import util2.MemberManager;
import util2.PrefManager;
import util2.ZemCrashlyticsLog;

public class ParentProfileHolder extends BaseCardViewHolder implements EventReceiver {
    private ProfileTutorialBinding binding;
    private String logTag = "ParentProfileHolder";
    private ChildPagerAdapter pagerAdapter;
    private OnSingleClickListener profileClickListener;
    /**
     * Set only in the child branch of bindData; the adapter's getCount and onPageSelected read it,
     * so until then the pager has no pages.
     */
    private ArrayList<ChildProfile> relatedChildren;
    /**
     * Written only on a non-empty successful response and never reset; failure paths clear
     * dustLevelName instead, which alone makes showDustLevel show the no-data message.
     */
    private String dustStatus;
    /**
     * Starts at the same literal level the guest and no-child layouts draw; loadChildWeather
     * overwrites it before each showDustLevel call.
     */
    private String dustLevelName = "좋음";

    /**
     * Binds the views, wires the listeners and registers for events; the adapter is given the top
     * activity from ActivityStack because instantiateItem needs it to inflate pages.
     */
    public ParentProfileHolder(View layout) {
        super(layout);
        setLayoutResource(R.layout.phm_profile_card_layout);
        binding = ProfileTutorialBinding.bind(itemView.findViewById(R.id.cl_card_layout));
        setupClickListeners(layout);
        EventBus.getInstance().register(this);
        // The adapter's own list starts from ChildListInfo, but its page count follows
        // relatedChildren, so it shows zero pages until bindData runs.
        pagerAdapter = new ChildPagerAdapter(ChildListInfo.getRelatedChildArray(itemView.getContext()), ActivityStack.getInstance().getTopActivity());
        binding.tutorialPager.setAdapter(pagerAdapter);
    }

    // Refreshes the zem coin text
    private void updateCoinText() {
        if (binding != null && binding.txtZemCoin != null) {
            // Reads the coin from AppSettings, not from the bound child, so after an update event
            // this replaces the value bindData set from currentChild.mCoin.
            binding.txtZemCoin.setText(StringUtil.formatNumber(AppSettings.getZemCoin(itemView.getContext())));
        }
    }

    // Shows or hides the divider and zem coin views
    private void setDetailVisible(boolean visible) {
        if (visible) {
            binding.llDivider.setVisibility(View.VISIBLE);
            binding.imgZemCoin.setVisibility(View.VISIBLE);
            binding.txtZemCoin.setVisibility(View.VISIBLE);
        } else {
            binding.llDivider.setVisibility(View.GONE);
            binding.imgZemCoin.setVisibility(View.GONE);
            binding.txtZemCoin.setVisibility(View.GONE);
        }
    }

    /**
     * True when the stored related-child list has at least one entry; ChildCardClickListener also
     * calls this on every click, so the check is made at tap time.
     */
    boolean hasChildren() {
        return ChildListInfo.getRelatedChild(itemView.getContext()).mChildList.size() > 0;
    }

    // Sets up click listeners for the card views
    private void setupClickListeners(final View layout) {
        // Guests get the login popup; for members the dust screen opens only when ChildDustChecker
        // allows it for the stored current child, otherwise the tap does nothing.
        binding.txtDust.setOnClickListener(
                new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        ChildProfile childInfo = PrefManager.getInstance(itemView.getContext()).getCurrentChildInfo();
                        if (MemberManager.getInstance(itemView.getContext()).isGuest()) {
                            Activity activity = ActivityStack.getInstance().getTopActivity();
                            ParentsBaseActivity.showLoginPopup(activity);
                        } else {
                            if (ChildDustChecker.isMicroDustAvailable(itemView.getContext(), childInfo)) {
                                Analytics.trackEvent("HM_Card_Dust_Touch");
                                Intent intent = new Intent(layout.getContext(), MicroDustActivity.class);
                                layout.getContext().startActivity(intent);
                            }
                        }
                    }
                }
        );

        // The same listener instance is later handed to every pager page image, so the
        // single-child image and the paged images open the same popup.
        profileClickListener = new ChildCardClickListener(this, layout);
        binding.tutorialPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                binding.profileIndicator.selectIndicator(position);
                PrefManager.getInstance(itemView.getContext()).setCurrentChildInfo(relatedChildren.get(position));
                // This holder's onReceiveEvent acts only on the coin event, so this card's name,
                // coins and dust are not redrawn from these posts.
                EventBus.getInstance().post(EventNames.changeChildFromProfileEvent, null);
                EventBus.getInstance().post(EventNames.updateTitleNewBadgeEvent, null);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Setup for child add/name text click listeners
        OnSingleClickListener addChildClick = new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (MemberManager.getInstance(itemView.getContext()).isGuest()) {
                    Activity activity = ActivityStack.getInstance().getTopActivity();
                    ParentsBaseActivity.showLoginPopup(activity);
                } else {
                    // Opens child registration, or child editing when a child exists
                    if (!hasChildren()) {
                        Intent intent = new Intent(itemView.getContext(), ChildAddPhoneActivity.class);
                        itemView.getContext().startActivity(intent);
                    } else {
                        // The edit screen gets the stored current child from PrefManager under the
                        // "ChildInfo" extra key.
                        Intent intent = new Intent(layout.getContext(), ChildEditActivity.class);
                        ChildProfile info = PrefManager.getInstance(layout.getContext()).getCurrentChildInfo();
                        intent.putExtra("ChildInfo", info);
                        layout.getContext().startActivity(intent);
                    }
                }
            }
        };

        binding.dummyImage.setOnClickListener(profileClickListener);
        // Only the header image logs an analytics event before running the shared add/edit
        // handler; the nickname and name texts run it directly.
        binding.imgProfileInfo.setOnClickListener(view -> handleHeaderClick(addChildClick, view));
        binding.txtProfileNickname.setOnClickListener(addChildClick);
        binding.txtProfileName.setOnClickListener(addChildClick);
    }

    // Logs the header profile touch, then forwards the click
    private static void handleHeaderClick(OnSingleClickListener clickListener, View view) {
        // Logged before forwarding, so the event is recorded even for a guest who only gets the
        // login popup.
        Analytics.trackEvent("MN_Header_Profile_Touch");
        clickListener.onClick(view);
    }

    /**
     * When ErrorCodeManager holds the "L100" code no request is made and the no-data message is
     * shown; otherwise the loading state is drawn first and every callback outcome ends in
     * showDustLevel.
     */
    private void loadChildWeather(final View parentView) {
        if(ErrorCodeManager.getInstance(itemView.getContext()).hasErrorCode("L100")) {
            binding.txtDust.setText(R.string.card_no_data_msg);
            binding.txtDust.setVisibility(View.VISIBLE);
            binding.ivDust.setVisibility(View.GONE);
            return;
        }
        showLoadingState(); // Show waiting state

        // Needs a stored current child; bindData calls this only after checking currentChild is
        // non-null and has a school address.
        ChildProfile childProfile = PrefManager.getInstance(itemView.getContext()).getCurrentChildInfo();

        ChildApiService apiService = new ChildApiService(parentView.getContext());
        // The reading is requested by the child's mId, and the response writes the shared dust
        // fields rather than returning a value.
        apiService.getChildStatus(childProfile.mId, new KidzResponseCallback<AirQualityResponse>() {
            @Override
            public void onKidzResponse(AirQualityResponse weatherResponse) {
                // An empty airData (no reading) is no data, as on the micro dust screen, not the last child's level.
                if (weatherResponse != null && !weatherResponse.airData.isEmpty()) {
                    ZemCrashlyticsLog.logDebug(logTag, weatherResponse.toString());
                    // Only the first airData entry is used; its level name picks the text and
                    // icon, and its status gates whether they are drawn at all.
                    dustLevelName = weatherResponse.airData.get(0).pm10levelName;
                    dustStatus = weatherResponse.airData.get(0).status;
                } else {
                    dustLevelName = "";
                }
                showDustLevel();
            }

            @Override
            public void onKidzError(String errorMessage, Object errorObject) {
                ZemCrashlyticsLog.logInfo(logTag, "getChildWeather Info ERROR =" + errorMessage);
                // Clearing the level name makes showDustLevel fall back to the no-data message,
                // whatever dustStatus still holds.
                dustLevelName = "";
                showDustLevel();
            }

            @Override
            public void onKidzOverloadError() {
                // Runs the base class's overload handling first, then shows no data like any other
                // failure.
                super.onKidzOverloadError();
                dustLevelName = "";
                showDustLevel();
            }
        });
    }

    @Override
    public void onCardClick(View view) {
    }

    @Override
    public void bindData(HomeCardResponse response) {
        // Three exclusive layouts: guest, member with a related child and a stored current child,
        // and everything else, which also covers a member whose children exist but who has no
        // stored current child.
        ChildProfile currentChild = PrefManager.getInstance(itemView.getContext()).getCurrentChildInfo();

        // The guest layout shows a fixed dust placeholder and hides the profile info image, so the
        // header add/edit handler cannot be reached from it.
        if(MemberManager.getInstance(itemView.getContext()).isGuest()) {
            // Guest logic
            binding.dummyImage.setVisibility(View.VISIBLE);
            setDetailVisible(false); // Hide zem coin and divider
            binding.imgProfileInfo.setVisibility(View.GONE);
            binding.txtProfileNickname.setVisibility(View.VISIBLE);
            binding.txtProfileNickname.setText("로그인 후 이용 가능해요.");
            binding.txtProfileName.setVisibility(View.GONE);
            binding.llDummyAddChild.setVisibility(View.GONE);
            binding.imgAddChild.setVisibility(View.GONE);
            binding.clDust.setVisibility(View.VISIBLE);
            binding.profileIndicator.setVisibility(View.GONE);
            binding.txtDust.setText("미세먼지 좋음");
            binding.txtDust.setVisibility(View.VISIBLE);
            binding.ivDust.setImageResource(DustLevelMap.getInstance().getLevel("좋음"));
            binding.ivDust.setVisibility(View.VISIBLE);
            // Center txtProfileNickname horizontally
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.txtProfileNickname.getLayoutParams();
                binding.txtProfileNickname.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(hasChildren() && currentChild != null) {
            // Normal child card
            binding.dummyImage.setVisibility(View.GONE);
            relatedChildren = ChildListInfo.getRelatedChildArray(itemView.getContext());
            // Hands the adapter the same list the holder keeps, so page contents and page count
            // agree.
            pagerAdapter.setChildren(relatedChildren);
            // Conditional detail visibility
            if("M".equals(currentChild.mDevice)) {
                setDetailVisible(false);
            } else {
                setDetailVisible(true);
            }
            binding.llDummyAddChild.setVisibility(View.GONE);
            binding.imgAddChild.setVisibility(View.GONE);
            binding.imgProfileInfo.setVisibility(View.VISIBLE);
            // A non-empty nickname wins; otherwise the full name goes in the other text view, so
            // only one of the two is visible.
            if(currentChild.mChildNickname != null && currentChild.mChildNickname.length() > 0) {
                binding.txtProfileNickname.setVisibility(View.VISIBLE);
                binding.txtProfileNickname.setText(currentChild.mChildNickname);
                binding.txtProfileName.setVisibility(View.GONE);
            } else {
                binding.txtProfileNickname.setVisibility(View.GONE);
                binding.txtProfileName.setVisibility(View.VISIBLE);
                binding.txtProfileName.setText(currentChild.mChildName);
            }
            // The coin shown here comes from the child profile; a later coin event replaces it
            // with the AppSettings value.
            binding.txtZemCoin.setText(StringUtil.formatNumber(currentChild.mCoin));
            binding.clDust.setVisibility(View.VISIBLE);

            // Without a school address no dust request is made and a prompt to register one takes
            // the reading's place.
            if (currentChild.mSchoolAddress == null || currentChild.mSchoolAddress.length() == 0) {
                showNeedAddressMessage();
            } else {
                loadChildWeather(itemView);
            }

            binding.profileIndicator.setVisibility(View.GONE);
            try {
                // More than one child swaps the single dummyImage for the pager with indicators;
                // exactly one child shows its image in dummyImage instead.
                if (ChildListInfo.getRelatedChildArray(itemView.getContext()).size() > 1) {
                    int position = 0;
                    // Finds the stored current child by mId; if no child matches, position stays 0
                    // and the first page is shown. For example, with three children and the stored
                    // one second, position becomes 1.
                    for (ChildProfile child : relatedChildren) {
                        if (child.mId.equals(currentChild.mId)) {
                            position = relatedChildren.indexOf(child);
                        }
                    }

                    binding.tutorialPager.setVisibility(View.VISIBLE);
                    binding.dummyImage.setVisibility(View.GONE);
                    binding.profileIndicator.setVisibility(View.VISIBLE);
                    binding.profileIndicator.buildIndicators(ChildListInfo.getRelatedChildArray(itemView.getContext()).size(), R.drawable.pc_ic_mu_circle_purple_none, R.drawable.pc_ic_mu_circle_purple_sel);
                    binding.profileIndicator.selectIndicator(position);
                    // Moving the pager to the stored child's index means any resulting
                    // onPageSelected stores that same child again instead of switching to another.
                    binding.tutorialPager.setCurrentItem(position);
                    // Because getItemPosition returns POSITION_NONE, this drops and rebuilds every
                    // page with the current images.
                    pagerAdapter.notifyDataSetChanged();
                } else {
                    binding.dummyImage.setVisibility(View.VISIBLE);
                    binding.tutorialPager.setVisibility(View.GONE);
                    ImageLoader.getInstance(itemView.getContext()).loadViewWithPlaceholder(binding.dummyImage, currentChild.mImage,
                            binding.dummyImage.getResources().getDrawable(R.drawable.pc_img_profile_def_c, null), false);
                    if (!StringUtil.isNullOrBlank(currentChild.mImage)) {
                        binding.dummyImage.setImageResource(0);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // No child registered yet
            // Default: hide zem coin and details
            setDetailVisible(false);

            // No-child layout: a default image, the add-child guide text and add icon, with the
            // dust row hidden.
            binding.dummyImage.setVisibility(View.VISIBLE);
            binding.dummyImage.setImageResource(R.drawable.pc_img_profile_def_c);
            binding.llDummyAddChild.setVisibility(View.VISIBLE);
            binding.imgProfileInfo.setVisibility(View.GONE);
            binding.txtProfileNickname.setVisibility(View.VISIBLE);
            binding.txtProfileNickname.setText(R.string.home_add_child_guide_text);
            binding.txtProfileName.setVisibility(View.GONE);
            binding.imgAddChild.setVisibility(View.VISIBLE);
            binding.clDust.setVisibility(View.GONE);
            binding.profileIndicator.setVisibility(View.GONE);
            binding.txtDust.setText("미세먼지 좋음");
            binding.txtDust.setVisibility(View.VISIBLE);
            binding.ivDust.setImageResource(DustLevelMap.getInstance().getLevel("좋음"));
            binding.ivDust.setVisibility(View.VISIBLE);
            try {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) binding.txtProfileNickname.getLayoutParams();
                binding.txtProfileNickname.setLayoutParams(params);
                params.addRule(RelativeLayout.CENTER_HORIZONTAL, 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onViewCreated(View view) {
        setNoElevation();
        clearBackground();
        resetMargins();
    }

    @Override
    public void onReceiveEvent(Object... args) {
        // Acts only when the first argument is a String equal to the coin update key; args must
        // hold at least one element.
        ZemCrashlyticsLog.logDebug(logTag, "received event!!");
        if (args[0] instanceof String) {
            String key = (String) args[0];
            if (EventNames.updateZemCoinEvent.equals(key)) {
                ZemCrashlyticsLog.logDebug(logTag, "received event!!  UPDATE_ZEM_COIN=" + AppSettings.getZemCoin(itemView.getContext()));
                // Posting to the main looper means the text view is touched on the main thread
                // whichever thread delivered the event.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(this::updateCoinText);
            }
        }
    }

    @Override
    public void cancelEvent() {
    }

    /**
     * Used instead of a dust request when the current child has no school address.
     */
    private void showNeedAddressMessage() {
        String msg = itemView.getContext().getString(R.string.need_to_register_address);
        binding.txtDust.setText(msg);
        binding.txtDust.setVisibility(View.VISIBLE);
        binding.ivDust.setVisibility(View.GONE);
    }

    /**
     * Drawn before the dust request starts; its icon comes from DustLevelMap under the waiting
     * level name, and showDustLevel later replaces it.
     */
    private void showLoadingState() {
        binding.txtDust.setText("정보를 기다리는 중이에요.");
        binding.txtDust.setVisibility(View.VISIBLE);
        binding.ivDust.setImageResource(DustLevelMap.getInstance().getLevel("대기중"));
        binding.ivDust.setVisibility(View.VISIBLE);
    }

    private void showDustLevel() {
        // A level is drawn only when the name is non-empty and not "-" (no reading, as on the micro dust
        // screen) and status is "1". Anything else shows the no-data message.
        if (dustLevelName != null  && dustLevelName.length() > 0 && !"-".equals(dustLevelName) && "1".equals(dustStatus)) {
            binding.txtDust.setText("미세먼지 " + dustLevelName);
            binding.txtDust.setVisibility(View.VISIBLE);
            binding.ivDust.setImageResource(DustLevelMap.getInstance().getLevel(dustLevelName));
            binding.ivDust.setVisibility(View.VISIBLE);
        } else {
            binding.txtDust.setText(R.string.card_no_data_msg);
            binding.txtDust.setVisibility(View.VISIBLE);
            binding.ivDust.setVisibility(View.GONE);
        }
    }

    /**
     * Inner class so pages can share the holder's profileClickListener; page count follows the
     * holder's relatedChildren while page content comes from its own children list, and bindData
     * sets both to the same list.
     */
    public class ChildPagerAdapter extends PagerAdapter {
        private ArrayList<ChildProfile> children;
        private Activity activity;
        public ChildPagerAdapter(ArrayList<ChildProfile> children, Activity activity) {
            this.children = children;
            this.activity = activity;
        }
        private void setChildren(ArrayList<ChildProfile> children) {
            this.children = children;
            notifyDataSetChanged();
        }
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
        @Override
        public int getCount() {
            return relatedChildren == null ? 0 : relatedChildren.size();
        }
        @Override
        public int getItemPosition(@NonNull Object object) {
            // Tells the pager that no old page is still valid, so every notifyDataSetChanged
            // discards and recreates all pages.
            return POSITION_NONE;
        }
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = null;
            // Without an activity nothing is inflated and null is returned as the page object.
            if (activity != null) {
                v = activity.getLayoutInflater().inflate(R.layout.layout_com_child_list, null);
                ImageView ivChild = v.findViewById(R.id.childImageView);
                // A null image URL leaves the inflated layout's own image in place; otherwise
                // ImageLoader shows the default profile drawable until the image loads.
                if (children.get(position).mImage != null) {
                    ImageLoader.getInstance(ivChild.getContext()).loadViewWithPlaceholder(ivChild, children.get(position).mImage,
                            ivChild.getResources().getDrawable(R.drawable.pc_img_profile_def_c, null), false);
                }
                // Each page image opens the same child list popup as the single-child image.
                ivChild.setOnClickListener(profileClickListener);
                container.addView(v);
            }
            return v;
        }
        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so an identity comparison
            // is enough.
            return view == ((View) object);
        }
    }
}
