package usage;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.CommonApplication;
import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * Request and response body for mode settings. startTime, endTime and emergency default to "", so
 * they are non-null even when absent.
 */
public class ModeSettings extends BaseResponse implements Cloneable {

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

    /**
     * Object.clone copies the fields one by one. Every field is a String, so the copy shares those
     * strings. Cloneable lets the copy succeed.
     */
    @NonNull
    @Override
    public ModeSettings clone() {
        try {
            // call clone in Object.
            return (ModeSettings) super.clone();
        } catch (Throwable thrown) {
            // Rethrows the original throwable without wrapping it; the throw keyword satisfies the
            // compiler that nothing is returned.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Every compared field of this instance must be non-null. A null field on the other object
     * just yields false. In the parent app, zone, emergency and event are also compared. Elsewhere
     * only the other ten fields count.
     */
    @Override
    public boolean equals(Object object) {
        if (object instanceof ModeSettings && CommonApplication.isParentApp()) {
            ModeSettings o = (ModeSettings) object;
            if (habit.equals(o.habit)
                    && gift.equals(o.gift)
                    && location.equals(o.location)
                    && modeManage.equals(o.modeManage)
                    && school.equals(o.school)
                    && talk.equals(o.talk)
                    && noPush.equals(o.noPush)
                    && startTime.equals(o.startTime)
                    && endTime.equals(o.endTime)
                    && zone.equals(o.zone)
                    && emergency.equals(o.emergency)
                    && opinion.equals(o.opinion)
                    && event.equals(o.event)) {
                return true;
            } else {
                return false;
            }
        } else if (object instanceof ModeSettings) {
            ModeSettings o = (ModeSettings) object;
            if (habit.equals(o.habit)
                    && gift.equals(o.gift)
                    && modeManage.equals(o.modeManage)
                    && school.equals(o.school)
                    && talk.equals(o.talk)
                    && location.equals(o.location)
                    && noPush.equals(o.noPush)
                    && startTime.equals(o.startTime)
                    && endTime.equals(o.endTime)
                    && opinion.equals(o.opinion)) {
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
        // The cast to T is erased, so the original object is thrown unchanged.
        throw (T) thrown;
    }
}
