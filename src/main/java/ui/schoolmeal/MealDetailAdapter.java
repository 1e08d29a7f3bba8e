package ui.schoolmeal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.res.LayoutRes;

import data.MealEntry;
import ui.holder.MealMenuHolder;

/**
 * 급식 메뉴를 그려주기위한 어댑터 코드
 *
 */
public class MealDetailAdapter extends RecyclerView.Adapter<MealMenuHolder> {

    private ArrayList<String> allergyKeys;
    private List<MealEntry> meals;

    /**
     * 화면에 표시해준다.
     *
     * @param holder 각 항목 객체
     * @param position 위치
     */
    @Override
    public void onBindViewHolder(@NonNull MealMenuHolder holder, int position) {
        // meals must be set before the first bind.
        holder.bind(meals.get(position), position);
    }

    @NonNull
    @Override
    public MealMenuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.psn_meal_detail_list_item, parent, false);
        // allergyKeys is handed to each holder at creation, so set it before the list is first
        // laid out.
        return new MealMenuHolder(view, this.allergyKeys);
    }

    /**
     * 급식 리스트에 쓰일 알레르기 아이템 정보들을 저장한다.
     *
     * @param allergyKeys 알레르기 ID
     */
    public void setAllergyKeys(ArrayList<String> allergyKeys) {
        this.allergyKeys = allergyKeys;
    }

    /**
     * 리스트 값들을 저장
     *
     * @param meals the meals
     */
    public void setMeals(List<MealEntry> meals) {
        // Stores the reference and does not notify. The caller must refresh the list itself.
        this.meals = meals;
    }

    /**
     * 리스트의 크기를 반환
     *
     * @return 리스트의 크기
     */
    @Override
    public int getItemCount() {
        if(this.meals == null) {
            return 0;
        }
        return this.meals.size();
    }

    /**
     * 항목 타입을 반환하기위해 사용
     *
     * @param position 위치
     * @return 일정 항목
     */
    @Override
    public int getItemViewType(int position) {
        // Every meal row uses the fixed view type 2.
        return 2;
    }
}
