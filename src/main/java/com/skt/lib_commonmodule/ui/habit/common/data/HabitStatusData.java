/*
 * Extends the habit schedule with the status fields of one habit (id, status, requester type,
 * original start date, task, category and title). It compares or diffs its schedule against
 * another HabitData. equals and toString cover the same five schedule fields, read through the
 * null-defaulting getters. Only idx carries SerializedName here.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;

import com.google.gson.annotations.SerializedName;

public class HabitStatusData extends HabitData {
    @SerializedName("idx")
    private String idx;

    private String status;

    private String reqUserType;

    private String originalStartDate;

    private HabitDetailParams.HabitDetail.HabitTask task;

    private HabitListParams.HabitItem.HabitCategory category = new HabitListParams.HabitItem.HabitCategory();

    private String title;

    /**
     * Overloads rather than overrides Object.equals, so it runs only for an argument typed as
     * HabitData, and collections keep using identity. Null and "" compare equal, as do a null coin
     * and 0. Weeks are compared as joined text, so [MON, TUE] differs from [TUE, MON].
     */
    public boolean equals(HabitData obj) {
        if (!getStartDate().equals(obj.getStartDate())) {
            return false;
        }

        if (!getEndDate().equals(obj.getEndDate())) {
            return false;
        }

        if (!TextUtils.join(", ", getWeeks()).equals(TextUtils.join(", ", obj.getWeeks()))) {
            return false;
        }

        if (!getNotificationTime().equals(obj.getNotificationTime())) {
            return false;
        }

        if (!getCoin().equals(obj.getCoin())) {
            return false;
        }
        return true;
    }

    public HabitListParams.HabitItem.HabitCategory getCategory() {
        // A null category yields a fresh empty object on each call, so edits to it are not kept.
        return category == null ? new HabitListParams.HabitItem.HabitCategory() : category;
    }

    /**
     * The result always carries childId and idx, plus only the schedule fields that differ. Start
     * and end dates travel together, so a changed end date alone still sends both. Unchanged
     * fields stay null, and weeks stays an empty list. A null coin here against 5 there reads as
     * 0, so the diff carries 0, not null.
     */
    public HabitStatusData getDiffData(HabitData obj) {
        HabitStatusData diffData = new HabitStatusData();
        diffData.setChildId(childId);
        diffData.setIdx(idx);

        if (!getStartDate().equals(obj.getStartDate())) {
            diffData.setStartDate(getStartDate());
            diffData.setEndDate(getEndDate());
        }

        if (!getEndDate().equals(obj.getEndDate())) {
            diffData.setStartDate(getStartDate());
            diffData.setEndDate(getEndDate());
        }

        if (!TextUtils.join(", ", getWeeks()).equals(TextUtils.join(", ", obj.getWeeks()))) {
            diffData.setWeeks(getWeeks());
        }

        if (!getNotificationTime().equals(obj.getNotificationTime())) {
            diffData.setNotificationTime(getNotificationTime());
        }

        if (!getCoin().equals(obj.getCoin())) {
            diffData.setCoin(getCoin());
        }
        return diffData;
    }

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public String getOriginalStartDate() {
        return originalStartDate == null ? "" : originalStartDate;
    }

    public String getReqUserType() {
        return reqUserType == null ? "" : reqUserType;
    }

    public String getStatus() {
        // Unlike the other getters, getStatus and getTask may return null.
        return status;
    }

    public HabitDetailParams.HabitDetail.HabitTask getTask() {
        return task;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public void setCategory(HabitListParams.HabitItem.HabitCategory category) {
        this.category = category;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setOriginalStartDate(String originalStartDate) {
        this.originalStartDate = originalStartDate;
    }

    public void setReqUserType(String reqUserType) {
        this.reqUserType = reqUserType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTask(HabitDetailParams.HabitDetail.HabitTask task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @NonNull
    @Override
    public String toString() {
        return "getStartDate=" + getStartDate() +
                ", getEndDate=" + getEndDate() +
                ", getWeeks=" + TextUtils.join(", ", getWeeks()) +
                ", getNotificationTime=" + getNotificationTime() +
                ", getCoin=" + getCoin();
    }

}
