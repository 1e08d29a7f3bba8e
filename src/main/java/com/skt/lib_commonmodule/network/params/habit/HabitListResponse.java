/*
 * Gson model of a "habits" list whose HabitItem entries are built in code from HabitTaskData
 * objects. setData copies each value, turns an empty idx or notificationTime into null, and drops
 * coin unless HabitUtils.isTestMode is set, so with Gson's default settings those keys are left
 * out when the object is serialized.
 */
package com.skt.lib_commonmodule.network.params.habit;

import android.text.TextUtils;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.ui.habit.common.util.HabitUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitListResponse extends BaseResponse implements Serializable {

    public static class HabitItem implements Serializable {
        @SerializedName("category")
        private HabitCategory  category;
        @SerializedName("childId")
        private String         childId;
        @SerializedName("coin")
        private Integer        coin;
        @SerializedName("endDate")
        private String         endDate;
        @SerializedName("idx")
        private String         idx;
        @SerializedName("notificationTime")
        private String         notificationTime;
        @SerializedName("startDate")
        private String         startDate;
        @SerializedName("title")
        private String         title;
        @SerializedName("weeks")
        private ArrayList<String> weeks;

        /**
         * The only constructor; it fills the item from data at once, and a null data leaves every
         * field null.
         */
        public HabitItem(HabitTaskData data) {
            setData(data);
        }

        public String getTitle() {
            return title == null ? "" : title;
        }

        public void setData(HabitTaskData data) {

            // Null input returns early without clearing fields, so calling setData(null) on a
            // filled item keeps its old values.
            if (data == null) {
                return;
            }

            this.childId = data.getChildId();
            // Builds a new HabitCategory holding only idx and type; with no source category the
            // previous category value is kept.
            if (data.getCategory() != null) {
                this.category = new HabitCategory();
                this.category.setIdx(data.getCategory().getIdx());
                this.category.setType(data.getCategory().getType());
            }
            this.idx               = data.getIdx();
            // TextUtils.isEmpty is true for null or "", so an empty id becomes null; for example
            // data whose getIdx() returns "" leaves idx null here.
            if (TextUtils.isEmpty(data.getIdx())) {
                this.idx = null;
            }
            this.title             = data.getTitle();
            this.startDate         = data.getStartDate();
            this.endDate           = data.getEndDate();
            this.weeks             = data.getWeeks();
            this.notificationTime  = data.getNotificationTime();
            if (TextUtils.isEmpty(this.notificationTime)) {
                this.notificationTime = null;
            }
            this.coin = data.getCoin();

            // Outside test mode coin is always cleared, so only in test mode does the item keep
            // the value copied from data.
            if (HabitUtils.isTestMode == false) {
                this.coin = null;
            }
        }

        public static class HabitCategory implements Serializable {
            @SerializedName("idx")
            String idx;
            @SerializedName("type")
            String type;

            public String getIdx() {
                return idx == null ? "" : idx;
            }

            public String getType() {
                return type == null ? "" : type;
            }

            public void setIdx(String idx) {
                this.idx = idx;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }

    public HabitListResponse(ArrayList<HabitItem> habits) {
        setHabits(habits);
    }

    public ArrayList<HabitItem> getHabits() {
        return habits;
    }

    public void setHabits(ArrayList<HabitItem> habits) {
        this.habits = habits;
    }

    @SerializedName("habits")
    private ArrayList<HabitItem>  habits;


}
