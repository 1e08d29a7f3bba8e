/*
 * Conditions for showing a popup: separate iOS and Android version strings, a target flag and a
 * target case, all kept as unparsed strings.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class PopupShowCondition implements Serializable {
    @SerializedName("iosVer")
    public String mIosVer;
    @SerializedName("androidVer")
    public String mAndroidVer;
    // 대상자
    @SerializedName("targetFlag")
    public String mTargetFlag;
    // 조건 체크
    @SerializedName("targetCase")
    public String mTargetCase;
}
