/*
 * Models the habit home card as nested Gson types. HabitData under "data" holds the habit list and
 * a progress total. Each HabitItem holds a category HabitTask plus coin, status, title and week
 * strings. The getters turn missing JSON values into empty strings, 0 or an empty object, so views
 * can read them without null checks. getWeeks is the exception and passes null through.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.home.card.CardConstants;

/**
 * category - 습관 카테고리
 * habits - 습관 목록
 */
public class HabitCardResponse extends HomeCardResponse {
    public static class HabitTask {
        //habitData.habits[?].category.image
        @SerializedName("image")
        private String image;
        @SerializedName("preTitle")
        private String preTitle;
        @SerializedName("type")
        private String type;
        @SerializedName("idx")
        private String index;
        @SerializedName("title")
        private String title;
        @SerializedName("taskOrder")
        private String taskOrder;

        /**
         * Each String getter of this class maps a missing value to "" rather than null.
         */
        public String getTaskOrder() {
            return taskOrder == null ? "" : taskOrder;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }

    /**
     * 습관 목록 데이터
     */
    public static class HabitItem {
        @SerializedName("category")
        private HabitTask category;
        @SerializedName("coin")
        private Integer coin;
        @SerializedName("idx")
        private String index;
        @SerializedName("status")
        private String status;
        @SerializedName("title")
        private String title;
        @SerializedName("weeks")
        private ArrayList<String> weeks;

        /**
         * When no category was sent, this returns a new empty HabitTask that is not stored, so a
         * setImage call on that object is not kept; setCategory is the way to attach one.
         */
        public HabitTask getCategory() {
            return category == null ? new HabitTask() : category;
        }

        public Integer getCoin() {
            return coin == null ? 0 : coin;
        }

        public String getIndex() {
            return index == null ? "" : index;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getStatus() {
            return status == null ? "" : status;
        }

        public ArrayList<String> getWeeks() {
            return weeks;
        }

        public void setCategory(HabitTask category) {
            this.category = category;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setWeeks(ArrayList<String> weeks) {
            this.weeks = weeks;
        }
    }

    public static class HabitData {
        /**
         * The list stays empty when the "habits" key is absent, because the initializer runs in
         * the default constructor that Gson uses.
         */
        @SerializedName("habits")
        private ArrayList<HabitItem> habits = new ArrayList<>();
        @SerializedName("progressTotalCount")
        private Integer progressTotal;

        public ArrayList<HabitItem> getHabits() {
            return habits;
        }

        /**
         * A missing "progressTotalCount" reads as 0.
         */
        public Integer getProgressTotal() {
            return progressTotal == null ? 0 : progressTotal;
        }
    }

    @SerializedName("data")
    public HabitData habitData;

    /**
     * Fixed to the HABIT flag whatever the payload holds.
     */
    @Override
    public int getType() {
        return CardConstants.CardFlag.HABIT.getValue();
    }
}
