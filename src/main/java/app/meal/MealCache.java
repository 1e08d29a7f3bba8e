/*
 * Holds the school code, meal date and meal list currently in use. loadMeals takes the code and
 * date from the first entry, setSchool sets them and drops the list, and clear resets all three.
 */
package app.meal;

import com.skt.lib_commonmodule.network.params.homecard.SchoolMenuResponse;

import data.MealEntry;

import java.util.List;

/**
 * 급식식단의 기본 정보를 관리한다.
 */
public class MealCache {
    public String schoolCode;
    public String mealDate;
    public List<MealEntry> meals; // schoolCode 와 mealDate 에 해당하는 급식식단 목록.

    /**
     * The list must not be empty, because reading element 0 would throw; it is stored as given,
     * not copied.
     */
    public void loadMeals(List<MealEntry> meals) {
        schoolCode = meals.get(0).mSD_SCHUL_CODE;
        mealDate = meals.get(0).mMLSV_YMD;
        this.meals = meals;
    }

    public void setSchool(SchoolMenuResponse.SchoolMenuData school, String mealDate) {
        schoolCode = school.schoolCode;
        this.mealDate = mealDate;
        this.meals = null;
    }

    public void clear() {
        schoolCode = null;
        meals = null;
        mealDate = null;
    }
}
