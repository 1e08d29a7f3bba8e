/*
 * Serializable summary of one habit entry: habit id, history id, coin, title and an expert flag.
 * The getters default null values, so callers need not check for them.
 */
package com.skt.lib_commonmodule.ui.habit.common.data;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

import com.google.gson.annotations.SerializedName;

/**
 * Only idx, historyIdx and coin carry SerializedName. title and expert are set only through the
 * constructor or setters.
 */
public class HabitSummary implements Serializable {
    @SerializedName("idx")
    private String idx;

    @SerializedName("historyIdx")
    private String historyIdx;

    @SerializedName("coin")
    private Integer coin;

    private String title;

    private boolean expert;

    public HabitSummary() {
    }

    /**
     * Stores habitIdx as idx. The NotNull annotations are only markers with no runtime check, so
     * null can still be stored, and the getters map it to "".
     */
    public HabitSummary(@NotNull String habitIdx, @NotNull String historyIdx, Integer coin, String title, boolean expert) {
        this.idx = habitIdx;
        this.historyIdx = historyIdx;
        this.coin = coin;
        this.title = title;
        this.expert = expert;
    }

    /**
     * A null coin reads as 0, and expert defaults to false.
     */
    public Integer getCoin() {
        return coin == null ? 0 : coin;
    }

    public String getHistoryIdx() {
        return historyIdx == null ? "" : historyIdx;
    }

    public String getIdx() {
        return idx == null ? "" : idx;
    }

    public String getTitle() {
        return title == null ? "" : title;
    }

    public boolean isExpert() {
        return expert;
    }

    public void setCoin(Integer coin) {
        this.coin = coin;
    }

    public void setExpert(boolean expert) {
        this.expert = expert;
    }

    public void setHistoryIdx(@NotNull String historyIdx) {
        this.historyIdx = historyIdx;
    }

    public void setIdx(@NotNull String idx) {
        this.idx = idx;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
