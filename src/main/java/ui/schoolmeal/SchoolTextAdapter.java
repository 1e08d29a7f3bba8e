package ui.schoolmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;

import app.res.LayoutRes;

import app.school.SchoolMealInfo;
import ui.holder.SingleTextHolder;

/**
 * 텍스트를 생성하기 위한 객체
 *
 */
public class SchoolTextAdapter extends RecyclerView.Adapter<SingleTextHolder> {

    ArrayList<SchoolMealInfo> items;

    private int defaultGravity;
    private int defaultPaddingLeft, defaultPaddingTop, defaultPaddingRight, defaultPaddingBottom;

    /**
     * The list starts empty and is never replaced, so it is never null.
     */
    public SchoolTextAdapter() {
        this.items = new ArrayList<>();
    }

    /**
     * 해당 객체를 주어진 크기만큼 생성하는경우로 설정해준다
     *
     * @param values        값이되는 텍스트 정보
     */
    public void setItems(SchoolMealInfo... values) {
        // Replaces the contents in place and keeps the same list object. Calling with no values
        // empties the list.
        this.items.clear();
        this.items.addAll(Arrays.asList(values));
        this.notifyDataSetChanged();
    }

    /**
     * 아이템 를 모두 지운다
     *
     */
    public void clearItems() {
        // Does not notify. The caller must refresh for the empty list to show.
        this.items.clear();
    }

    /**
     * 텍스트를 보여주기 위한 객체
     *
     * @param holder 객체의 view 정보
     * @param position 현재 위치
     */
    @Override
    public void onBindViewHolder(@NonNull SingleTextHolder holder, int position) {
        final TextView textView = holder.getTextView();
        final SchoolMealInfo value = this.items.get(position);

        holder.bindText(value.getTitle(), value.getScale(), value.getPrimaryId(), value.getSecondaryId());
        // Gravity is only set when the item carries one. Otherwise the view gets the layout's
        // gravity.
        if(value.hasExtraValue()) {
            textView.setGravity(value.getExtraValue());
        } else {
            textView.setGravity(this.defaultGravity);
        }

        // Padding is only applied when offsets are present. Otherwise the row gets the layout's
        // padding.
        if(value.hasOffsets()) {
            holder.itemView.setPadding(
                    value.getLeftOffset(),
                    value.getTopOffset(),
                    value.getRightOffset(),
                    value.getBottomOffset());
        } else {
            holder.itemView.setPadding(this.defaultPaddingLeft, this.defaultPaddingTop,
                    this.defaultPaddingRight, this.defaultPaddingBottom);
        }
    }

    @NonNull
    @Override
    public SingleTextHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_school_text_item, parent, false);
        final SingleTextHolder holder = new SingleTextHolder(view);
        this.defaultGravity = holder.getTextView().getGravity();
        this.defaultPaddingLeft = view.getPaddingLeft();
        this.defaultPaddingTop = view.getPaddingTop();
        this.defaultPaddingRight = view.getPaddingRight();
        this.defaultPaddingBottom = view.getPaddingBottom();
        return holder;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Every text row uses the fixed view type 1.
        return 1;
    }
}
