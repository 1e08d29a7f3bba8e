/*
 * Carries one child's settings together with the child and parent ids as plain strings that Gson
 * maps by key. Every setting is a String rather than a boolean or number, so callers compare text
 * values.
 */
package com.skt.lib_commonmodule.network.params;

import com.google.gson.annotations.SerializedName;

public class ChildSettingInfo {

    /**
     * Like every other field here, it is null until Gson sets it or a caller assigns it.
     */
    @SerializedName("drawApp")
    public String drawApp;

    @SerializedName("useInfo")
    public String useInfo;

    @SerializedName("childId")
    public String childId; // 자식 아이디

    @SerializedName("messageCode")
    public String messageCode; // 메시지 코드 설정

    @SerializedName("accessibility")
    public String accessibility;

    @SerializedName("disturbance")
    public String disturbance;

    @SerializedName("batteryOption")
    public String batteryOption;

    @SerializedName("relief")
    public String relief;

    @SerializedName("parentId")
    public String parentId; // 부모 아이디
}
