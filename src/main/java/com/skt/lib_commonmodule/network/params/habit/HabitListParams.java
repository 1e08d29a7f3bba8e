/*
 * Maps one page of habits along with per-status total counts, a coin value and a cursor string.
 * Top-level Integer getters map null to 0, and getCursor maps null to "". HabitItem getters return
 * "", 0, a new empty list or a new HabitCategory for missing values. None of those defaults is
 * stored back, so editing a returned default has no effect on the item. HabitCategory builds and
 * caches a combined title the same way CategoryItem does. HabitDetailParams also uses
 * HabitCategory.
 */
package com.skt.lib_commonmodule.network.params.habit;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitHistory;

import java.io.Serializable;
import java.util.ArrayList;
import com.google.gson.annotations.SerializedName;

public class HabitListParams extends BaseResponse implements Serializable {
    /**
     * The four total counts and coin stay null when absent, so read them through the getters,
     * which return 0 instead.
     */
    @SerializedName("aheadTotalCount")
    Integer aheadTotalCount;
    @SerializedName("coin")
    Integer coin;
    @SerializedName("completeTotalCount")
    Integer completeTotalCount;
    /**
     * getCursor returns "" both when the key is missing and when it is JSON null, so callers
     * cannot tell these two cases apart.
     */
    @SerializedName("cursor")
    String cursor;
    /**
     * Starts as an empty list, but a JSON null or setHabits(null) can replace it. getHabits
     * returns the field as it is, so it may still return null.
     */
    @SerializedName("habits")
    ArrayList<HabitItem> habits = new ArrayList<>();
    @SerializedName("progressTotalCount")
    Integer progressTotalCount;
    @SerializedName("readyTotalCount")
    Integer readyTotalCount;


    public Integer getAheadTotalCount() {
        return aheadTotalCount == null ? 0 : aheadTotalCount;
    }

    public Integer getCoin() {
        return coin == null ? 0 : coin;
    }

    public Integer getCompleteTotalCount() {
        return completeTotalCount == null ? 0 : completeTotalCount;
    }

    public String getCursor() {
        return cursor == null ? "" : cursor;
    }

    public ArrayList<HabitItem> getHabits() {
        return habits;
    }

    public Integer getProgressTotalCount() {
        return progressTotalCount == null ? 0 : progressTotalCount;
    }

    public Integer getReadyTotalCount() {
        return readyTotalCount == null ? 0 : readyTotalCount;
    }

    public void setAheadTotalCount(Integer aheadTotalCount) {
        this.aheadTotalCount = aheadTotalCount;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setCompleteTotalCount(Integer completeTotalCount) {
        this.completeTotalCount = completeTotalCount;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }

    public void setHabits(ArrayList<HabitItem> habits) {
        this.habits = habits;
    }

    public void setProgressTotalCount(Integer progressTotalCount) {
        this.progressTotalCount = progressTotalCount;
    }

    public void setReadyTotalCount(Integer readyTotalCount) {
        this.readyTotalCount = readyTotalCount;
    }

    public static class HabitItem implements Serializable {
        @SerializedName("category")
        HabitCategory category;
        @SerializedName("completeReqList")
        ArrayList<HabitHistory> completeReqList;
        @SerializedName("endDate")
        String endDate;
        @SerializedName("idx")
        String idx;
        @SerializedName("reqCompleteDate")
        String reqCompleteDate;
        @SerializedName("reqUserType")
        String reqUserType;
        @SerializedName("startDate")
        String startDate;
        @SerializedName("status")
        String status;
        @SerializedName("title")
        String title;

        @SerializedName("weeks")
        ArrayList<String> weeks;

        String type;

        String displayCoin;
        String notificationTime;

        /**
         * numberOfTimes defaults to 30 and coin to 0, so both have values before any setter is
         * called.
         */
        int numberOfTimes = 30;
        Integer coin = 0;

        public HabitCategory getCategory() {
            // Returns a new, unstored HabitCategory when none was sent. Changes to it are lost
            // unless it is passed to setCategory.
            return category == null ? new HabitCategory() : category;
        }

        public Integer getCoin() {
            return coin == null ? 0 : coin;
        }

        public ArrayList<HabitHistory> getCompleteReqList() {
            // The empty list returned for a missing value is not stored, so adding to it leaves
            // the item unchanged. Call setCompleteReqList to attach a list.
            return completeReqList == null ? new ArrayList<HabitHistory>() : completeReqList;
        }

        public String getDisplayCoin() {
            return displayCoin == null ? "" : displayCoin;
        }

        public String getEndDate() {
            return endDate== null ? "" : endDate;
        }

        public String getIdx() {
            return idx == null ? "" : idx;
        }

        public String getNotificationTime() {
            return notificationTime == null ? "" : notificationTime;
        }

        public int getNumberOfTimes() {
            return numberOfTimes;
        }

        public String getReqCompleteDate() {
            return reqCompleteDate == null ? "" : reqCompleteDate;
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

        public String getTitle() {
            return title == null ? "" : title;
        }

        public String getType() {
            return type == null ? "" : type;
        }

        public ArrayList<String> getWeeks() {
            // Returns a fresh, unstored list when weeks is null. HabitDetail.getWeeks differs: it
            // stores the list it creates.
            return weeks == null ? new ArrayList<String>() : weeks;
        }

        public void setCategory(HabitCategory category) {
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

        public void setIdx(String idx) {
            this.idx = idx;
        }

        public void setNotificationTime(String notificationTime) {
            this.notificationTime = notificationTime;
        }

        public void setNumberOfTimes(int numberOfTimes) {
            this.numberOfTimes = numberOfTimes;
        }

        public void setReqCompleteDate(String reqCompleteDate) {
            this.reqCompleteDate = reqCompleteDate;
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

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setWeeks(ArrayList<String> weeks) {
            this.weeks = weeks;
        }

        /**
         * Maps a habit's category. The list and detail responses share this class.
         */
        public static class HabitCategory implements Serializable {
            @SerializedName("idx")
            private String idx;
            private String fullTitle;
            @SerializedName("image")
            private String image;
            @SerializedName("preTitle")
            private String preTitle;
            @SerializedName("taskOrder")
            private String taskOrder;
            @SerializedName("title")
            private String title;
            @SerializedName("type")
            private String type;

            /**
             * Joins preTitle and title with a space, trims the result and caches it. For example,
             * preTitle "" with title "Reading" formats to " Reading", which becomes "Reading".
             * After a non-empty value is cached, changing preTitle or title does not update it
             * unless setFullTitle is given null or "".
             */
            public String getFullTitle() {
                if (fullTitle == null || fullTitle.length() == 0) {
                    setFullTitle(String.format("%s %s", getPreTitle(), getTitle()).trim());
                }
                return fullTitle;
            }

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getImage() {
                return image == null ? "" : image;
            }

            public String getPreTitle() {
                return preTitle == null ? "" : preTitle;
            }

            public String getTaskOrder() {
                return taskOrder == null ? "" : taskOrder;
            }

            public String getTitle() {
                return title == null ? "" : title;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setFullTitle(String fullTitle) {
                this.fullTitle = fullTitle;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public void setPreTitle(String preTitle) {
                this.preTitle = preTitle;
            }

            public void setTaskOrder(String taskOrder) {
                this.taskOrder = taskOrder;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
