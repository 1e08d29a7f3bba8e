/*
 * Holds one habit collection as Gson reads it from JSON: a title, an image, goal and completion
 * counts, and a list of dated history entries, plus two level fields with no JSON key. The string
 * and count getters turn a missing value into "" or 0. getHistory hands back the list as stored,
 * which is null when the key was absent.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;

public class HabitCollectionDetail extends BaseResponse implements Serializable {

    @SerializedName("title")
    private String title;

    @SerializedName("image")
    private String image;

    @SerializedName("goalCount")
    private Integer goalCount;

    @SerializedName("completeCount")
    private Integer completeCount;

    @SerializedName("history")
    private ArrayList<HabitHistoryEntry> history;

    private int currentLevel;

    /**
     * Starts at -1 rather than 0, so getClickLevel returns -1 until setClickLevel is called.
     */
    private int clickLevel = -1;

    public int getClickLevel() {
        return clickLevel;
    }

    public Integer getCompleteCount() {
        // Returns 0 instead of null when the count was absent, so callers can unbox it or do
        // arithmetic with it without a null check.
        return completeCount == null ? Integer.valueOf(0) : completeCount;
    }

    public int getCurrentLevel() {
        return currentLevel;
    }

    public Integer getGoalCount() {
        return goalCount == null ? Integer.valueOf(0) : goalCount;
    }

    public ArrayList<HabitHistoryEntry> getHistory() {
        // Unlike the other getters, this one has no fallback: it returns null when the JSON had no
        // history array, so callers must check before iterating.
        return history;
    }

    public String getImage() {
        return image == null ? "" : image;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setClickLevel(int clickLevel) {
        this.clickLevel = clickLevel;
    }

    public void setCompleteCount(Integer completeCount) {
        this.completeCount = completeCount;
    }

    public void setCurrentLevel(int currentLevel) {
        this.currentLevel = currentLevel;
    }

    public void setGoalCount(Integer goalCount) {
        this.goalCount = goalCount;
    }

    public void setHistory(ArrayList<HabitHistoryEntry> history) {
        this.history = history;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One history record: a title and a registration date string, kept exactly as received; both
     * getters fall back to "".
     */
    public static class HabitHistoryEntry implements Serializable {

        @SerializedName("title")
        private String title;

        @SerializedName("regDate")
        private String regDate;

        public HabitHistoryEntry() {
        }

        public String getRegDate() {
            return regDate == null ? "" : regDate;
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setRegDate(String regDate) {
            this.regDate = regDate;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
