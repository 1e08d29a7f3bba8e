/*
 * Lists the school-mode schedules of the current child for the days picked in a week tab picker,
 * and lets the parent add, open or delete them. Each change of day selection, each return from the
 * edit screen and each delete is followed by a new list request built from selectedDays. The
 * response is kept in modeInfo, and refreshViews redraws the list from it, with SoundAdapter
 * reading the same field. Edit mode has no flag of its own: it is on while editModeBtn is GONE,
 * and the adapter and refreshViews both test that visibility. Checked rows collect their idx in
 * checkedIdxs, which the delete button sends to the server.
 */
package com.skt.tjuniorparents.ui.pelbedor.schoolmode;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ChildIdList;
import com.skt.lib_commonmodule.network.params.SoundListResponse;
import com.skt.lib_commonmodule.network.params.AlarmSchedule;
import com.skt.lib_commonmodule.network.params.ChildSettingInfo;
import com.skt.lib_commonmodule.ui.common.CommonCheckBox;
import com.skt.lib_commonmodule.ui.common.CommonTitleBar;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnCancel;
import com.skt.lib_commonmodule.ui.common.CommonTxtBtnConfirm;
import com.skt.lib_commonmodule.ui.common.picker.davidprodinger.TabPicker;
import com.skt.lib_commonmodule.ui.common.OnSingleClickListener;
import com.skt.lib_commonmodule.util.DateUtil;
import com.skt.lib_commonmodule.util.DimenUtil;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;
import com.skt.tjuniorparents.ui.ParentsBaseActivity;
import com.skt.tjuniorparents.ui.common.CommParentTitleBarLayout;

import api.KidzApi;
import app.childapp.support.ChildApiService;
import app.callback.KidzResponseCallback;
import app.dialog.TextDialog;
import app.toast.UiHelper;
import util2.ZemCrashlyticsLog;
import analytics.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Screen state lives in the fields below, and every network callback writes back into them on the
 * UI thread.
 */
public class SchoolModeListActivity extends ParentsBaseActivity {

  private final String logTag = getClass().getSimpleName();

  private LinearLayout titleLayout = null;
  private Button editModeBtn = null;
  private TabPicker weekTabPicker = null;
  private LinearLayout editLayout = null;
  private CommonTxtBtnCancel cancelBtn = null;
  private CommonTxtBtnConfirm deleteBtn = null;
  private AppCompatImageButton addBtn = null;
  private LinearLayout emptyLayout = null;
  private ListView listView = null;

  /**
   * Replaced with a fresh instance on each refreshViews call that has rows to show.
   */
  private SoundAdapter soundAdapter;
  /**
   * Last list response. It stays null until the first request succeeds, and refreshViews swaps a
   * null for an empty response.
   */
  private SoundListResponse modeInfo = null;

  private ArrayList<String> checkedIdxs = null; // 수정모드일때, 선택된 idx

  /**
   * Day codes sent to the server: picker position 0 maps to 0, position 7 to 1, and positions 1 to
   * 6 to 2 to 7. For example, picker [3, 7] gives [1, 4].
   */
  private List<Integer> selectedDays;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The views must exist before the first request, because the response callback calls
    // refreshViews, which touches them.
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_school_mode_list);

    initViews();
    selectedDays = getCurrentWeekDays();

    String idxStr = joinIdxs(selectedDays);
    requestSchoolModeList(idxStr);

    requestChildInfo();
  }

  /**
   * Builds the title bar and wires the buttons. Entering edit mode hides editModeBtn, and cancel
   * shows it again.
   */
  private void initViews() {
    //공통타이틀설정
    titleLayout = findViewById(R.id.school_mode_list_title_layout);
    CommonTitleBar ctb = new CommParentTitleBarLayout(this);
    ctb.setItems(1);
    ctb.setBackBtnListener(() -> closeScreen());

    titleLayout.addView(ctb);

    // 타이틀 - 수정버튼
    editModeBtn = findViewById(R.id.school_mode_list_edit_mode_btn);
    editModeBtn.setVisibility(View.VISIBLE);
    editModeBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Hiding this button is what switches the screen into edit mode. The checked list starts
        // empty, so delete stays disabled until a row is checked.
        editModeBtn.setVisibility(View.GONE);
        if (checkedIdxs == null) {
          checkedIdxs = new ArrayList<>();
        } else {
          checkedIdxs.clear();
        }
        deleteBtn.setEnabled(false);
        refreshViews();
      }
    });

    // 요일 picker
    weekTabPicker = findViewById(R.id.school_mode_list_week_tab_picker);
    // Lets several days be selected at once, and a tap on a selected day clears it.
    weekTabPicker.setSelectOnlyOne(false);
    weekTabPicker.setToggleSelection(true);
    weekTabPicker.setSelectedItems(getCurrentWeekDays());
    weekTabPicker.setOnItemChangeListener(this::handleWeekChange);

    emptyLayout = findViewById(R.id.school_mode_list_empty_layout);
    listView = findViewById(R.id.school_mode_list_view);

    // 편집모드
    editLayout = findViewById(R.id.school_mode_list_edit_layout);
    cancelBtn = findViewById(R.id.school_mode_list_cancel_btn); //취소버튼
    cancelBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        editModeBtn.setVisibility(View.VISIBLE);
        refreshViews();
      }
    });

    // 삭제버튼
    deleteBtn = findViewById(R.id.school_mode_list_delete_btn);
    deleteBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        showDeleteConfirm();
      }
    });

    // 추가버튼
    addBtn = findViewById(R.id.school_mode_list_add_btn);
    addBtn.setOnClickListener(new OnSingleClickListener() {
      @Override
      public void onSingleClick(View v) {
        // Adding is refused once the loaded list holds 200 or more entries. With no list loaded
        // yet, the edit screen opens.
        if (modeInfo != null && modeInfo.sound != null && modeInfo.sound.size() >= 200) {
          UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_add_max_error_toast));
        } else {
          openSchoolModeSetActivity(null);
        }
      }
    });
  }

  /**
   * Sends checkedIdxs for deletion only when the OK button is pressed. The dialog is dismissed
   * whichever button is chosen.
   */
  private void showDeleteConfirm() {
    TextDialog dialog = new TextDialog(mContext, getString(R.string.popup_title_text_info_c),
        new int[]{R.string.popup_alert_cancel, R.string.popup_alert_ok});
    dialog.setTextResId(R.string.psm_pelbedor_school_mode_list_delete_popup_msg);
    dialog.setOnButtonClickListener((di, which) -> {
      di.dismiss();
      if (which == R.string.popup_alert_ok) {
        requestDelete(checkedIdxs);
      }
    });
    dialog.show();
  }

  private void closeScreen() {
    finish();
  }

  /**
   * Returns a one-element list holding today's value from DateUtil.getDayOfWeek.
   */
  private List<Integer> getCurrentWeekDays() {
    List<Integer> weekDays = new ArrayList<>();
    weekDays.add(DateUtil.getDayOfWeek(DateUtil.getNowTimestamp()));
    return weekDays;
  }

  /**
   * Fallback idx for today, used by joinIdxs when no days are selected.
   */
  private String getTodayIdx() {
    int day = DateUtil.getDayOfWeek(DateUtil.getNowTimestamp());
    return NEJni.callProcess("") + day;
  }

  /**
   * Reacts to a tap in the week picker and reloads the list for the new day set.
   */
  private void handleWeekChange(View v, int position, List<Integer> selectedItems) {
    ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("") + selectedItems.toString() + NEJni.callProcess("") + position);

    // The picker does not allow an empty selection. It is rebuilt from the previous selectedDays
    // with the inverse of the mapping below, a toast is shown, and no request is sent.
    if (selectedItems.isEmpty()) {
      List<Integer> restoredDays = new ArrayList<>();
      for (int day : selectedDays) {
        if (day != 1) {
          if (day == 0) {
            restoredDays.add(0);
          } else {
            restoredDays.add(day - 1);
          }
        }
      }
      if (selectedDays.contains(1)) {
        restoredDays.add(7);
      }
      weekTabPicker.setSelectedItems(restoredDays);
      UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_select_week_error_toast));
      return;
    }

    // Position 0 cannot be combined with other days. Tapping it leaves only 0 selected, and
    // tapping any other day while 0 is selected takes out the entry at index 0.
    if (position == 0) {
      weekTabPicker.setSelectedItems(new ArrayList<>(Collections.singletonList(0)));
    } else if (selectedItems.contains(0)) {
      selectedItems.remove(0);
      weekTabPicker.setSelectedItems(selectedItems);
    }

    // Converts the picker's final selection into day codes. For example, picker [0] gives [0], and
    // picker [2, 7] gives 1 first for the 7, then 3.
    selectedDays = new ArrayList<>();
    List<Integer> currentSelected = weekTabPicker.getSelectedItems();

    if (currentSelected.contains(0)) {
      selectedDays.add(0);
    }
    if (currentSelected.contains(7)) {
      selectedDays.add(1);
    }
    for (int day : currentSelected) {
      if (day != 0 && day != 7) {
        selectedDays.add(day + 1);
      }
    }

    String idxStr = joinIdxs(selectedDays);
    requestSchoolModeList(idxStr);
  }

  /**
   * Joins each day code with a prefix and places a separator between codes. A null or empty list
   * falls back to today's idx.
   */
  private String joinIdxs(List<Integer> idxs) {
    if (idxs != null && idxs.size() > 0) {
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < idxs.size(); i++) {
        int w = idxs.get(i);
        sb.append(NEJni.callProcess("") + String.valueOf(w));
        if (i < (idxs.size() - 1)) {
          sb.append(NEJni.callProcess(""));
        }
      }
      return sb.toString();
    } else {
      return getTodayIdx();
    }
  }

  /**
   * Loads the list for the given day string. Success stores the response and leaves edit mode by
   * showing editModeBtn, then redraws. A network error shows a popup whose button closes the
   * screen.
   */
  private void requestSchoolModeList(String idxStr) {
    showLoadingDialog();
    new KidzApi(this).getChildWeeklyData(getCurrentChildId(), idxStr, new KidzResponseCallback<SoundListResponse>() {
      @Override
      public void onKidzError(String code, Object exceptionData) {
        dismissLoadingDialog();
        showNetworkErrorPopup(code, (dialog, which) -> finish());
      }

      @Override
      public void onKidzResponse(SoundListResponse response) {
        // The whole response replaces the previous one, so any rows from other days are dropped.
        modeInfo = response;

        if (editModeBtn != null) {
          editModeBtn.setVisibility(View.VISIBLE);
        }

        refreshViews();
        dismissLoadingDialog();
      }

      @Override
      public void onKidzOverloadError() {
        super.onKidzOverloadError();
        showOverloadErrorPopup();
      }
    }); // end new KidzApi
  }

  /**
   * Does nothing for a null or empty list, so no loading dialog opens.
   */
  private void requestDelete(ArrayList<String> idxArr) {

    if (idxArr == null || idxArr.isEmpty()) {
      return;
    }

    showLoadingDialog();

    ChildIdList message = new ChildIdList();
    message.childId = getCurrentChildId();
    // The same list object as checkedIdxs is assigned here, not a copy.
    message.idxs = idxArr;

    new ChildApiService(this).fetchNotice(message, new KidzResponseCallback<Object>() {
      @Override
      public void onKidzError(String code, Object exceptionData) {
        dismissLoadingDialog();

        // This error code gets its own save-failure popup. Every other code gets the generic
        // network popup, which leaves the screen open.
        if ("TJ_4120035".equals(code)) {
          showSaveFailPopup();
          return;
        }
        showNetworkErrorPopup(code, (dialog, which) -> {});
      }

      @Override
      public void onKidzResponse(Object response) {
        UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_delete_toast));
        // 목록 UI 갱신을 위해 수정 버튼 다시 표시 및 뷰 새로고침
        editModeBtn.setVisibility(View.VISIBLE);
        refreshViews();

        // The redraw just above still uses the old modeInfo. This request replaces it with the
        // list after the delete.
        String idxStr = joinIdxs(selectedDays);
        requestSchoolModeList(idxStr);
      }

      @Override
      public void onKidzOverloadError() {
        super.onKidzOverloadError();
        showOverloadErrorPopup();
      }
    });
  }

  /**
   * Popup with a single OK button that cannot be cancelled. Its button only dismisses it.
   */
  public void showSaveFailPopup() {
    TextDialog dialog = new TextDialog(mContext, getString(R.string.psm_pelbedor_popup_save_fail_title),
        new int[]{R.string.popup_alert_ok});
    dialog.setTextResId(R.string.psm_pelbedor_popup_save_fail_desc_no_action);
    dialog.setCancelableFlag(false);
    dialog.setOnButtonClickListener((di, which) -> {
      di.dismiss();
    });
    dialog.show();
  }

  /**
   * 설정 정보 전송
   */
  private void requestChildInfo() {
    // Sends a settings message for the current child. Both callbacks are empty, so success and
    // failure leave the screen unchanged.
    ChildSettingInfo message = new ChildSettingInfo();
    message.messageCode = NEJni.callProcess("");
    message.childId = getCurrentChildId();
    new KidzApi(mContext).submitAppSettings(message, false, new KidzResponseCallback<Object>() {
      @Override
      public void onKidzError(String code, Object exceptionData) {

      }

      @Override
      public void onKidzResponse(Object response) {

      }
    });
  }

  private void refreshViews() {
    // After this line modeInfo is never null, and an empty response falls into the empty-layout
    // branch below.
    if (modeInfo == null) {
      modeInfo = new SoundListResponse();
    }

    // Inverse of the mapping in handleWeekChange. Code 0 stays 0, codes 2 to 7 become 1 to 6, and
    // 1 becomes 7. For example, [1, 4] gives [3, 7].
    List<Integer> newSelectedItems = new ArrayList<>();
    for (int day : selectedDays) {
      if (day != 1) {
        if (day == 0) {
          newSelectedItems.add(0);
        } else {
          newSelectedItems.add(day - 1);
        }
      }
    }
    if (selectedDays.contains(1)) {
      newSelectedItems.add(7);
    }
    weekTabPicker.setSelectedItems(newSelectedItems);

    // With no rows, only the empty layout and list visibility change. The picker's enabled state,
    // editLayout and addBtn keep whatever state they had.
    if (modeInfo.sound == null || modeInfo.sound.isEmpty()) {
      emptyLayout.setVisibility(View.VISIBLE);
      listView.setVisibility(View.GONE);
    } else {
      emptyLayout.setVisibility(View.GONE);
      listView.setVisibility(View.VISIBLE);


      // In edit mode, the list gets a bottom margin so the cancel and delete bar does not cover
      // the last rows, and the add button is hidden.
      if (editModeBtn.getVisibility() == View.GONE) {
        // 편집 중에는 요일 변경을 막음
        weekTabPicker.setEnabled(false);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.bottomMargin = DimenUtil.getPixelDimen(mContext, R.dimen.dp_83);
        listView.setLayoutParams(params);

        editLayout.setVisibility(View.VISIBLE);
        addBtn.setVisibility(View.GONE);
      } else {
        weekTabPicker.setEnabled(true);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) listView.getLayoutParams();
        params.bottomMargin = 0;
        listView.setLayoutParams(params);

        editLayout.setVisibility(View.GONE);
        addBtn.setVisibility(View.VISIBLE);
      }

      // A new adapter on every refresh makes the list redraw all rows against the current edit
      // state.
      soundAdapter = new SoundAdapter();
      listView.setAdapter(soundAdapter);
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // The screen name sent to Analytics depends on the current child's device value.
    if (getCurrentChild().mDevice.equals(NEJni.callProcess(""))) {
      Analytics.logScreen(NEJni.callProcess(""));
    } else {
      Analytics.logScreen(NEJni.callProcess(""));
    }
  }

  /**
   * Reads rows straight from modeInfo.sound, so it sees whatever the last response or refresh left
   * there.
   */
  public class SoundAdapter extends BaseAdapter {

    @Override
    public int getCount() {
      // A missing or empty list counts as zero rows, so getView is not called for a row.
      if (modeInfo != null && modeInfo.sound != null && modeInfo.sound.size() > 0) {
        return modeInfo.sound.size();
      } else {
        return 0;
      }
    }

    @Override
    public Object getItem(int position) {
      if (modeInfo != null && modeInfo.sound != null && modeInfo.sound.size() > 0) {
        return modeInfo.sound.get(position);
      } else {
        return null;
      }
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      // The ViewHolder, stored in the view's tag, keeps the child views so recycled rows skip
      // findViewById.
      ViewHolder holder;
      if (convertView == null) {
        holder = new ViewHolder();
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(NEJni.callProcess(""));
        convertView = inflater.inflate(R.layout.activity_school_mode_list_item, null);

        holder.checkBox = convertView.findViewById(R.id.school_mode_check_box);
        holder.itemLayout = convertView.findViewById(R.id.school_mode_set_item_layout);
        holder.modeText = convertView.findViewById(R.id.school_mode_set_txt_view);
        holder.timeText = convertView.findViewById(R.id.school_mode_time_txt_view);
        holder.weekText = convertView.findViewById(R.id.school_mode_week_txt_view);

        convertView.setTag(holder);
      } else {
        holder = (ViewHolder) convertView.getTag();
      }

      if (modeInfo != null && modeInfo.sound != null && modeInfo.sound.size() > 0) {
        final AlarmSchedule data = modeInfo.sound.get(position);

        // The listener is replaced on every bind, so a recycled checkbox updates only the idx of
        // the row it now shows.
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
          @Override
          public void onCheckedChanged(CompoundButton btn, boolean isChecked) {
            if (checkedIdxs == null) {
              checkedIdxs = new ArrayList<>();
            }
            if (isChecked) {
              checkedIdxs.add(data.idx);
            } else {
              // Unchecking rebuilds the list without data.idx, which removes every copy of that
              // idx. The delete button is enabled only while at least one idx remains.
              ArrayList<String> newChecked = new ArrayList<>();
              for (String idx : checkedIdxs) {
                if (!data.idx.equals(idx)) {
                  newChecked.add(idx);
                }
              }
              checkedIdxs.clear();
              checkedIdxs.addAll(newChecked);
            }
            if (checkedIdxs.isEmpty()) {
              deleteBtn.setEnabled(false);
            } else {
              deleteBtn.setEnabled(true);
            }
          }
        });

        // In edit mode, the checkbox reflects whether this row's idx is in checkedIdxs, and the
        // row and time text are shifted to make room for it.
        if (editModeBtn.getVisibility() == View.GONE) {
          holder.checkBox.setVisibility(View.VISIBLE);
          if (checkedIdxs != null && checkedIdxs.contains(data.idx)) {
            holder.checkBox.setChecked(true);
          } else {
            holder.checkBox.setChecked(false);
          }

          // The casts require both views to sit inside a RelativeLayout in the row layout.
          ViewGroup.MarginLayoutParams param = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
          param.setMarginStart(DimenUtil.getPixelDimen(SchoolModeListActivity.this.mContext, R.dimen.dp_40));
          holder.itemLayout.setLayoutParams(param);

          ViewGroup.MarginLayoutParams param2 = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
          param2.setMarginStart(DimenUtil.getPixelDimen(SchoolModeListActivity.this.mContext, R.dimen.dp_61));
          holder.timeText.setLayoutParams(param2);
        } else {
          holder.checkBox.setVisibility(View.GONE);

          ViewGroup.MarginLayoutParams param = (RelativeLayout.LayoutParams) holder.itemLayout.getLayoutParams();
          param.setMarginStart(0);
          holder.itemLayout.setLayoutParams(param);

          ViewGroup.MarginLayoutParams param2 = (RelativeLayout.LayoutParams) holder.timeText.getLayoutParams();
          param2.setMarginStart(DimenUtil.getPixelDimen(SchoolModeListActivity.this.mContext, R.dimen.dp_81));
          holder.timeText.setLayoutParams(param2);

          // Outside edit mode, tapping a row opens the edit screen with this schedule's values.
          convertView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
              openSchoolModeSetActivity(data);
            }
          });
        }

        // 이름
        if (!StringUtil.isNullOrBlank(data.mode)) {
          // Only the three known mode values set the text. Any other value leaves modeText as it
          // was.
          if (NEJni.callProcess("").equals(data.mode)) {
            holder.modeText.setText(NEJni.callProcess(""));
          } else if (NEJni.callProcess("").equals(data.mode)) {
            holder.modeText.setText(NEJni.callProcess(""));
          } else if (NEJni.callProcess("").equals(data.mode)) {
            holder.modeText.setText(NEJni.callProcess(""));
          }
        }

        // 시간
        if (!StringUtil.isNullOrBlank(data.startTime)) {
          // startTime must be four characters in HHMM form. The hour and minute are cut from
          // positions 0 to 2 and 2 to 4, and Integer.parseInt throws if the hour is not numeric.
          if (data.startTime.length() == 4) {
            StringBuffer sb = new StringBuffer();
            String hour = data.startTime.substring(0, 2);
            String minute = data.startTime.substring(2, 4);

            if (!StringUtil.isNullOrBlank(hour)) {
              // Hours of 24 or more get a fixed text in place of the hour.
              if (Integer.parseInt(hour) >= 24) {
                // 시작시간 24시 이상인 값 처리
                sb.append(NEJni.callProcess(""));
              } else {
                if (Integer.parseInt(hour) >= 12) {
                  if (Integer.parseInt(hour) > 12) {
                    // Hours 13 to 23 are turned into a 12-hour value. For example, "1530" gives 3,
                    // and because "3" is one digit it gets a leading piece before it. An hour of
                    // exactly 12, or below 12, is kept as written, with a different text piece in
                    // front.
                    int intHour = (Integer.parseInt(hour) - 12);
                    String hourStr = String.valueOf(intHour);
                    sb.append(NEJni.callProcess("") + (hourStr.length() == 1 ?
                        NEJni.callProcess("") + hourStr : hourStr) + NEJni.callProcess(""));
                  } else {
                    sb.append(NEJni.callProcess("") + hour + NEJni.callProcess(""));
                  }
                } else {
                  sb.append(NEJni.callProcess("") + hour + NEJni.callProcess(""));
                }
              }

              // The time text is set only when the minute part is not blank. Otherwise the row
              // keeps its previous time text.
              if (!StringUtil.isNullOrBlank(minute)) {
                sb.append(minute);
                holder.timeText.setText(sb.toString());
              }
            }
          }
        }

        // 요일
        if (data.weeks != null && data.weeks.size() > 0) {
          // Each known week code adds its own text piece, and unknown codes add nothing. At least
          // one code must match, or substring(0, -1) on the empty text throws.
          StringBuffer sb = new StringBuffer();
          for (String w : data.weeks) {
            if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            } else if (NEJni.callProcess("").equals(w)) {
              sb.append(NEJni.callProcess(""));
            }
          }
          // Cuts the final character of the joined text, the one left after the last day.
          holder.weekText.setText(sb.toString().substring(0, sb.toString().length() - 1));
        }
      }

      return convertView;
    }

    /**
     * Holds references to one row's child views. It lives in the row's tag for reuse.
     */
    class ViewHolder {
      CommonCheckBox checkBox;
      RelativeLayout itemLayout; // set box
      TextView modeText;
      TextView timeText;
      TextView weekText;
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    ZemCrashlyticsLog.logDebug(logTag, NEJni.callProcess("") + requestCode + NEJni.callProcess("") + resultCode);

    // Only request code 1, which the edit screen is started with, is handled. Result codes 1 and 2
    // show the save toast and 3 the delete toast. Any result, a cancel included, reloads the list
    // for selectedDays.
    if (1 == requestCode) {
      if (1 == resultCode) {
        UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_save_toast));
      } else if (2 == resultCode) {
        UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_save_toast));
      } else if (3 == resultCode) {
        UiHelper.showShortToast(mContext, getString(R.string.psm_pelbedor_school_mode_delete_toast));
      }

      String idxStr = joinIdxs(selectedDays);
      requestSchoolModeList(idxStr);
    }
  }

  /**
   * A null schedule opens the edit screen with no extras, as a new entry. Otherwise idx,
   * startTime, mode and the week codes are passed along.
   */
  private void openSchoolModeSetActivity(AlarmSchedule data) {
    Intent intent = new Intent(mContext, SchoolModeSetActivity.class);
    if (data != null) {
      intent.putExtra(NEJni.callProcess(""), data.idx);
      intent.putExtra(NEJni.callProcess(""), data.startTime);
      intent.putExtra(NEJni.callProcess(""), data.mode);

      if (data.weeks != null && data.weeks.size() > 0) {
        StringBuffer sb = new StringBuffer();
        for (String w : data.weeks) {
          sb.append(w + NEJni.callProcess(""));
        }

        // Each week code was followed by a separator, so the last character is cut off. For
        // example, three codes give three separators, and only the final one is removed.
        String weekStr = sb.substring(0, sb.length() - 1);
        intent.putExtra(NEJni.callProcess(""), weekStr);
      }
    }
    // Request code 1 is what onActivityResult checks before reloading the list.
    startActivityForResult(intent, 1);
  }
}
