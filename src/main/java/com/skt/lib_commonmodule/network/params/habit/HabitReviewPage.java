/*
 * Holds one page of reviews. Gson fills cursor, count and the review list from "cursor", "count"
 * and "review", while the task, habit and filter fields carry no @SerializedName. Every string
 * getter and getCount return "" or 0 instead of null, and getReviews returns the stored list,
 * which is null if the key was absent. Each ReviewEntry adds an expand flag and a habitIdx with no
 * JSON key, and its equals method compares only the ten JSON-backed fields.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitReviewPage extends BaseResponse implements Serializable {
    /**
     * Paging token kept as received. getCursor turns null into "", so an absent cursor and an
     * empty one look the same to callers.
     */
    @SerializedName("cursor")
    private String cursor;

    /**
     * getCount returns 0 when the key was missing, which is the same result as an explicit 0.
     */
    @SerializedName("count")
    private Integer count;

    @SerializedName("review")
    private ArrayList<ReviewEntry> reviews;

    private String taskIdx;
    private String taskTitle;
    private String taskOrder;
    private String habitIdx;
    private String habitTitle;
    private String filter;

    public HabitReviewPage() {
    }

    public Integer getCount() {
        return count == null ? Integer.valueOf(0) : count;
    }

    public String getCursor() {
        return cursor == null ? "" : cursor;
    }

    public String getFilter() {
        return filter == null ? "" : filter;
    }

    public String getHabitIdx() {
        return habitIdx == null ? "" : habitIdx;
    }

    public String getHabitTitle() {
        return habitTitle == null ? "" : habitTitle;
    }

    public ArrayList<ReviewEntry> getReviews() {
        return reviews;
    }

    public String getTaskIdx() {
        return taskIdx == null ? "" : taskIdx;
    }

    public String getTaskOrder() {
        return taskOrder == null ? "" : taskOrder;
    }

    public String getTaskTitle() {
        return taskTitle == null ? "" : taskTitle;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setHabitIdx(String habitIdx) {
        this.habitIdx = habitIdx;
    }

    public void setHabitTitle(String habitTitle) {
        this.habitTitle = habitTitle;
    }

    public void setReviews(ArrayList<ReviewEntry> reviews) {
        this.reviews = reviews;
    }

    public void setTaskIdx(String taskIdx) {
        this.taskIdx = taskIdx;
    }

    public void setTaskOrder(String taskOrder) {
        this.taskOrder = taskOrder;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }

    /**
     * One review as received. Every getter turns null into "", and equals relies on that.
     */
    public static class ReviewEntry implements Serializable {
        @SerializedName("idx")
        private String idx;

        @SerializedName("parentId")
        private String parentId;

        @SerializedName("name")
        private String name;

        @SerializedName("childId")
        private String childId;

        @SerializedName("childInfo")
        private String childInfo;

        @SerializedName("comment")
        private String comment;

        @SerializedName("grade")
        private String grade;

        @SerializedName("report")
        private String report;

        @SerializedName("pairing")
        private String pairing;

        // 날짜시간정보
        @SerializedName("regDate")
        private String regDate;

        private boolean expand = false;
        private String habitIdx;

        public ReviewEntry() {
        }

        /**
         * Overloads rather than overrides Object.equals, so it is chosen only when the argument's
         * static type is ReviewEntry; equals(Object) calls, including those from collections,
         * still compare identity. It compares the ten JSON fields through their getters, so a null
         * field equals "" (idx null against idx "" gives true). It throws NullPointerException
         * when another is null.
         */
        public boolean equals(ReviewEntry another) {
            return getIdx().equals(another.getIdx())
                    && getParentId().equals(another.getParentId())
                    && getName().equals(another.getName())
                    && getChildId().equals(another.getChildId())
                    && getChildInfo().equals(another.getChildInfo())
                    && getComment().equals(another.getComment())
                    && getGrade().equals(another.getGrade())
                    && getReport().equals(another.getReport())
                    && getPairing().equals(another.getPairing())
                    && getRegDate().equals(another.getRegDate());
        }

        public String getChildId() {
            return childId == null ? "" : childId;
        }

        public String getChildInfo() {
            return childInfo == null ? "" : childInfo;
        }

        public String getComment() {
            return comment == null ? "" : comment;
        }

        public String getGrade() {
            return grade == null ? "" : grade;
        }

        public String getHabitIdx() {
            return habitIdx == null ? "" : habitIdx;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getName() {
            return name == null ? "" : name;
        }

        public String getPairing() {
            return pairing == null ? "" : pairing;
        }

        public String getParentId() {
            return parentId == null ? "" : parentId;
        }

        public String getRegDate() {
            return regDate == null ? "" : regDate;
        }

        public String getReport() {
            return report == null ? "" : report;
        }

        public boolean isExpand() {
            return expand;
        }

        public void setChildId(String childId) {
            this.childId = childId;
        }

        public void setChildInfo(String childInfo) {
            this.childInfo = childInfo;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setExpand(boolean expand) {
            this.expand = expand;
        }

        public void setGrade(String grade) {
            this.grade = grade;
        }

        public void setHabitIdx(String habitIdx) {
            this.habitIdx = habitIdx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPairing(String pairing) {
            this.pairing = pairing;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public void setReport(String report) {
            this.report = report;
        }
    }
}
