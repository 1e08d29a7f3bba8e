/*
 * Serializable habit schedule: reward coin, start and end dates, a weekday list, notification time
 * and child id, which Gson reads and writes under the annotated names. Getters turn a null string
 * into "" and a null coin into 0. getNullableCoin and getNullableNotificationTime return the raw
 * value, so callers can tell an unset field from an empty one. Fields are package-private, so the
 * subclasses in this package read them directly.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

/**
 * Fields with SerializedName map to JSON keys. originalTitle, displayCoin and numberOfTimes carry none
 * and are kept only locally.
 */
public class HabitData implements Serializable {
    @SerializedName("coin")
    Integer coin;

    @SerializedName("startDate")
    String startDate;
    @SerializedName("endDate")
    String endDate;
    @SerializedName("weeks")
    ArrayList<String> weeks = new ArrayList<>();
    @SerializedName("notificationTime")
    String notificationTime;
    @SerializedName("childId")
    String childId;

    String originalTitle = "";

    String displayCoin = "";
    /**
     * Defaults to 30 until setNumberOfTimes is called.
     */
    int numberOfTimes = 30;

    public String getChildId() {
        return childId == null ? "" : childId;
    }

    public Integer getCoin() {
        return coin == null ? 0 : coin;
    }

    public String getDisplayCoin() {
        return displayCoin;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getNotificationTime() {
        return notificationTime == null ? "" : notificationTime;
    }

    public Integer getNullableCoin() {
        return coin;
    }

    public String getNullableNotificationTime() {
        return notificationTime;
    }

    public int getNumberOfTimes() {
        return numberOfTimes;
    }

    public String getOriginalTitle() {
        return originalTitle;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    public ArrayList<String> getWeeks() {
        return weeks;
    }

    public void setChildId(String childId) {
        this.childId = childId;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setDisplayCoin(String coin) {
        this.displayCoin = coin;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setNotificationTime(String notificationTime) {
        this.notificationTime = notificationTime;
    }

    public void setNumberOfTimes(int numberOfTimes) {
        this.numberOfTimes = numberOfTimes;
    }

    public void setOriginalTitle(String originalTitle) {
        this.originalTitle = originalTitle;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWeeks(ArrayList<String> weeks) {
        this.weeks = weeks;
    }
}
