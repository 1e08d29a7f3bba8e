/*
 * Shows one selectable row per Allergen value and tracks which rows are chosen as string keys,
 * where each key is the row position plus one. The initial keys are kept twice: once fixed as the
 * original set and once as the live selection. Each tap flips a row, updates the live set and
 * tells the listener whether the selection now differs from the original. getSelectedKeys hands
 * back a copy of the live set. When clickable is false, rows get no click listener and cannot be
 * toggled.
 */
package ui.schoolmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;

import app.res.LayoutRes;
import app.school.Allergen;

import com.skt.lib_commonmodule.ui.schoolnews.AllergySettingActivity;

/**
 * 알레르기 선택시 항목별 이벤트를 구현해주는 객체
 *
 */
public class AllergySelectAdapter extends RecyclerView.Adapter<AllergyItemViewHolder> {
    /**
     * Fixed at construction; decides in onCreateViewHolder whether rows get a click listener and
     * are clickable and focusable.
     */
    private final boolean clickable;
    private final AllergySettingActivity.AllergyChangeListener selectionListener;// 선택이 되었는지 처리하는 리스너
    /**
     * Row order and row count both come from the enum's declaration order, and each row's key is
     * its index plus one.
     */
    private final Allergen[] types = Allergen.values();// 각 항목의 타입를 저장
    private final HashSet<String> originalKeys;// 모든 아이템 값을 비교하기 위한 값
    private final HashSet<String> selectedKeys;// 클릭시 선택된값으로 정리된 변수값들

    public AllergySelectAdapter(final ArrayList<String> allergyKeys, final boolean clickable, final AllergySettingActivity.AllergyChangeListener selectionListener) {
        // The two sets start as equal copies of the given keys; duplicates in the input list
        // collapse into one entry.
        this.originalKeys = new HashSet<>(allergyKeys);
        this.selectedKeys = new HashSet<>(allergyKeys);
        this.clickable = clickable;
        this.selectionListener = selectionListener;
    }

    /**
     * 클릭이 되었을 경우 처리해주는 스태틱 함수
     *
     */
    public static void onItemClick(final AllergySelectAdapter holder, final AllergyItemViewHolder item, final View v) {
        // Static entry point used by AllergyItemClickListener to reach the private toggle.
        holder.toggleSelection(item, v);
    }

    /**
     * 현재 눌려진 값을 체크 및 관련한 리스너를 실행해주는 함수
     *
     */
    private void toggleSelection(final AllergyItemViewHolder item, final View v) {
        // For example, the row at position 2 has key "3", which matches the position + 1 rule used
        // in onBindViewHolder.
        final String key = item.getPositionKey();
        // The new state is read from the row view's current selected flag, so the view and
        // selectedKeys must stay in step; bind keeps them in step by setting the flag from the
        // set.
        final boolean isWillSelected = !item.itemView.isSelected();
        if (isWillSelected) {
            this.selectedKeys.add(key);
        } else {
            this.selectedKeys.remove(key);
        }
        // The sets are equal only when each contains the other. For example, with original
        // {"1","3"}, tapping row 1 adds "2", so listChanged is true; tapping it again removes "2"
        // and listChanged turns false.
        final boolean listChanged = !(this.selectedKeys.containsAll(this.originalKeys) && this.originalKeys.containsAll(this.selectedKeys));
        // The listener is told before the row's look changes; it is called on every tap, even when
        // the result is the same as the last call.
        this.selectionListener.onAllergyChanged(listChanged);
        item.setItemSelected(isWillSelected);
    }

    /**
     * 처리된 선택값의 리스트를 반환하는 변수값
     *
     * @return 선택된 값들
     */
    public ArrayList<String> getSelectedKeys() {
        // Returns a new list, so callers cannot change the adapter's set through it; the order
        // follows the HashSet, not the row order.
        return new ArrayList<>(this.selectedKeys);
    }

    /**
     * 값이 들어오면 그려주는 함수
     *
     * @param holder 보여줄 area 값
     * @param position 현재 값
     */
    @Override
    public void onBindViewHolder(@NonNull AllergyItemViewHolder holder, int position) {
        holder.getIconView().setImageResource(this.types[position].getResId());
        holder.getNameView().setText(this.types[position].getCategory());

        boolean isSelected = false;
        // Every key is parsed as a decimal integer, so a non-numeric key passed in at construction
        // makes Integer.parseInt throw a NumberFormatException here.
        for (String key : this.selectedKeys) {
            String selected = key;
            int posKey = Integer.parseInt(selected);
            if (position + 1 == posKey) {
                isSelected = true;
                break;
            }
        }
        // The selected state is set on every bind, whether true or false, so a recycled row never
        // keeps the state of an earlier row.
        holder.setItemSelected(isSelected);
    }

    @NonNull
    @Override
    public AllergyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_allergy_item, parent, false);
        AllergyItemViewHolder holder = new AllergyItemViewHolder(view);
        // Without a listener, a non-clickable list shows the selection but never changes it.
        if (this.clickable) {
            holder.itemView.setOnClickListener(new AllergyItemClickListener(this, holder));
        }
        holder.itemView.setClickable(this.clickable);
        holder.itemView.setFocusable(this.clickable);
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.types.length;
    }

}
