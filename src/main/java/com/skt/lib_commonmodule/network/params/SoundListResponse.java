/*
 * Response whose sound array Gson reads into AlarmSchedule entries under the shared response
 * envelope.
 */
package com.skt.lib_commonmodule.network.params;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;

public class SoundListResponse extends BaseResponse implements Serializable {
    @SerializedName("sound")
    public ArrayList<AlarmSchedule> sound;
}
