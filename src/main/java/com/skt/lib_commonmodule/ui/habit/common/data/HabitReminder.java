/*
 * Holds a reminder's index, title, date and time, plus scheduling details: an action, a child id,
 * a trigger time and a request code. Under Gson, annotated fields map to fixed names and the
 * unannotated private fields map by field name. Every String field starts empty. The getters
 * return values unchanged, so a field is null only if a setter or incoming data stores null.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HabitReminder implements Serializable {

    @SerializedName("idx")
    String idx = "";

    @SerializedName("title")
    String title = "";

    @SerializedName("date")
    String date = "";

    @SerializedName("time")
    String time = "";

    private String action = "";
    private String childId = "";
    private long triggerTime = 0;
    private int requestCode = 0;

    public HabitReminder() {

    }

    /**
     * Sets only title, childId and requestCode. idx, date, time and action stay empty, and
     * triggerTime stays 0.
     */
    public HabitReminder(String childId, String title, int requestCode) {
        this.title = title;
        this.childId = childId;
        this.requestCode = requestCode;
    }

    public String getAction() {
        return action;
    }

    public String getChildId() {
        return childId;
    }

    public String getDate() {
        return date;
    }

    public String getIdx() {
        return idx;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }
}
