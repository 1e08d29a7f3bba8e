/*
 * Shows a home card whose pages are banners. Banners already saved as clicked are dropped, and the
 * card removes itself when none remain. The constructor already builds a pager, which calls
 * onViewCreated and stores the context, so the context is set before bindData reads the clicked
 * flags. Page views come from CardViewFactory through inflateBanner. A page click goes to the
 * onBannerClick hook with the target landing fields when the app version is high enough, and with
 * the plain landing fields otherwise.
 */
package com.skt.lib_commonmodule.ui.home.cardholder;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import api.ImageLoader;
import app.home.card.ListPagerAdapter;
import com.bumptech.glide.Glide;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.homecard.BannerCardResponse;
import com.skt.lib_commonmodule.network.params.homecard.HomeCardResponse;
import res.Id;
import res.Layout;
import util2.AppSettings;
import analytics.Analytics;

import java.util.ArrayList;

public  class BannerCardHolder extends BaseCardViewHolder<BannerCardResponse.BannerData.BannerItem>
implements ListPagerAdapter.PageSelectedListener {

  /**
   * Set once when the class loads, from the parent-app flag; bindData records a page-view event
   * only when it is true.
   */
  private static final boolean logEnabled;

  private Context context;
  protected BannerCardResponse.BannerData bannerData;
  private ArrayList<BannerCardResponse.BannerData.BannerItem> banners;

  /**
   * 배너 클릭되었을때 처리를 구현한다.
   */
  private ListPagerAdapter.OnPageClickListener clickListener = new ListPagerAdapter.OnPageClickListener() {
    @Override
    public void onPageClick(int position) {
      // position is used directly as an index into the filtered banners list, so pages must follow
      // that list's order.
      final BannerCardResponse.BannerData.BannerItem banner = banners.get(position);
      if(banner.bannerIdx != null) {
        Analytics.trackEvent("HM_Card_Banner_Touch_" + banner.bannerIdx);
      }

      if (isVersionSupported(banner)) { //target 속성이 있고 함께 설정된 버전보다 앱의 버전이 크거나 같은 경우
        onBannerClick(banner.target.landingType, banner.target.landingUrl, banner.target.landingCode, banner.target.landingIdx, context);
      } else {//target 속성이 없거나 버전이 달라서 지원되지 않는 경우
        onBannerClick(banner.landingType, banner.landingUrl, banner.landingCode, banner.landingIdx, context);
      }
          /*
          1회 조회만 가능한 액션을 가지고 있는 카드가 선택되어 확인된 경우 삭제처리.
           */
      if(banners.get(position).onceVisible.equals("1")) {
        AppSettings.setHomeBannerClicked(context, banners.get(position).bannerIdx, true);
        if(banners.size() == 1) {
          removeCard();
          return;
        }
        banners.remove(position);
        // Rebuilds the indicator for the shortened list, which also posts that list to the main
        // thread.
        setupIndicator(banners, 0);
      }
    }
  };

  /**
   * 배너카드의 각 페이지별 컨텐츠에 대한 클릭핸들러를 구현한다. callback 방식으로 구현한다.
   */
  protected void onBannerClick(String type, String url, String code, String idx, Context context) {
  }

  /**
   * 버전을 지원하는지 확인
   */
  protected boolean isVersionSupported(BannerCardResponse.BannerData.BannerItem banner) {
    // True only when a target exists and the installed versionCode is at least target.code. For
    // example, versionCode 120 with code 115 gives true, and with code 130 gives false. A failed
    // package lookup also gives false.
    if (banner.target == null) return false;

    try {
      int version = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;

      if (version >= banner.target.code) {
        return true;
      }
    } catch (PackageManager.NameNotFoundException e) {
    }

    return false;
  }

  static {
    logEnabled = ((CommonApplication) CommonApplication.appContext).isParentApp();

  }

  public BannerCardHolder(View itemView) {
    super(itemView);
    initWithHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  /**
   * 페이지 뷰 팩토리에서 배너 페이지의 뷰를 생성할 때 호출된다.
   */
  public static View inflateBanner(BannerCardHolder listener, LayoutInflater inflater, BannerCardResponse.BannerData.BannerItem item, int position) {
    // Static bridge that lets CardViewFactory reach the private createBannerView.
    return listener.createBannerView(inflater, item, position);
  }


  /**
   * 배너카드 각 페이지의 뷰를 생성한다.
   */
  @SuppressWarnings("ConstantConditions")
  private View createBannerView(LayoutInflater inflater, BannerCardResponse.BannerData.BannerItem item, int position) {
    View bannerView;
    // A banner with a card image gets the large-image layout, the side padding and the flat card
    // style; one without gets the text layout. The image request is tied to the context stored in
    // onViewCreated.
    if(item.cardImage != null) {
      bannerView = inflater.inflate(Layout.phm_banner_card_large_image_layout, null);
      ImageLoader.getInstance(bannerView.getContext()).loadImageNoPlaceholder(
          Glide.with(context),
          item.cardImage,
          bannerView.findViewById(Id.large_image));
      setupPadding();
      setCardStyle();
    } else {
      bannerView = inflater.inflate(Layout.phm_banner_card_text_layout, null);
    }
    return bannerView;
  }


  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void onViewCreated(View view) {
    this.context = view.getContext();
    setPageListener(this);
  }


  @Override
  public void onCardClick(View v) {
  }

  @Override
  public void bindData(HomeCardResponse data) {
    bannerData = ((BannerCardResponse)data).bannerData;
    // The list is rebuilt from the response on every bind, keeping only banners not yet saved as
    // clicked.
    banners = new ArrayList<>();
    for(BannerCardResponse.BannerData.BannerItem item : bannerData.bannerList) {
      if(!AppSettings.isHomeBannerClicked(context, item.bannerIdx)) {
        banners.add(item);
      }
    }
    if(banners.size() == 0) {
      removeCard();
      return;
    }
    // setupViewPager creates a new adapter, and setItemFactory does nothing without one, so the
    // factory has to be set after it.
    if(logEnabled){
      Analytics.trackPage("P_HM_BA");
    }
    //뷰 변경을 위한 height 값.
    setupViewPager(ViewGroup.LayoutParams.WRAP_CONTENT, clickListener);
    //인디케이터 생성
    setupIndicator(banners, 0);
    //뷰타입 변경을 위해서는 factory 를 설정해야 한다.
    setItemFactory(new CardViewFactory(this));
  }

}
