/*
 * Feeds a list of guardian entries into an Android list and shows, for each row, the name, the
 * relation, a self marker and a status that depends on legal-representative and
 * location-permission codes. updateParents must run before the list is drawn: it filters the
 * entries, moves the app user's own entry to the top, records it in ownParent and sets
 * hasRepresentative. getView then compares each row's entry with ownParent to choose which of the
 * one-line text, two-line text, toggle, request button, waiting label or accept/refusal buttons to
 * show. Each row's controls carry the row position as a tag, and one shared click listener turns
 * that tag back into an entry for the registered ParentActionListener.
 */
package com.skt.tjuniorparents.ui.valvanex;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.app.jni.NEJni;
import com.skt.lib_commonmodule.network.params.ParentInfo;
import com.skt.lib_commonmodule.util.StringUtil;
import com.skt.tjuniorparents.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

import util2.AppSettings;

/**
 * 보호자 리스트 어댑터
 */
public class ParentsListAdapter extends BaseAdapter {

    /**
     * Callback the adapter uses to hand a control click on a row to its owner; the view is the
     * clicked widget, and the strings are read from the entry at that row's position when the
     * click happens.
     */
    public interface ParentActionListener {
        void onActionClick(View view, String name, String id, String locationPermission);
    }

    /**
     * Caches the child views of one inflated row so getView can rebind a recycled row without
     * repeating findViewById lookups; one holder is stored as the row's tag when the row is first
     * inflated.
     */
    private class ViewHolder {
        public TextView nameView;
        public TextView relationView;
        public TextView identificationView;
        public View oneLineView;
        public TextView oneLineText;
        public LinearLayout twoLineLayout;
        public TextView twoLineText;
        public Button requestPermissionButton;
        public TextView waitingPermissionText;
        public ToggleButton locationToggle;
        public LinearLayout requestedLayout;
        public Button acceptButton;
        public Button refusalButton;
        public View divider;
    }

    private Context context;
    /**
     * Holds the list passed to updateParents itself, not a copy, so filtering, reordering and
     * clear() all act on the caller's list; it stays null until updateParents runs, and getCount
     * and getItem read it without a null check.
     */
    private ArrayList<ParentInfo> parents;
    private ParentActionListener listener;
    /**
     * Set anew at the start of each getView call to the entry being drawn, so it is only
     * meaningful within that call.
     */
    private ParentInfo currentParent;
    /**
     * The entry whose mParentId matches the stored ZEM id, found by updateParents; getView reads
     * its legal-representative, location-permission and requested-representer fields for every
     * row, so it must be set before the list is drawn.
     */
    private ParentInfo ownParent;
    /**
     * Becomes true in updateParents when an examined entry matches the legal-representative code;
     * the non-representative branches of getView use it to decide whether another guardian's row
     * shows a location status.
     */
    private boolean hasRepresentative = false;

    /**
     * The context is used to inflate rows, read strings and drawables, and look up the app user's
     * ZEM id.
     */
    public ParentsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * 파라미터로 전달받은 정보로 데이터 리스트의 내용을 변경한다.
     *
     * @param parents 보호자 정보
     */
    public void updateParents(ArrayList<ParentInfo> parents) {
        // 관계 없는 보호자 필터링 & 보호자 중 법정 대리인이 있는지 확인
        for (Iterator<ParentInfo> iterator = parents.iterator(); iterator.hasNext(); ) {
            // Walks the incoming list with an explicit iterator so entries can be removed during
            // the walk; removing from a for-each loop over the list would throw
            // ConcurrentModificationException.
            ParentInfo parent = iterator.next();
            String own = parent.mRelation;
            // Entries whose mRelation is null or differs, ignoring case, from the value given by
            // NEJni.callProcess are dropped from the list.
            if (own == null || !own.equalsIgnoreCase(NEJni.callProcess(""))) {
                iterator.remove();
            }

            // Checked for each entry the iterator visits, whether or not the relation filter above
            // removed it, so the flag reflects the list as received.
            if (parent.mLegalRepresentative.equals(NEJni.callProcess(""))) {
                hasRepresentative = true;
            }
        }

        //본인 찾아서 index 0에 세팅
        int index = 0;
        // Scans the filtered list for the app user's own entry by comparing mParentId with the ZEM
        // id from AppSettings; mParentId must not be null, since equals is called on it.
        for (int i = 0; i < parents.size(); i++) {
            if (parents.get(i).mParentId.equals(AppSettings.getZemId(context))) {
                ownParent = parents.get(i);

                index = i;
                // Moves the own entry to the front by swapping it with whatever was first, so the
                // other entries do not keep their order: with [A, B, C] and C as the user, the
                // list becomes [C, B, A]. When the own entry is already first, swapping index 0
                // with itself changes nothing.
                Collections.swap(parents, 0, index);
            }
        }

        // Stores the filtered, reordered list; this method does not call notifyDataSetChanged, so
        // refreshing the list view is left to the caller.
        this.parents = parents;
    }

    /**
     * 데이터 리스트를 비운다.
     */
    public void clear() {
        // Empties the stored list in place, which is also the list the caller passed to
        // updateParents; before any update the call does nothing.
        if (parents != null) {
            parents.clear();
        }
    }

    @Override
    public int getCount() {
        // Requires updateParents to have been called, since parents is null until then.
        return parents.size();
    }

    @Override
    public ParentInfo getItem(int position) {
        return parents.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id 0, so rows cannot be told apart by id.
        return 0;
    }

    /**
     * Replaces any earlier listener; with null set, clicks are ignored.
     */
    public void setListener(ParentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = convertView;

        // A null convertView means no recycled row is available, so a new row is inflated and its
        // holder built; otherwise the holder saved in the tag is reused.
        if (view == null) {
            holder = new ViewHolder();
            // The layout service name comes from NEJni.callProcess, and the row is inflated
            // without a parent view, so its root layout parameters are not applied from a parent.
            view = ((LayoutInflater) context.getSystemService(NEJni.callProcess(""))).inflate(R.layout.psm_parentslist_item, null);
            holder.nameView = (TextView) view.findViewById(R.id.parents_list_item_name);
            holder.relationView = (TextView) view.findViewById(R.id.parents_list_item_relation_name);
            holder.identificationView = (TextView) view.findViewById(R.id.parents_list_item_identification);
            holder.oneLineView = view.findViewById(R.id.parents_list_item_one_line_view);
            holder.oneLineText = (TextView) view.findViewById(R.id.parents_list_item_one_line_tv);
            holder.twoLineLayout = (LinearLayout) view.findViewById(R.id.parents_list_item_two_line);
            holder.twoLineText = (TextView) view.findViewById(R.id.parents_list_item_two_line_tv);
            holder.requestPermissionButton = (Button) view.findViewById(R.id.btn_request_permission);
            holder.waitingPermissionText = (TextView) view.findViewById(R.id.btn_waiting_permission);
            holder.locationToggle = (ToggleButton) view.findViewById(R.id.location_permission_check_toggle);
            holder.requestedLayout = (LinearLayout) view.findViewById(R.id.parent_list_requested_layout);
            holder.acceptButton = (Button) view.findViewById(R.id.parent_list_btn_accept);
            holder.refusalButton = (Button) view.findViewById(R.id.parent_list_btn_refusal);
            holder.divider = view.findViewById(R.id.parent_list_divider);
            // Saving the holder in the tag is what lets the else branch below recover it for a
            // recycled row.
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // After updateParents, row 0 holds the app user's own entry and gets no divider above it;
        // every later row shows one.
        if (position == 0) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

        // Each clickable control carries its row position as a tag, refreshed on every bind
        // because a recycled row may now show a different position; the shared buttonClickListener
        // reads it back.
        holder.acceptButton.setTag(position);
        holder.acceptButton.setOnClickListener(buttonClickListener);

        holder.refusalButton.setTag(position);
        holder.refusalButton.setOnClickListener(buttonClickListener);

        holder.locationToggle.setTag(position);
        holder.locationToggle.setOnClickListener(buttonClickListener);

        holder.requestPermissionButton.setTag(position);
        holder.requestPermissionButton.setOnClickListener(buttonClickListener);

        // The check below shows the self marker views only on the row whose mParentId equals the
        // ZEM id.
        currentParent = this.getItem(position);
        //ZEM ID가 일치하면 '본인'으로 표시
        if (currentParent.mParentId.equals(AppSettings.getZemId(context))) {
            holder.oneLineView.setVisibility(View.VISIBLE);
            holder.identificationView.setVisibility(View.VISIBLE);
        } else {
            holder.oneLineView.setVisibility(View.GONE);
            holder.identificationView.setVisibility(View.GONE);
        }

        // The relation label is hidden when mRelationName is null or blank.
        holder.nameView.setText(currentParent.mParentName);
        if (StringUtil.isNullOrBlank(currentParent.mRelationName)) {
            holder.relationView.setVisibility(View.GONE);
        } else {
            holder.relationView.setVisibility(View.VISIBLE);
            // Otherwise the relation name is shown wrapped between two values from
            // NEJni.callProcess.
            holder.relationView.setText(NEJni.callProcess("") + currentParent.mRelationName + NEJni.callProcess(""));
        }

        // All status views are hidden first because a recycled row keeps the visibility of the
        // entry it showed before; each branch below turns on only the views its case needs.
        holder.oneLineText.setVisibility(View.GONE);
        holder.twoLineLayout.setVisibility(View.GONE);
        holder.twoLineText.setVisibility(View.GONE);
        holder.requestPermissionButton.setVisibility(View.GONE);
        holder.waitingPermissionText.setVisibility(View.GONE);
        holder.locationToggle.setVisibility(View.GONE);
        holder.requestedLayout.setVisibility(View.GONE);


        //앱 사용자가 법정 대리인인 경우와 아닌 경우 다른 동작 수행한다.
        if (NEJni.callProcess("").equals(ownParent.mLegalRepresentative)) {
            //상대방이 법적대리인이면 한줄로다가 '법적대리인' 보여줌
            if (NEJni.callProcess("").equals(currentParent.mLegalRepresentative)) {
                // In this branch the app user's own entry matches the legal-representative code; a
                // row whose entry matches it too gets only the one-line legal-representative
                // label.
                holder.oneLineText.setVisibility(View.VISIBLE);
                holder.oneLineText.setText(R.string.parents_legal_representative);
            } else {
                //상대방이 법적대리인이 아니면 두줄로 다가 보여 줌
                holder.twoLineLayout.setVisibility(View.VISIBLE);
                // For any other entry, the second line joins the no-legal-representative text to a
                // location status, and mLocationPermission is compared against codes in turn to
                // choose the control shown beside it.
                holder.twoLineText.setVisibility(View.VISIBLE);

                //     - 상대방이 위치권한에 포함된 경우
                if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                    holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                            + context.getString(R.string.parents_location_permission));
                    // The toggle is shown checked for this code and unchecked in the next case; a
                    // click passes the entry's stored permission code, not the toggle state, to
                    // the listener.
                    holder.locationToggle.setVisibility(View.VISIBLE);
                    holder.locationToggle.setChecked(true);
                } else if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                    //     - 상대방이 위치권한에 포함되지 않은 경우
                    holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                            + context.getString(R.string.parents_no_location_permission));
                    holder.locationToggle.setVisibility(View.VISIBLE);
                    holder.locationToggle.setChecked(false);
                } else if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                    //위치권한이 자녀 확인 대기중인 경우
                    holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                            + context.getString(R.string.parents_location_permission_text_requested));
                    // In this waiting case there is no toggle, only a waiting label with the
                    // child-confirmation text, the parent_list_item_text_shape background and a
                    // color parsed from a NEJni.callProcess value.
                    holder.waitingPermissionText.setVisibility(View.VISIBLE);
                    holder.waitingPermissionText.setText(R.string.parents_confirm_permission_child);
                    holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape));
                    holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                } else {
                    //그 외 대기 상태인 경우
                    if (currentParent.mLocationRequestedRepresenter.equals(AppSettings.getZemId(context))) {
                        //요청 대상이 본인인 경우 : 2줄로 [법적 대리인 없음] [(위치권한)위치권한 요청] + 수락/거절 버튼
                        holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                + context.getString(R.string.parents_location_permission_text_requested));
                        // When the entry's mLocationRequestedRepresenter equals the app user's ZEM
                        // id, the accept and refusal buttons are shown;
                        // mLocationRequestedRepresenter must not be null here.
                        holder.requestedLayout.setVisibility(View.VISIBLE);
                    } else {
                        //부모 : 2줄로 [법적 대리인 없음] [(위치권한)위치권한 요청]
                        holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                + context.getString(R.string.parents_location_permission_text_requested));
                        // Otherwise only a waiting label with the parent-confirmation text and the
                        // parent_list_item_text_shape_blue background is shown.
                        holder.waitingPermissionText.setVisibility(View.VISIBLE);
                        holder.waitingPermissionText.setText(R.string.parents_confirm_permission_parent);
                        holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape_blue));
                        holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                    }
                }
            }
        } else {
            // From here the user's entry does not match the legal-representative code, and the
            // layout depends on the user's own permission code: one code, a second code, or
            // anything else, which is treated as waiting.
            if (NEJni.callProcess("").equals(ownParent.mLocationPermission)) {
                //   ▶ 본인이 위치권한 포함
                // 상대방 - [법적 대리인 없음] + [위치정보 공유중] 한줄
                //          [법적대리인]                         한줄
                holder.oneLineText.setVisibility(View.VISIBLE);
                // In this case every row uses the one-line text: the legal-representative label
                // for a matching entry, or else a no-legal-representative text that adds a
                // location status only on the user's own row or when hasRepresentative is false.
                if (NEJni.callProcess("").equals(currentParent.mLegalRepresentative)) {
                    //     - 상대방이 법적 대리인인 경우
                    holder.oneLineText.setText(R.string.parents_legal_representative);
                } else {
                    //앱 사용자쪽이 법정대리인이 아니면
                    if (currentParent.mParentId.equals(ownParent.mParentId) || !hasRepresentative) {
                        //     - 본인이거나 보호자 중 법적 대리인이 없는 경우

                        //상대방이 위치권한 포함된 경우
                        if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                            //       : [법적 대리인 없음] [위치정보 공유중]
                            holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                    + context.getString(R.string.parents_location_permission));
                        } else {
                            //       : [법적 대리인 없음] [위치정보 공유하지 않음]
                            holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                    + context.getString(R.string.parents_no_location_permission));
                        }
                    } else {
                        //       : [법적 대리인 없음]
                        holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative));
                    }
                }
            } else if (NEJni.callProcess("").equals(ownParent.mLocationPermission)) {
                //   ▶ 본인이 위치권한 미포함
                if (NEJni.callProcess("").equals(currentParent.mLegalRepresentative)) {
                    //     - 상대방이 법적 대리인인 경우 : 2줄로 [법적대리인] + 위치권한 요청 버튼
                    holder.twoLineLayout.setVisibility(View.VISIBLE);
                    // In this case a row whose entry matches the legal-representative code gets
                    // two lines and the enabled request-permission button, whose click reaches the
                    // listener.
                    holder.twoLineText.setVisibility(View.VISIBLE);
                    holder.twoLineText.setText(context.getString(R.string.parents_legal_representative));
                    holder.requestPermissionButton.setVisibility(View.VISIBLE);
                } else {
                    // Other rows follow the same one-line rules as the first case: location status
                    // only on the user's own row or when hasRepresentative is false.
                    holder.oneLineText.setVisibility(View.VISIBLE);
                    //앱 사용자쪽이 법정대리인이 아니면
                    if (currentParent.mParentId.equals(ownParent.mParentId) || !hasRepresentative) {
                        //     - 본인이거나 보호자 중 법적 대리인이 없는 경우

                        //상대방이 위치권한 포함된 경우
                        if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                            //       : [법적 대리인 없음] [위치정보 공유중]
                            holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                    + context.getString(R.string.parents_location_permission));
                        } else {
                            //       : [법적 대리인 없음] [위치정보 공유하지 않음]
                            holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                                    + context.getString(R.string.parents_no_location_permission));
                        }
                    } else {
                        //       : [법적 대리인 없음]
                        holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative));
                    }
                }

            } else {
                //   ▶ 위치권한  대기중
                //         [법적 대리인 없음] + [위치정보 요청]

                if (currentParent.mParentId.equals(ownParent.mParentId)) {
                    //대기상태인경우 2줄로다가 [법적대리인 없음] [위치권한 요청]
                    holder.twoLineLayout.setVisibility(View.VISIBLE);
                    // Waiting case, user's own row: two lines with the requested text, and the
                    // waiting label's text and background chosen by whether the entry's
                    // mLocationPermission matches the next code.
                    holder.twoLineText.setVisibility(View.VISIBLE);
                    holder.twoLineText.setText(context.getString(R.string.parents_no_legal_representative) + NEJni.callProcess("")
                            + context.getString(R.string.parents_location_permission_text_requested));
                    //2줄 텍스트 아래줄도 보여주고 Parent, Child 구분해서 적용
                    holder.waitingPermissionText.setVisibility(View.VISIBLE);
                    if (NEJni.callProcess("").equals(currentParent.mLocationPermission)) {
                        //위치권한 대기중인경우
                        holder.waitingPermissionText.setText(R.string.parents_wait_permission_parent);
                        holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape_blue));
                        holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                    } else {
                        holder.waitingPermissionText.setText(R.string.parents_wait_permission_child);
                        holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape));
                        holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                    }
                } else {
                    // For other guardians in the waiting case, an entry matching this
                    // mLegalRepresentative code gets the one-line no-legal-representative text,
                    // and any other gets two lines with the legal-representative label.
                    if (NEJni.callProcess("").equals(currentParent.mLegalRepresentative)) {
                        holder.oneLineText.setVisibility(View.VISIBLE);
                        //     - 상대방이 법적 대리인 없음
                        holder.oneLineText.setText(context.getString(R.string.parents_no_legal_representative));
                    } else {
                        holder.twoLineLayout.setVisibility(View.VISIBLE);
                        //     - 상대방이 법적 대리인인 경우
                        holder.twoLineText.setVisibility(View.VISIBLE);
                        holder.twoLineText.setText(context.getString(R.string.parents_legal_representative));

                        //대기중인지 확인
                        //대기상태가 아닌경우
                        if (!ownParent.mLocationRequestedRepresenter.equals(currentParent.mParentId)) {
                            // If the user's mLocationRequestedRepresenter differs from this
                            // entry's id, the request button is shown but disabled, so it takes no
                            // clicks; otherwise a waiting label appears instead of the button.
                            holder.requestPermissionButton.setVisibility(View.VISIBLE);
                            holder.requestPermissionButton.setEnabled(false);
                        } else {
                            //Parent로 위치권한 확인중인지 Child 단계 확인중인지 구분해서 뷰 설정
                            if (NEJni.callProcess("").equals(ownParent.mLocationPermission)) {
                                //2줄 텍스트 아래줄도 보여주고 Parent, Child 구분해서 적용
                                holder.waitingPermissionText.setVisibility(View.VISIBLE);
                                // The label's text and background depend on the user's own
                                // permission code: the parent-confirmation text with the blue
                                // shape for this code, the child-confirmation text with the plain
                                // shape otherwise.
                                holder.waitingPermissionText.setText(R.string.parents_confirm_permission_parent);
                                holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape_blue));
                                holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                            } else {
                                holder.waitingPermissionText.setVisibility(View.VISIBLE);
                                holder.waitingPermissionText.setText(R.string.parents_confirm_permission_child);
                                holder.waitingPermissionText.setBackground(context.getDrawable(R.drawable.parent_list_item_text_shape));
                                holder.waitingPermissionText.setTextColor(Color.parseColor(NEJni.callProcess("")));
                            }
                        }
                    }
                }
            }
        }
        // The same view, new or recycled, is returned with every control rebound to this position.
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Returning false for every position makes the rows themselves unselectable; interaction
        // happens only through the buttons and toggle wired in getView.
        return false;
    }

    /**
     * One listener is shared by all rows and controls and learns which row was clicked only from
     * the view's tag.
     */
    private View.OnClickListener buttonClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until setListener has supplied a listener.
            if (listener != null) {
                // The tag was set as a boxed Integer position, so toString then parseInt recovers
                // it: tag 2 gives "2" and then index 2. The lookup happens at click time, so it
                // reads whatever entry the list holds at that position then.
                int index = Integer.parseInt(v.getTag().toString());
                String name = parents.get(index).mParentName;
                String alert = parents.get(index).mParentId;
                String locationPermission = parents.get(index).mLocationPermission;
                // The clicked view itself is passed along so the receiver can tell which control
                // fired.
                listener.onActionClick(v, name, alert, locationPermission);
            }

        }
    };
}
