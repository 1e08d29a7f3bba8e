package com.skt.tjuniorparents.ui.location;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.jni.NEJni;
import com.skt.Tmap.TMapData;
import com.skt.Tmap.address_info.TMapAddressInfo;
import com.skt.Tmap.poi_item.TMapPOIItem;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.ui.common.CommonEditBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import safety.data.SafeZoneInfo;
import app.location.model.PoiInfo;
import app.location.listeners.LocationPlaceUtils;

import poisearch.PoiSearchCallback;
import poisearch.PoiSearcher;

import util2.ZemCrashlyticsLog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 위치상세설정 주소로 검색 class
 */
public class LocationSearchActivity extends LocationMapActivity implements PoiSearchCallback {

    private final String logTag = getClass().getSimpleName();//로그 태그.
    private int searchState = 0; // 0: open, 1:doSearch
    private SafeZoneInfo selectedPlace = null; // 선택된 주소.
    private String selectedName = null; // 선택된 이름.
    private String selectedAddress = null; // 선택된 주소.
    private int retryCount = 0; // poll retry count.
    private Timer pollTimer = null; // poll 타이머.
    private TimerTask pollTask = null;

    private FrameLayout mapContainer = null; //맵 영역 컨테이너 레이아웃.
    private RelativeLayout mapLayout = null; //맵 레이아웃.
    private TextView emptyView = null; //빈 화면
    private TextView resultCountView = null; // 검색 결과 갯수 표시
    private TextView resultEmptyView = null; // 검색 결과 없는 경우 표시
    private RelativeLayout searchResultLayout = null; //검색 결과 리스트를 포함한 레이아웃.
    private ListView resultListView = null; // 검색 결과 리스트 View.
    private CommonEditBox searchEditBox = null; //주소검색 edit box.
    private SearchResultAdapter resultAdapter = null; //검색 결과 리스트 adapter.
    private ArrayList<TMapPOIItem> poiItems = null; //검색 결과 poi 리스트.
    private TMapData.reverseGeocodingListenerCallback reverseGeocodingCallback = //리버스 지오코딩 콜백.
            this::onReverseGeocoding;
    private TextView titleView = null;

    //검색결과 리스트 클릭 리스너.
    private OnSingleClickListener itemClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {

            int id = v.getId();
            if (id == R.id.btn_lo_search_select) { //선택 버튼 터치시
                TMapPOIItem item = (TMapPOIItem) v.getTag();
                returnSelectedPoi(item); //선택된 poi 정보를 부모 액티비티로 전달한다.
            } else if (id == R.id.rl_list_item) { // item 터치시
                TMapPOIItem item = (TMapPOIItem) v.getTag();
                selectPoiOnMap(item); //맵에 poi 정보를 표시한다.
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));
        setContentView(R.layout.activity_pcl_search);

        mapContainer = (FrameLayout) findViewById(R.id.fl_map_view); //맵 영역 컨테이너 레이아웃.
        initMapView();
        mapContainer.addView(getMapView());

        mapLayout = (RelativeLayout) findViewById(R.id.rl_map); //맵 레이아웃.
        emptyView = (TextView) findViewById(R.id.tv_empty); //빈 화면

        searchResultLayout = (RelativeLayout) findViewById(R.id.rl_search_result); //검색 결과 리스트를 포함한 레이아웃.
        resultCountView = (TextView) findViewById(R.id.tv_result); // 검색 결과 갯수 표시
        resultEmptyView = (TextView) findViewById(R.id.tv_result_empty); // 검색 결과 없는 경우 표시
        resultListView = (ListView) findViewById(R.id.lv_result); // 검색 결과 리스트 View.


        titleView = (TextView) findViewById(R.id.tvTitle);

        searchEditBox = (CommonEditBox) findViewById(R.id.et_search_address); //주소검색 edit box.
        // edit box 오른쪽 삭제버튼을 직접 제어한다.
        searchEditBox.setView(12);
        searchEditBox.setHint(R.string.pcl_search_location_hint);
        // 포커스를 잃으면 키보드를 내린다.
        searchEditBox.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                hideSoftKeyboard();
            }
        });
        // 입력 완료시 입력된 주소로 검색한다.
        searchEditBox.setEditorActionListener((v, actionId, event) -> {
            if (searchEditBox != null && !StringUtil.isNullOrBlank(searchEditBox.getTrimmedText())) {
                searchPoi(searchEditBox.getTrimmedText());
            }
            return true;
        });

        getMapView().setOnTouchListener((v, event) -> false);

        setupTitleBar();
    }

    @Override
    protected void onDestroy() {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        super.onDestroy();
    }

    /**
     * 현재 주소화면의 액션바 설정
     */
    private void setupTitleBar() {
        CommonTitleBar titleBar = (CommParentTitleBarLayout) findViewById(R.id.title_bar_layout);
        titleBar.setItems(1);


        titleView.setText(getString(R.string.lo_search_title));
        // 검색 전 상태이면 화면을 초기화한다.
        if (searchState == 0) {
            searchEditBox.setText("");
            emptyView.setVisibility(View.VISIBLE);
            searchResultLayout.setVisibility(View.GONE);
        }

        titleBar.setBackBtnListener(() -> onBackPressed());
    }

    /**
     * 리버스 지오코딩 결과로 선택된 이름과 주소를 설정한다.
     * @param info 주소 정보.
     */
    private void onReverseGeocoding(TMapAddressInfo info) {
        String defaultAddress = NEJni.callProcess("");
        if (info == null) {
            ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess(""));
            selectedName = "";
            selectedAddress = defaultAddress;
            startPolling();
            return;
        }
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("")
                + info.strFullAddress
                + NEJni.callProcess("")
                + info.strAddressType
                + NEJni.callProcess("")
                + info.strCity_do
                + NEJni.callProcess("")
                + info.strGu_gun
                + NEJni.callProcess("")
                + info.strLegalDong
                + NEJni.callProcess("")
                + info.strLegalDongCode
                + NEJni.callProcess("")
                + info.strRi
                + NEJni.callProcess("")
                + info.strRoadName
                + NEJni.callProcess("")
                + info.strBuildingIndex
                + NEJni.callProcess("")
                + info.strBuildingName
                + NEJni.callProcess("")
                + info.strMappingDistance
                + NEJni.callProcess("")
                + info.strRoadCode
                + NEJni.callProcess("")
                + info.strBunji);

        boolean noBuildingName = StringUtil.isNullOrBlank(info.strBuildingName);
        String separator = NEJni.callProcess("");
        // 이름: 건물명, 도로명 주소, 지번 주소 순으로 사용한다.
        if (!noBuildingName) {
            selectedName = info.strBuildingName;
        } else if (!StringUtil.isNullOrBlank(info.strRoadName) && !StringUtil.isNullOrBlank(info.strBuildingIndex)) {
            selectedName = info.strRoadName + separator + info.strBuildingIndex;
        } else if (!StringUtil.isNullOrBlank(info.strLegalDong) && !StringUtil.isNullOrBlank(info.strBunji)) {
            selectedName = info.strLegalDong + separator + info.strBunji;
        } else if (!StringUtil.isNullOrBlank(info.strCity_do) && !StringUtil.isNullOrBlank(info.strGu_gun)
                && !StringUtil.isNullOrBlank(info.strRoadName) && !StringUtil.isNullOrBlank(info.strBuildingIndex)) {
            selectedName = info.strCity_do + separator + info.strGu_gun + separator + info.strRoadName
                    + separator + info.strBuildingIndex;
        }
        if (selectedPlace != null && !StringUtil.isNullOrBlank(selectedName)) {
            selectedPlace.mName = selectedName;
        }

        // 주소: 도로명 주소, 지번 주소 순으로 사용한다.
        if (!StringUtil.isNullOrBlank(info.strCity_do) && !StringUtil.isNullOrBlank(info.strGu_gun)
                && !StringUtil.isNullOrBlank(info.strRoadName) && !StringUtil.isNullOrBlank(info.strBuildingIndex)) {
            selectedAddress = info.strCity_do + separator + info.strGu_gun + separator + info.strRoadName
                    + separator + info.strBuildingIndex;
        } else if (!StringUtil.isNullOrBlank(info.strCity_do) && !StringUtil.isNullOrBlank(info.strLegalDong)
                && !StringUtil.isNullOrBlank(info.strBunji)) {
            selectedAddress = info.strCity_do + separator + info.strLegalDong + separator + info.strBunji;
        } else {
            selectedAddress = defaultAddress;
        }
        startPolling();
    }

    /**
     * 신주소로 검색을 시도한 callback 메소드.
     * 검색 결과가 배열에 저장된다.
     * PoiSearcher.search()와 같이 사용한다.
     */
    @Override
    public void onSearchResult(ArrayList<TMapPOIItem> items) {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));

        poiItems = items;
        if (poiItems != null && poiItems.size() > 0) {
            resultCountView.setText(mContext.getString(R.string.lo_search_result, poiItems.size()));
            selectPoiOnMap(poiItems.get(0)); // 첫번째 결과만 지도에 표시한다.
            resultAdapter = new SearchResultAdapter(poiItems, itemClickListener); //결과 리스트를 adapter에 전달한다.
            resultListView.setAdapter(resultAdapter); // adapter를 list view에 설정한다.
            resultListView.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }else {
            resultCountView.setText(mContext.getString(R.string.lo_search_result, 0));
            searchResultLayout.setVisibility(View.VISIBLE);
            resultEmptyView.setVisibility(View.VISIBLE);
            resultListView.setVisibility(View.GONE);
            searchResultLayout.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        dismissLoadingDialog();
    }

    /**
     * 신주소로 검색을 시도했으나 에러가 난 경우 호출되는 callback 메소드.
     * PoiSearcher.search()와 같이 사용한다.
     */
    @Override
    public void onSearchError(String error) {
        ZemCrashlyticsLog.logInfo(logTag, NEJni.callProcess("") + error);

        resultCountView.setText(mContext.getString(R.string.lo_search_result, 0));
        searchResultLayout.setVisibility(View.VISIBLE);
        resultEmptyView.setVisibility(View.VISIBLE);
        resultListView.setVisibility(View.GONE);
        searchResultLayout.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        resultCountView.setText(mContext.getString(R.string.lo_search_result, 0));

        dismissLoadingDialog();
    }

    /**
     * 신주소를 검색한다.
     * @param addr 검색어 string.
     */
    private void searchPoi(String addr) {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));
        searchState = 1;

        PoiSearcher searcher = new PoiSearcher(); //신주소를 검색할 poi searcher 인스턴스를 생성한다.
        searcher.search(addr, this); //poi searcher에 검색어를 전달하여 검색을 시도한다.

        hideSoftKeyboard(); // 키보드 내린다.

        if(!isShowLoading()){
            showLoadingDialog();
        }

    }

    /**
     * 선택된 poi 정보를 부모 액티비티를 전달한다.
     * @param item 선택된 poi.
     */
    private void returnSelectedPoi(TMapPOIItem item) {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));
        if (item != null) {
            selectPoiOnMap(item); // 선택된 위치를 맵에 표시한다.

            Intent data = new Intent();
            SafeZoneInfo place = LocationPlaceUtils.createPlaceFromPoiItem(item); // poi를 safe zone place로 변환.
            data.putExtra(NEJni.callProcess(""),place);

            double x = item.getPOIPoint().getLatitude();
            data.putExtra(NEJni.callProcess(""),x);

            double y = item.getPOIPoint().getLongitude();
            data.putExtra("lon",y);

            setResult(RESULT_OK, data);
        }

        finish(); // 결과를 전달 했으므로 현재 액티비티를 종료한다.
    }

    /**
     * 주소 poll task 생성.
     */
    private void createPollTask() {
        try {
            pollTask = new TimerTask() {
                @Override
                public void run() {
                    Runnable updater = new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtil.isNullOrBlank(selectedAddress)) {
                                ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("") + selectedAddress);
                                selectedName = null;
                                selectedAddress = null;
                                retryCount = 0;
                                dismissLoadingDialog();
                            }
                        }};
                    retryCount++;
                    mapLayout.post(updater);
                    ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("") + retryCount);
                    if (retryCount > 10) {
                        retryCount = 0;
                        dismissLoadingDialog();
                    }
                }
            };
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 주소 poll 쓰레드 스케줄링.
     *
     * @param seconds poll 주기(초).
     */
    private void schedulePolling(long seconds) {
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        createPollTask();
        pollTimer = new Timer();
        pollTimer.scheduleAtFixedRate(pollTask, 0, seconds * 1000);
    }

    /**
     * 주소 poll 쓰레드 시작.
     */
    private void startPolling() {
        schedulePolling(1);
    }

    /**
     * poi 정보를 선택한다.
     * poi를 지도에 표시한다.
     *
     * @param item 선택된 poi.
     */
    private void selectPoiOnMap(TMapPOIItem item) {
        ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess(""));

        selectedPlace = LocationPlaceUtils.createPlaceFromPoiItem(item); // poi를 safe zone place로 변환.

        drawSearchZones(selectedPlace, null);

    }

    /** 검색 결과 리스트뷰를 관리하는 adapter 클래스.
     * @Class Name : SearchResultAdapter
     */
    public class SearchResultAdapter extends BaseAdapter
    {
        private ArrayList<TMapPOIItem> items = null; // 검색 결과 poi 리스트.
        private OnSingleClickListener clickListener = null; //검색 결과 항목의 touch event listener.

        /**
         * 검색 결과 리스트뷰를 관리하는 adapter 인스턴스.
         * @param i poi 배열리스트.
         * @param lis touch event listener.
         */
        public SearchResultAdapter(ArrayList<TMapPOIItem> i, OnSingleClickListener lis) {
            this.items = i;
            this.clickListener = lis;
        }

        @Override
        public int getCount() {
            if (items != null)
                return items.size();
            else
                return 0;
        }

        @Override
        public TMapPOIItem getItem(int arg0) {
            if (items != null)
                return items.get(arg0);
            else
                return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            View v = view;
            ViewHolder holder = null;

            if (v == null) {
                LayoutInflater inflater = (LayoutInflater) CommonApplication.currentActivity
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = inflater.inflate(R.layout.item_location_search_info, null);
                holder = new ViewHolder();
                holder.itemLayout = (RelativeLayout) v.findViewById(R.id.rl_list_item); // list item layout.
                holder.poiNameView = (TextView) v.findViewById(R.id.txt_lo_search_poi); // addr info text. 신주소 이름.
                holder.addressView = (TextView) v.findViewById(R.id.txt_lo_search_address); // addr info text. 신주소.
                holder.selectButton = (Button) v.findViewById(R.id.btn_lo_search_select); // 선택 버튼.
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.poiNameView.setText( new PoiInfo(items.get(position)).getPoiName());
            holder.addressView.setText( new PoiInfo(items.get(position)).getFullAddress());

            TMapPOIItem item = getItem(position);
            item.id = ""+position;

            // tag에 해당 poi item을 저장한다.
            holder.itemLayout.setOnClickListener(this.clickListener);
            holder.selectButton.setOnClickListener(this.clickListener);
            holder.itemLayout.setTag(item);
            holder.poiNameView.setTag(item);
            holder.addressView.setTag(item);
            holder.selectButton.setTag(item);

            return v;
        }

        /**
         * 검색 결과 항목에 대한 view holder.
         * @Class Name : ViewHolder
         */
        public class ViewHolder
        {
            private RelativeLayout itemLayout = null; // list item layout.
            private TextView poiNameView = null; // addr info text. 신주소 이름.
            private TextView addressView = null; // addr info text. 신주소.
            private Button selectButton = null; // 선택 버튼.
        }
    }

}
