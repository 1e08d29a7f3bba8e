package ui.schoolmeal;

import android.view.View;

/**
 * 항목 클릭시 이벤트 구현
 *
 */
public final class AllergyItemClickListener implements View.OnClickListener {
    /** 선택할 정보들을 저장항 객체 */
    public final AllergyItemViewHolder item;
    /** 상호작용할 부모 객체 */
    public final AllergySelectAdapter holder;

    /**
     * @param holder 부모 객체
     * @param item 현재 선택된 객체
     */
    public AllergyItemClickListener(final AllergySelectAdapter holder, final AllergyItemViewHolder item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public final void onClick(final View v) {
        // Routes the click to the adapter, which flips this row's selection and reports whether
        // the set changed.
        AllergySelectAdapter.onItemClick(this.holder, this.item, v);
    }
}
