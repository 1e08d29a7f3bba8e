/*
 * Settings response holding a start time, an end time and eleven other string settings, with value
 * equality and a field-level copy. equals chooses which fields to compare by calling
 * CommonApplication.isParentApp on every call. The same two objects can therefore be equal in one
 * app and unequal in the other. clone relies on Cloneable and rethrows any failure through
 * sneakyThrow without wrapping it.
 */
package usage;

import androidx.annotation.NonNull;

import java.util.Objects;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class ModeSettings extends BaseResponse implements Cloneable {

    /**
     * startTime, endTime and emergency start as empty strings because equals calls their own
     * equals directly. If Gson writes null into one of them, equals on this object throws
     * NullPointerException.
     */
    @SerializedName("sTime")
    public String startTime = "";
    @SerializedName("eTime")
    public String endTime = "";
    @SerializedName("emergency")
    public String emergency = "";
    @SerializedName("habit")
    public String habit;
    @SerializedName("gift")
    public String gift;
    @SerializedName("location")
    public String location;
    @SerializedName("modeManage")
    public String modeManage;
    @SerializedName("noPush")
    public String noPush;
    @SerializedName("school")
    public String school;
    @SerializedName("talk")
    public String talk;
    @SerializedName("opinion")
    public String opinion;
    @SerializedName("zone")
    public String zone;
    @SerializedName("event")
    public String event;

    @NonNull
    @Override
    public ModeSettings clone() {
        // The class implements Cloneable, so Object.clone does not throw
        // CloneNotSupportedException here; the catch exists only to satisfy the checked-exception
        // rule.
        try {
            // call clone in Object.
            return (ModeSettings) super.clone();
        } catch (Throwable thrown) {
            // sneakyThrow always throws; the throw keyword in front tells the compiler that this
            // path ends without a return value.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * A field without a default may be null on either object and matches only null. A null field
     * on the other object otherwise yields false. In the parent app, zone, emergency and event are
     * also compared. Elsewhere only the other ten fields count.
     */
    @Override
    public boolean equals(Object object) {
        // Example: two objects that differ only in zone are unequal when isParentApp returns true
        // and equal otherwise.
        if (object instanceof ModeSettings && CommonApplication.isParentApp()) {
            ModeSettings o = (ModeSettings) object;
            if (Objects.equals(habit, o.habit)
                    && Objects.equals(gift, o.gift)
                    && Objects.equals(location, o.location)
                    && Objects.equals(modeManage, o.modeManage)
                    && Objects.equals(school, o.school)
                    && Objects.equals(talk, o.talk)
                    && Objects.equals(noPush, o.noPush)
                    && startTime.equals(o.startTime)
                    && endTime.equals(o.endTime)
                    && Objects.equals(zone, o.zone)
                    && emergency.equals(o.emergency)
                    && Objects.equals(opinion, o.opinion)
                    && Objects.equals(event, o.event)) {
                return true;
            } else {
                return false;
            }
        } else if (object instanceof ModeSettings) {
            ModeSettings o = (ModeSettings) object;
            if (Objects.equals(habit, o.habit)
                    && Objects.equals(gift, o.gift)
                    && Objects.equals(modeManage, o.modeManage)
                    && Objects.equals(school, o.school)
                    && Objects.equals(talk, o.talk)
                    && Objects.equals(location, o.location)
                    && Objects.equals(noPush, o.noPush)
                    && startTime.equals(o.startTime)
                    && endTime.equals(o.endTime)
                    && Objects.equals(opinion, o.opinion)) {
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
