package ui.schoolmeal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ViewIds;

/**
 * Allergy 관련한 모델에서 TextView 와 ImageView 를 담당하는 객체
 *
 */
class AllergyItemViewHolder extends RecyclerView.ViewHolder {

    private final ImageView iconView;
    private final TextView nameView;

    /**
     * 생성자, Id 를 선언과 연결해서 객체를 반환
     *
     * @param itemView view 객체
     */
    public AllergyItemViewHolder(@NonNull View itemView) {
        super(itemView);
        iconView = itemView.findViewById(ViewIds.img_icon);
        nameView = itemView.findViewById(ViewIds.txt_name);
    }

    /**
     * 현재 위치 + 1 값을 키 문자열로 반환
     *
     * @return 반환된 문자열
     */
    public String getPositionKey() {
        // The key is getAdapterPosition() plus one, as a decimal string. The adapter's bind matches selected keys
        // against position + 1.
        return String.valueOf(this.getAdapterPosition() + 1);
    }

    /**
     * 이미지 View 를 반환
     *
     */
    public ImageView getIconView() {
        return iconView;
    }

    /**
     * 텍스트 View 를 반환
     *
     */
    public TextView getNameView() {
        return nameView;
    }


    /**
     * 선택된것을 지정해주는 함수
     *
     * @param isChecked 체크여부
     */
    public void setItemSelected(final boolean isChecked) {
        // Both the row and its name view are marked selected. toggleSelection reads the row's flag
        // back to decide the next state.
        this.itemView.setSelected(isChecked);
        nameView.setSelected(isChecked);
    }

}
