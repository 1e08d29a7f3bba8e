/*
 * Serializable Gson record of one habit history entry: coin, history id and request date. Getters
 * return 0 or "" for a missing value, and setters store values as given.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class HabitHistory implements Serializable {
    @SerializedName("coin")
    Integer coin;

    @SerializedName("historyIdx")
    String historyIdx;

    @SerializedName("requestDate")
    String requestDate;

    public Integer getCoin() {
        return coin == null ? 0 : coin;
    }

    public String getHistoryIdx() {
        return historyIdx == null ? "" : historyIdx;
    }

    public String getRequestDate() {
        return requestDate == null ? "" : requestDate;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setHistoryIdx(String historyIdx) {
        this.historyIdx = historyIdx;
    }

    public void setRequestDate(String requestDate) {
        this.requestDate = requestDate;
    }
}
