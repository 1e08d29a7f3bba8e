/*
 * Holds a habit summary as Gson reads it. There is one overall total under "total", with a text, a
 * level, completion and goal counts and an image, and a per-category list under "each". Category
 * levels arrive as strings, and the category "image" key holds a list, while categoryImage is a
 * single string. String and count getters fall back to "" or 0, but getTotal, getEach and getImage
 * return null when their key is missing.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitSummary extends BaseResponse implements Serializable {

    /**
     * getTotal returns null when the key is missing, so callers must check it before using its
     * getters.
     */
    @SerializedName("total")
    private HabitTotal total;
    @SerializedName("each")
    private ArrayList<HabitCategory> each;

    public ArrayList<HabitCategory> getEach() {
        return each;
    }

    public HabitTotal getTotal() {
        return total;
    }

    public void setEach(ArrayList<HabitCategory> each) {
        this.each = each;
    }

    public void setTotal(HabitTotal total) {
        this.total = total;
    }

    public static class HabitTotal implements Serializable {

        @SerializedName("text")
        private String text;

        /**
         * A string here, unlike the int levels in HabitCollectionDetail, so any numeric comparison
         * needs parsing.
         */
        @SerializedName("level")
        private String level;

        @SerializedName("completeCount")
        private Integer completeCount;

        @SerializedName("goalCount")
        private Integer goalCount;

        @SerializedName("image")
        private String image;

        public Integer getCompleteCount() {
            // Both count getters return 0 for a missing key, so a completion ratio of
            // completeCount over goalCount needs a guard when goalCount is 0.
            return completeCount == null ? Integer.valueOf(0) : completeCount;
        }

        public Integer getGoalCount() {
            return goalCount == null ? Integer.valueOf(0) : goalCount;
        }

        public String getImage() {
            return image == null ? "" : image;
        }

        public String getLevel() {
            return level == null ? "" : level;
        }

        public String getText() {
            return text == null ? "" : text;
        }

        public void setCompleteCount(Integer completeCount) {
            this.completeCount = completeCount;
        }

        public void setGoalCount(Integer goalCount) {
            this.goalCount = goalCount;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public static class HabitCategory implements Serializable {
        @SerializedName("idx")
        private String idx;

        @SerializedName("title")
        private String title;

        /**
         * maxLevel and currentLevel arrive as strings whose getters fall back to "", so
         * Integer.parseInt on an absent value throws NumberFormatException.
         */
        @SerializedName("maxLevel")
        private String maxLevel;

        @SerializedName("currentLevel")
        private String currentLevel;

        /**
         * The "image" key holds a list of strings here; getImage returns it as stored, null when
         * absent.
         */
        @SerializedName("image")
        private ArrayList<String> image;

        @SerializedName("categoryImage")
        private String categoryImage;

        /**
         * Not annotated. It starts at 0, whereas HabitCollectionDetail.clickLevel starts at -1.
         */
        private int clickLevel;

        public HabitCategory() {
        }

        public String getCategoryImage() {
            return categoryImage == null ? "" : categoryImage;
        }

        public int getClickLevel() {
            return clickLevel;
        }

        public String getCurrentLevel() {
            return currentLevel == null ? "" : currentLevel;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public ArrayList<String> getImage() {
            return image;
        }

        public String getMaxLevel() {
            return maxLevel == null ? "" : maxLevel;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setCategoryImage(String categoryImage) {
            this.categoryImage = categoryImage;
        }

        public void setClickLevel(int clickLevel) {
            this.clickLevel = clickLevel;
        }

        public void setCurrentLevel(String currentLevel) {
            this.currentLevel = currentLevel;
        }

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setImage(ArrayList<String> image) {
            this.image = image;
        }

        public void setMaxLevel(String maxLevel) {
            this.maxLevel = maxLevel;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
