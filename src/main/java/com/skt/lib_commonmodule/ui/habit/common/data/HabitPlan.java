/*
 * Carries a habit's plan: coin, start and end dates, weekdays, notification time, display coin
 * text and a repeat count. When Gson handles it, annotated fields map to the given names. The
 * unannotated displayCoin and numberOfTimes map by field name. The plain getters turn null into 0
 * or an empty string. The Nullable getters return the raw value so callers can tell whether it was
 * set.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class HabitPlan implements Serializable {

    @SerializedName("coin")
    Integer coin;
    String displayCoin = "";

    @SerializedName("startDate")
    String startDate;

    @SerializedName("endDate")
    String endDate;

    /**
     * Starts at 30 unless a setter or incoming data replaces it.
     */
    int numberOfTimes = 30;

    @SerializedName("weeks")
    ArrayList<String> weeks;

    @SerializedName("notificationTime")
    String notificationTime;

    public Integer getCoin() {
        return coin == null ? 0 : coin;
    }

    public String getDisplayCoin() {
        return displayCoin == null ? "" : displayCoin;
    }

    public String getEndDate() {
        return endDate == null ? "" : endDate;
    }

    public String getNotificationTime() {
        return notificationTime == null ? "" : notificationTime;
    }

    /**
     * Unlike getCoin, this returns null when no coin was set, so an unset coin can be told apart
     * from 0.
     */
    public Integer getNullableCoin() {
        return coin;
    }

    public String getNullableNotificationTime() {
        return notificationTime;
    }

    public int getNumberOfTimes() {
        return numberOfTimes;
    }

    public String getStartDate() {
        return startDate == null ? "" : startDate;
    }

    /**
     * Unlike most getters here, this has no null guard and returns null until weeks is set.
     */
    public ArrayList<String> getWeeks() {
        return weeks;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setDisplayCoin(String displayCoin) {
        this.displayCoin = displayCoin;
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

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setWeeks(ArrayList<String> weeks) {
        this.weeks = weeks;
    }

}
