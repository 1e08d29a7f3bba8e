package ui.schoolmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.res.LayoutRes;

import com.skt.lib_commonmodule.ui.schoolnews.PsnSchoolNewsActivity;

import ui.holder.AllergyHeaderHolder;

/**
 * 급식 메뉴 상단에 해당되는 부분의 header 부분을 담당하는 어댑터
 *
 */
public class MealHeaderAdapter extends RecyclerView.Adapter<AllergyHeaderHolder> {

    private String schoolId;
    private PsnSchoolNewsActivity.SchoolRefreshCallback callback;
    private ArrayList<String> allergyKeys;
    /** 학교 키를 표기할지 말지의 여부 */
    private boolean extended = false;

    /**
     * 클릭이 발생했을경우 처리해주는 리스너
     *
     * @param owner 부모 어댑터 클래스
     * @param v     view 객체
     */
    public static void dispatchHeaderClick(final MealHeaderAdapter owner, final View v) {
        owner.onHeaderClick(v);
    }

    /**
     * 학교정보를 불러올 버튼의 클릭 이벤트
     *
     */
    private void onHeaderClick(final View v) {
        // setCallback must run before the first click, or this throws NullPointerException.
        this.callback.onRefresh();
    }

    /**
     * 현재 선택된 알러지 타입에 대한 키값들을 반환하도록 하는 getter
     *
     * @return 선택된 값
     */
    public ArrayList<String> getAllergyKeys() {
        // Returns the stored list itself, not a copy.
        return allergyKeys;
    }

    /**
     * 헤더 확장 여부를 설정
     *
     * @param extended 확장이 되어져 있는지의 여부 체크
     */
    public void setExtended(boolean extended) {
        // Does not notify. The caller must refresh the list so the count change between 1 and 2
        // shows.
        this.extended = extended;
    }

    /**
     * 각 항목을 보여주기 위해 정보를 아이콘 ID와 텍스트 정보를 설정
     *
     * @param holder AlleryHeader Holder 객체
     * @param position 위치
     */
    @Override
    public void onBindViewHolder(@NonNull AllergyHeaderHolder holder, int position) {
        // Binds with null data. Content comes from the schoolId or allergy keys handed to the
        // holder at creation.
        holder.bind(null, position);
    }

    /**
     * AllergyHeader Holder 를 생성하여 반한
     *
     * @param parent 그룹이 되는 view 객체
     * @param viewType 세부 항목
     *
     * @return 생성한 AllergyHeader Holder 객체
     */
    @NonNull
    @Override
    public AllergyHeaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Position 0 gives type 3, the school header. Position 1 gives type 4 and falls through to
        // the allergy header.
        if (viewType == 3) {
            final View topView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_meal_detail_list_school_header, parent, false);
            // schoolId and allergyKeys are read only when a holder is created. Set them before the
            // first layout, because later values reach only new holders.
            final AllergyHeaderHolder header = new AllergyHeaderHolder(topView, this.schoolId);
            header.getHeaderImage().setOnClickListener(new MealHeaderClickListener(this));
            return header;
        }
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_meal_detail_list_allergy_header, parent, false);
        return new AllergyHeaderHolder(view, this.allergyKeys);
    }

    /**
     * allergy 키 값들을 저장하고 그 값들에 따라 이미지 및 텍스트 정보를 가져오기위해 사용
     *
     * @param keys 현재 선택된 아이디 값들
     */
    public void setAllergyKeys(final ArrayList<String> keys) {
        this.allergyKeys = keys;
    }

    /**
     * 함수에 콜백을 저장
     *
     * @param callback 콜백 값
     */
    public void setCallback(final PsnSchoolNewsActivity.SchoolRefreshCallback callback) {
        this.callback = callback;
    }


    /**
     * 학교의 고유 Id 값을 저장
     *
     * @param schoolId 학교 고유 ID
     */
    public void setSchoolId(final String schoolId) {
        this.schoolId = schoolId;
    }

    /**
     * 아이템 개수를 반환
     *
     * @return 확장된 경우 2, 아닌 경우 1
     */
    @Override
    public int getItemCount() {
        // One row is the school header; extended adds the allergy header as a second row.
        return this.extended ? 2 : 1;
    }

    /**
     * 위치에 따라 헤더 타입을 반환 (학교 헤더는 3)
     *
     * @return 현재 상태 값
     */
    @Override
    public int getItemViewType(int position) {
        // Types start at 3. Position 0 gives 3 and position 1 gives 4.
        return position + 3;
    }


}
