/*
 * Wraps the detail of one habit under the JSON key "habit". HabitDetail reuses the list response's
 * HabitCategory type and the HabitHistory and HabitPlan types from the UI data package. String and
 * coin getters return "" or 0 for missing values. getCategory and getWeeks create a default when
 * the field is null, but only getWeeks stores it. The completeReqList, modification and task
 * getters return their field as it is and may return null. displayCoin and numberOfTimes are
 * values the client sets, not values the server sends.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitHistory;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitPlan;

import java.io.Serializable;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class HabitDetailParams extends BaseResponse implements Serializable {
    @SerializedName("habit")
    private HabitDetail habit;

    /**
     * Returns null when the response had no "habit" object, so callers must check before using it.
     */
    public HabitDetail getHabit() {
        return habit;
    }

    public void setHabit(HabitDetail habit) {
        this.habit = habit;
    }

    public static class HabitDetail implements Serializable {
        @SerializedName("category")
        private HabitListParams.HabitItem.HabitCategory category;
        @SerializedName("coin")
        private Integer coin;
        @SerializedName("completeReqList")
        private ArrayList<HabitHistory> completeReqList;
        @SerializedName("endDate")
        private String endDate;
        @SerializedName("gradeYn")
        private String gradeYn;
        @SerializedName("historyIdx")
        private String historyIdx;
        @SerializedName("idx")
        private String idx;
        @SerializedName("image")
        private String image;
        @SerializedName("modification")
        private HabitPlan modification;
        @SerializedName("notificationTime")
        private String notificationTime;
        @SerializedName("reqUserType")
        private String reqUserType;
        @SerializedName("startDate")
        private String startDate;
        @SerializedName("status")
        private String status;
        @SerializedName("task")
        private HabitTask task;
        @SerializedName("title")
        private String title;
        @SerializedName("weeks")
        private ArrayList<String> weeks;

        private String displayCoin;
        private int numberOfTimes = 30;

        public HabitListParams.HabitItem.HabitCategory getCategory() {
            // When no category was sent, each call returns a fresh empty HabitCategory that is not
            // stored. Changes made to it are lost; use setCategory to keep one.
            return category == null ? new HabitListParams.HabitItem.HabitCategory() : category;
        }

        public Integer getCoin() {
            // Maps a missing or null coin to 0, so unboxing the result cannot throw.
            return coin == null ? 0 : coin;
        }

        public ArrayList<HabitHistory> getCompleteReqList() {
            // May return null when "completeReqList" is absent. HabitItem.getCompleteReqList
            // substitutes an empty list in that case; this getter does not.
            return completeReqList;
        }

        public String getDisplayCoin() {
            return displayCoin == null ? "" : displayCoin;
        }

        public String getEndDate() {
            return endDate == null ? "" : endDate;
        }

        public String getGradeYn() {
            return gradeYn == null ? "" : gradeYn;
        }

        public String getHistoryIdx() {
            return historyIdx == null ? "" : historyIdx;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public HabitPlan getModification() {
            // May return null when the response has no "modification" object.
            return modification;
        }

        public String getNotificationTime() {
            return notificationTime == null ? "" : notificationTime;
        }

        public int getNumberOfTimes() {
            return numberOfTimes;
        }

        public String getReqUserType() {
            return reqUserType == null ? "" : reqUserType;
        }

        public String getStartDate() {
            return startDate == null ? "" : startDate;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public HabitTask getTask() {
            // May return null when the response has no "task" object.
            return task;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public ArrayList<String> getWeeks() {
            // Unlike the other null-guarding getters, stores the empty list it creates. Later
            // calls then return that same instance, so items added to it are kept on this object.
            if(weeks == null)
                weeks = new ArrayList<String>();
            return weeks;
        }

        public void setCategory(HabitListParams.HabitItem.HabitCategory category) {
            this.category = category;
        }

        public void setCoin(Integer coin) {
            this.coin = coin;
        }

        public void setCompleteReqList(ArrayList<HabitHistory> completeReqList) {
            this.completeReqList = completeReqList;
        }

        public void setDisplayCoin(String displayCoin) {
            this.displayCoin = displayCoin;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setGradeYn(String gradeYn) {
            this.gradeYn = gradeYn;
        }

        public void setHistoryIdx(String historyIdx) {
            this.historyIdx = historyIdx;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setModification(HabitPlan modification) {
            this.modification = modification;
        }

        public void setNotificationTime(String notificationTime) {
            this.notificationTime = notificationTime;
        }

        public void setNumberOfTimes(int numberOfTimes) {
            // Replaces the default of 30 that was set on construction.
            this.numberOfTimes = numberOfTimes;
        }

        public void setReqUserType(String reqUserType) {
            this.reqUserType = reqUserType;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTask(HabitTask task) {
            this.task = task;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeeks(ArrayList<String> weeks) {
            this.weeks = weeks;
        }

        /**
         * Maps the nested "task" object; both getters return "" for missing values.
         */
        public static class HabitTask implements Serializable {
            @SerializedName("order")
            private String order;
            @SerializedName("title")
            private String title;

            public String getOrder() {
                return order == null ? "" : order;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public void setOrder(String order) {
                this.order = order;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
