/*
 * Builds a review to send. It adds review, habit and child ids to the inherited grade list and
 * comment. setHabitNetReview copies a received HabitReview into this object, reducing each
 * selected flag to "1" or "0".
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

public class HabitReviewSubmit extends HabitReview {
    // 리뷰 고유 코드
    @SerializedName("idx")
    private String idx;

    // 목표 고유 코드
    @SerializedName("habitIdx")
    private String habitIdx;

    // 아동 고유 코드
    @SerializedName("childId")
    private String childId;

    public HabitReviewSubmit() {
    }

    public String getChildId() {
        return childId == null ? "" : childId;
    }

    public String getHabitIdx() {
        return habitIdx == null ? "" : habitIdx;
    }

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setHabitIdx(String habitIdx) {
        this.habitIdx = habitIdx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    /**
     * Builds new grade objects instead of reusing the source ones, copying idx and type but not
     * title. Any selected value other than exactly "1" becomes "0", so "", "0" and "Y" all give
     * "0". A null comment arrives as "" through getComment. review.getGrades() must be non-null,
     * or the loop throws NullPointerException.
     */
    public void setHabitNetReview(HabitReview review) {
        ArrayList<HabitReviewGrade> grades = new ArrayList<>();
        for (HabitReviewGrade grade : review.getGrades()) {
            HabitReviewGrade model = new HabitReviewGrade();
            model.setIdx(grade.getIdx());
            if ("1".equals(grade.getSelected())) {
                model.setSelected(grade.getSelected());
            } else {
                model.setSelected("0");
            }
            model.setType(grade.getType());
            grades.add(model);
        }

        setGrades(grades);
        setComment(review.getComment());
    }
}
