package com.skt.tjuniorparents.ui.location;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.tjuniorparents.R;

import analytics.Analytics;
import java.util.ArrayList;
import app.location.listeners.MainInnerTouchListener;
import app.location.listeners.ZoneItemClickListener2;
import safety.data.SafetyInfo;

public class LocationMainActivity extends BaseActivity {
    private int pageState;
    private FrameLayout mCategoryLayout;
    private PointF touchPoint;
    private Button mSafeMapTitleCloseButton;
    private ImageView mSetupIcon;
    private LinearLayout mSafeMapBottomOperatingTimeLayout;
    private TextView mSafeMapBottomDistanceText;
    private TextView mSafeMapBottomMinuteText;
    private RelativeLayout mSafeMapBottomLayoutBg;
    private TextView mSafeMapBottomTitle;
    private TextView mSafeMapBottomMetersText;
    private LinearLayout mSafeMapBottomTreatmentLayout;
    private RelativeLayout mSafeMapBottomLayout;

    /**
     * 카테고리 리스트 어뎁터 입니다.
     */
    class CategoryMenuAdapter extends RecyclerView.Adapter<CategoryMenuAdapter.CategoryViewHolder> {
        private int selectedPosition = -1;

        private CategoryMenuAdapter() {}

        public static void dispatchCategoryClick(CategoryMenuAdapter adapter, CategoryItem item, View view) {
            adapter.handleCategoryClick(item, view);
        }

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_map_menu, parent, false);
            return new CategoryViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
            if (position == 0) {
                FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.layoutItem.getLayoutParams();
                itemLayoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dp_20);
                holder.layoutItem.setLayoutParams(itemLayoutParams);
            }

            if (position == LocationMainActivity.getLocationItems2(LocationMainActivity.this).size() - 1) {
                FrameLayout.LayoutParams itemLayoutParams = (FrameLayout.LayoutParams) holder.layoutItem.getLayoutParams();
                itemLayoutParams.rightMargin = getResources().getDimensionPixelSize(R.dimen.dp_16);
                holder.layoutItem.setLayoutParams(itemLayoutParams);
            }

            if(((CategoryItem) LocationMainActivity.getLocationItems2(LocationMainActivity.this).get(position)).iconResId == 0){
                holder.iconView.setVisibility(View.GONE);
            }else {
                holder.iconView.setImageResource(((CategoryItem) LocationMainActivity.getLocationItems2(LocationMainActivity.this).get(position)).iconResId);
                holder.iconView.setVisibility(View.VISIBLE);
            }

            CategoryItem item = (CategoryItem) LocationMainActivity.getLocationItems2(LocationMainActivity.this).get(position);
            // 아래 다섯 메뉴는 선택 여부와 관계없이 배경과 글자색을 바꾸지 않는다
            if (!NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)
                    && !NEJni.callProcess("").equals(item.name)) {
                if(selectedPosition == position) {
                    holder.layoutItem.setBackgroundResource(R.drawable.bg_safe_map_menu_s);
                    holder.titleView.setTextColor(Color.parseColor(NEJni.callProcess("")));
                } else {
                    holder.layoutItem.setBackgroundResource(R.drawable.bg_safe_map_menu_n);
                    holder.titleView.setTextColor(Color.parseColor(NEJni.callProcess("")));
                }
            }

            holder.titleView.setText(item.name);

            holder.layoutItem.setOnClickListener(new MainTouchListenerP1(this, item));
        }

        private void handleCategoryClick(CategoryItem item, View view) {
            LocationMainActivity activity = LocationMainActivity.this;
            if(activity.emergencyMode){
                LocationMainActivity.showPlaceByName(activity,
                        "\uae34\uae09\uc0c1\ud669\uc5d0\uc11c\ub294 \ud574\ub2f9 \uae30\ub2a5\uc744 \uc0ac\uc6a9\ud558\uc2e4 \uc218 \uc5c6\uc2b5\ub2c8\ub2e4.");
                return;
            }
            LocationMainActivity.setRefreshing(activity, true);
            String selectedName = item.name;
            boolean isHospitalTab = NEJni.callProcess("").equals(selectedName);
            String allCategoryCode = NEJni.callProcess("");
            String hospitalTypeCode = NEJni.callProcess("");

            String eventLabel;
            if (isHospitalTab) {
                LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, allCategoryCode);
                eventLabel = "LO_SF_Tab_Hospital_Touch";
            } else {
                String allName = NEJni.callProcess("");
                if (allName.equals(selectedName) && item.typeCode.equals(hospitalTypeCode)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, allCategoryCode);
                    eventLabel = "LO_SF_Tab_Hospital_All_Touch";
                } else if ("\uc18c\uc544\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F002");
                    eventLabel = "LO_SF_Tab_Hospital_Kids_Touch";
                } else if ("\ub0b4\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F003");
                    eventLabel = "LO_SF_Tab_Hospital_Medicine_Touch";
                } else if ("\uc774\ube44\uc778\ud6c4\uacfc".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F004");
                    eventLabel = "LO_SF_Tab_Hospital_Nose_Touch";
                } else if ("\uc751\uae09\uc2e4".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F005");
                    eventLabel = "LO_SF_Tab_Hospital_Emergency_Touch";
                } else if ("\ub2ec\ube5b\uc5b4\ub9b0\uc774\ubcd1\uc6d0".equals(selectedName)) {
                    LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, "F006");
                    eventLabel = "LO_SF_Tab_Hospital_Moon_Touch";
                } else {
                    boolean isNightHospital = "\uc57c\uac04\ubcd1\uc6d0".equals(selectedName);
                    String nightCode = NEJni.callProcess("");
                    if (isNightHospital) {
                        LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, nightCode);
                        eventLabel = "LO_SF_Tab_Hospital_Night_Touch";
                    } else {
                        boolean isSaturdayHospital = "\ud1a0\uc694\uc77c\ubcd1\uc6d0".equals(selectedName);
                        String saturdayCode = NEJni.callProcess("");
                        if (isSaturdayHospital) {
                            LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, saturdayCode);
                            eventLabel = "LO_SF_Tab_Hospital_SAT_Touch";
                        } else {
                            boolean isSundayHospital = "\uc77c\uc694\uc77c\ubcd1\uc6d0".equals(selectedName);
                            String sundayCode = NEJni.callProcess("");
                            if (isSundayHospital) {
                                LocationMainActivity.updateTitles(LocationMainActivity.this, hospitalTypeCode, sundayCode);
                                eventLabel = "LO_SF_Tab_Hospital_SUN_Touch";
                            } else {
                                boolean isPharmacyTab = "\uc57d\uad6d".equals(selectedName);
                                String pharmacyTypeCode = NEJni.callProcess("");
                                if (isPharmacyTab) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, allCategoryCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_Touch";
                                } else if (allName.equals(selectedName) && item.typeCode.equals(pharmacyTypeCode)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, allCategoryCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_All_Touch";
                                } else if ("\uc57c\uac04\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, nightCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_Night_Touch";
                                } else if ("\ud1a0\uc694\uc77c\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, saturdayCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_SAT_Touch";
                                } else if ("\uc77c\uc694\uc77c\uc57d\uad6d".equals(selectedName)) {
                                    LocationMainActivity.updateTitles(LocationMainActivity.this, pharmacyTypeCode, sundayCode);
                                    eventLabel = "LO_SF_Tab_Pharmacy_SUN_Touch";
                                } else if ("\uc544\ub3d9\uc548\uc804\uc9c0\ud0b4\uc774\uc9d1".equals(selectedName)) {
                                    LocationMainActivity.showSafetyPoint(LocationMainActivity.this, pharmacyTypeCode);
                                    eventLabel = "LO_SF_Tab_House_Touch";
                                } else {
                                    if ("\uc5b4\ub9b0\uc774 \uc0ac\uace0 \uc8fc\uc758".equals(selectedName)) {
                                        Analytics.sendEvent("LO_SF_Tab_Traffic_Touch");
                                        LocationMainActivity.handleTextInput(LocationMainActivity.this, allCategoryCode);
                                        LocationMainActivity.getSlidingPanel(LocationMainActivity.this)
                                                .setPanelHeight(DimenUtil.getPixelDimen(LocationMainActivity.this.getApplicationContext(), R.dimen.dp_200));
                                        return;
                                    }
                                    if ("\uce58\uc548\uc548\uc804\uc2dc\uc124".equals(selectedName)) {
                                        LocationMainActivity.showSafetyPoint(LocationMainActivity.this, hospitalTypeCode);
                                        eventLabel = "LO_SF_Tab_Police_Touch";
                                    } else {
                                        eventLabel = "";
                                    }
                                }
                            }
                        }
                    }
                }
            }

            LocationMainActivity.getSlidingPanel(LocationMainActivity.this)
                    .setPanelHeight(DimenUtil.getPixelDimen(LocationMainActivity.this.getApplicationContext(), R.dimen.dp_80));

            if(!eventLabel.isEmpty()) {
                Analytics.sendEvent(eventLabel);
            }
        }

        @Override
        public int getItemCount() {
            return LocationMainActivity.getLocationItems2(LocationMainActivity.this).size();
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public static class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout layoutItem;
            ImageView iconView;
            TextView titleView;

            public CategoryViewHolder(View itemView) {
                super(itemView);

                layoutItem = itemView.findViewById(R.id.layout_item);
                iconView = itemView.findViewById(R.id.iv_icon);
                titleView = itemView.findViewById(R.id.tv_title);
            }
        }
    }

    public class CategoryItem {
        String name;
        String categoryCode;
        String typeCode;
        int iconResId = 0;

        /**
         * 이름과 아이콘으로 만드는 메뉴 항목
         */
        CategoryItem(String name, int iconResId) {
            this.name = name;
            this.iconResId = iconResId;
        }

        /**
         * 약국,병원 카테고리 전용
         */
        CategoryItem(String typeCode, String categoryCode) {
            this.typeCode = typeCode;
            this.categoryCode = categoryCode;

            boolean isHospital = "T001".equals(typeCode);
            String sundayCode = NEJni.callProcess("");
            String saturdayCode = NEJni.callProcess("");
            String nightCode = NEJni.callProcess("");
            String allName = NEJni.callProcess("");
            String allCode = NEJni.callProcess("");
            if (isHospital) {
                if (allCode.equals(categoryCode)) {
                    this.name = allName;
                } else if ("F002".equals(categoryCode)) {
                    this.name = "\uc18c\uc544\uacfc";
                } else if ("F003".equals(categoryCode)) {
                    this.name = "\ub0b4\uacfc";
                } else if ("F004".equals(categoryCode)) {
                    this.name = "\uc774\ube44\uc778\ud6c4\uacfc";
                } else if ("F005".equals(categoryCode)) {
                    this.name = "\uc751\uae09\uc2e4";
                } else if ("F006".equals(categoryCode)) {
                    this.name = "\ub2ec\ube5b\uc5b4\ub9b0\uc774\ubcd1\uc6d0";
                } else if (nightCode.equals(categoryCode)) {
                    this.name = "\uc57c\uac04\ubcd1\uc6d0";
                } else if (saturdayCode.equals(categoryCode)) {
                    this.name = "\ud1a0\uc694\uc77c\ubcd1\uc6d0";
                } else if (sundayCode.equals(categoryCode)) {
                    this.name = "\uc77c\uc694\uc77c\ubcd1\uc6d0";
                }
            }else if ("T002".equals(typeCode)) {
                if (allCode.equals(categoryCode)) {
                    this.name = allName;
                } else if (nightCode.equals(categoryCode)) {
                    this.name = "\uc57c\uac04\uc57d\uad6d";
                } else if (saturdayCode.equals(categoryCode)) {
                    this.name = "\ud1a0\uc694\uc77c\uc57d\uad6d";
                } else if (sundayCode.equals(categoryCode)) {
                    this.name = "\uc77c\uc694\uc77c\uc57d\uad6d";
                }
            }
        }
    }

    public class CategoryStateHandler extends BaseAdapter {
        ArrayList<SafetyInfo> list = new ArrayList<>();

        public CategoryStateHandler() {
            list.addAll(LocationMainActivity.getPharmacyList(LocationMainActivity.this));
        }

        public CategoryStateHandler(ArrayList<SafetyInfo> arr) {
            list.addAll(arr);
        }

        public static void dispatchItemClick(CategoryStateHandler handler, int position, View v) {
            handler.handleItemClick(position, v);
        }

        public static boolean dispatchItemTouch(CategoryStateHandler handler, View v, MotionEvent event) {
            return handler.handleItemTouch(v, event);
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public SafetyInfo getItem(int position) {
            if (list != null) {
                return list.get(position);
            } else {
                return null;
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (list == null || list.get(position) == null) return null;

            LayoutInflater layoutIn = (LayoutInflater) CommonApplication.currentActivity.getSystemService(NEJni.callProcess(""));
            View view = layoutIn.inflate(R.layout.item_safe_map_info, null);

            PlaceViewHolder holder = new PlaceViewHolder();
            PlaceViewHolder.setRootLayout(holder, view.findViewById(R.id.rl_layout));
            PlaceViewHolder.setNameView(holder, view.findViewById(R.id.tv_name));
            PlaceViewHolder.setDistanceView(holder, view.findViewById(R.id.tv_distance));
            PlaceViewHolder.setOperatingTimeLayout(holder, view.findViewById(R.id.ll_operating_time_layout));
            PlaceViewHolder.setTreatmentLayout(holder, view.findViewById(R.id.ll_treatment_layout));
            PlaceViewHolder.setNameTopMargin(holder, view.findViewById(R.id.name_top_margin));
            PlaceViewHolder.setNameBottomMargin(holder, view.findViewById(R.id.name_bottom_margin));

            SafetyInfo item = list.get(position);
            PlaceViewHolder.getNameView(holder).setText(item.name);

            if (item.distance != null && !item.distance.isEmpty()) {
                PlaceViewHolder.getDistanceView(holder).setText(item.distance + "m");
            }

            PlaceViewHolder.getOperatingTimeLayout(holder).setVisibility(View.GONE);
            PlaceViewHolder.getTreatmentLayout(holder).setVisibility(View.GONE);
            PlaceViewHolder.getNameTopMargin(holder).setVisibility(View.VISIBLE);
            PlaceViewHolder.getNameBottomMargin(holder).setVisibility(View.VISIBLE);

            PlaceViewHolder.getRootLayout(holder).setOnClickListener(new ZoneItemClickListener2(this, position));
            PlaceViewHolder.getRootLayout(holder).setOnTouchListener(new MainInnerTouchListener(this));

            view.setTag(holder);

            return view;
        }

        private boolean handleItemTouch(View v, MotionEvent event) {
            LocationMainActivity.getSlidingPanel(LocationMainActivity.this).setTouchEnabled(false);

            return false;
        }

        private void handleItemClick(int position, View v) {
            LocationMainActivity.onRefreshRequested(LocationMainActivity.this);
            LocationMainActivity.onMapDataUpdated(LocationMainActivity.this, list.get(position));
            LocationMainActivity.handleItemSelected(LocationMainActivity.this, list.get(position));
        }

        private class PlaceViewHolder {
            private RelativeLayout rootLayout = null;
            private TextView nameView = null;
            private TextView distanceView = null;
            private LinearLayout operatingTimeLayout = null;
            private LinearLayout treatmentLayout = null;
            private View nameTopMargin = null;
            private View nameBottomMargin = null;

            static RelativeLayout getRootLayout(PlaceViewHolder holder) {
                return holder.rootLayout;
            }

            static void setRootLayout(PlaceViewHolder holder, RelativeLayout rootLayout) {
                holder.rootLayout = rootLayout;
            }

            static TextView getNameView(PlaceViewHolder holder) {
                return holder.nameView;
            }

            static void setNameView(PlaceViewHolder holder, TextView nameView) {
                holder.nameView = nameView;
            }

            static TextView getDistanceView(PlaceViewHolder holder) {
                return holder.distanceView;
            }

            static void setDistanceView(PlaceViewHolder holder, TextView distanceView) {
                holder.distanceView = distanceView;
            }

            static LinearLayout getOperatingTimeLayout(PlaceViewHolder holder) {
                return holder.operatingTimeLayout;
            }

            static void setOperatingTimeLayout(PlaceViewHolder holder, LinearLayout operatingTimeLayout) {
                holder.operatingTimeLayout = operatingTimeLayout;
            }

            static LinearLayout getTreatmentLayout(PlaceViewHolder holder) {
                return holder.treatmentLayout;
            }

            static void setTreatmentLayout(PlaceViewHolder holder, LinearLayout treatmentLayout) {
                holder.treatmentLayout = treatmentLayout;
            }

            static View getNameTopMargin(PlaceViewHolder holder) {
                return holder.nameTopMargin;
            }

            static void setNameTopMargin(PlaceViewHolder holder, View nameTopMargin) {
                holder.nameTopMargin = nameTopMargin;
            }

            static View getNameBottomMargin(PlaceViewHolder holder) {
                return holder.nameBottomMargin;
            }

            static void setNameBottomMargin(PlaceViewHolder holder, View nameBottomMargin) {
                holder.nameBottomMargin = nameBottomMargin;
            }
        }
    }
}
