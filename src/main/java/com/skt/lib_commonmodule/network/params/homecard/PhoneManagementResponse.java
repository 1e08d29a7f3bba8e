/*
 * Models the phone-management home card. Gson fills data from "data" with the current mode state,
 * timing, title and type. It also holds an optional promise, a sleep window and a history of mode
 * sessions. All timing values are kept as the strings received, so any parsing is left to the code
 * that reads them.
 */
package com.skt.lib_commonmodule.network.params.homecard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import app.home.card.CardConstants;
import usage.ModeSession;
import usage.PromiseInfo;

/**
 *   스마트폰 관리
 *  CardFlag.PHONE_MANAGEMENT
 */
public class PhoneManagementResponse extends HomeCardResponse {

    /**
     * The explicit no-arg constructor lets Gson build it by normal construction; each field stays
     * null when its key is missing.
     */
    public static class PhoneModeData {
        public PhoneModeData() {
        }

        @SerializedName("modeState")
        public String modeState;
        @SerializedName("modelIdx")
        public String modelIndex;
        @SerializedName("modeDuration")
        public String modeDuration;
        @SerializedName("completeType")
        public String completeType;
        @SerializedName("modeStime")
        public String modeStime;
        @SerializedName("modeEtime")
        public String modeEtime;
        @SerializedName("modeRemain")
        public String modeRemain;


        @SerializedName("modeTitle")
        public String modeTitle;
        @SerializedName("modeType")
        public String modeType;

        @SerializedName("promise")
        public PromiseInfo promise;
        @SerializedName("sleep")
        public SleepTime sleep;
        @SerializedName("history")
        public ArrayList<ModeSession> history;
    }

    /**
     * Sleep start and end times, read from "sTime" and "eTime" as strings.
     */
    public static class SleepTime {

        public SleepTime() {
        }

        /**
         * 수면 시작 시간
         */
        @SerializedName("sTime")
        public String startTime;
        /**
         * 종료 시간.
         */
        @SerializedName("eTime")
        public String endTime;
    }

    @SerializedName("data")
    public PhoneModeData data;

    /**
     * 스마트폰 관리 카드의 type 정의.
     */
    @Override
    public int getType() {
        return CardConstants.CardFlag.PHONE_MANAGEMENT.getValue();
    }
}
