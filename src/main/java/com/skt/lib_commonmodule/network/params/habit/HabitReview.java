/*
 * Holds a habit review as Gson reads it: a list of grade options under "gradeList", each with an
 * id, a selected flag, a title and a type, plus a free-text comment. HabitReviewSubmit extends it
 * and rebuilds the grade list before sending.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitReview extends BaseResponse implements Serializable {
    /**
     * getGrades returns this list as stored, so it is null when "gradeList" was missing.
     */
    @SerializedName("gradeList")
    private ArrayList<HabitReviewGrade> grades;
    @SerializedName("comment")
    private String comment;

    public HabitReview() {
    }

    public String getComment() {
        return comment == null ? "" : comment;
    }

    public ArrayList<HabitReviewGrade> getGrades() {
        return grades;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setGrades(ArrayList<HabitReviewGrade> grades) {
        this.grades = grades;
    }

    /**
     * One selectable grade. selected is a string, and HabitReviewSubmit treats only the exact
     * value "1" as checked.
     */
    public static class HabitReviewGrade implements Serializable {
        // 성과별 고유 코드
        @SerializedName("idx")
        private String idx;

        // 체크 여부
        @SerializedName("selected")
        private String selected;

        // 성과 타이틀
        @SerializedName("title")
        private String title;

        @SerializedName("type")
        private String type;

        public HabitReviewGrade() {
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getSelected() {
            // Returns "" for a missing flag, which HabitReviewSubmit counts as not selected.
            return selected == null ? "" : selected;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setSelected(String selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
