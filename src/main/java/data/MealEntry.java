/*
 * Gson model for one meal row, holding each JSON value as a raw string. replaceData rewrites two
 * of those strings in place after parsing: the meal-type label and the line-break tags in the dish
 * text.
 */
package data;

import java.io.Serializable;
import com.google.gson.annotations.SerializedName;

public class MealEntry implements Serializable {
    @SerializedName(value = "ATPT_OFCDC_SC_CODE")
    public String mATPT_OFCDC_SC_CODE;

    @SerializedName(value = "ATPT_OFCDC_SC_NM")
    public String mATPT_OFCDC_SC_NM;

    @SerializedName(value = "SD_SCHUL_CODE")
    public String mSD_SCHUL_CODE;

    @SerializedName(value = "SCHUL_NM")
    public String mSCHUL_NM;

    @SerializedName(value = "MMEAL_SC_CODE")
    public String mMMEAL_SC_CODE;

    @SerializedName(value = "MMEAL_SC_NM")
    public String mMMEAL_SC_NM;

    @SerializedName(value = "MLSV_YMD")
    public String mMLSV_YMD;

    @SerializedName(value = "MLSV_FROM_YMD")
    public String mMLSV_FROM_YMD;

    @SerializedName(value ="MLSV_TO_YMD")
    public String mMLSV_TO_YMD;

    @SerializedName(value = "MLSV_FGR")
    public String mMLSV_FGR;

    @SerializedName(value = "DDISH_NM")
    public String mDDISH_NM;

    @SerializedName(value = "ORPLC_INFO")
    public String mORPLC_INFO;

    @SerializedName(value = "CAL_INFO")
    public String mCAL_INFO;

    @SerializedName(value = "NTR_INFO")
    public String mNTR_INFO;


    /**
     * A second call changes nothing, since swapped labels match no case and the tags are already
     * gone.
     */
    public void replaceData() {
        replaceMealName();
        replaceDish();
    }

    public void replaceDish() {
        // Null becomes empty so replace cannot fail; "rice<br/>soup" turns into rice and soup on
        // two lines.
        if (mDDISH_NM == null) {
            mDDISH_NM = "";
        }
        mDDISH_NM = mDDISH_NM.replace("<br/>", "\n");
    }

    public void replaceMealName() {
        // Throws NullPointerException on a null label; three exact labels are swapped, and any
        // other label stays as it is.
        switch (mMMEAL_SC_NM) {
            case "조식":
                mMMEAL_SC_NM = mMMEAL_SC_NM.replace("조식", "아침");
                break;
            case "중식":
                mMMEAL_SC_NM = mMMEAL_SC_NM.replace("중식", "점심");
                break;
            case "석식":
                mMMEAL_SC_NM = mMMEAL_SC_NM.replace("석식", "저녁");
                break;
        }
    }

}
