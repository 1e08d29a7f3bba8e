package data;

import java.io.Serializable;

public class MealEntry implements Serializable {
    @d9.c_2(value = "ATPT_OFCDC_SC_CODE")
    public String mATPT_OFCDC_SC_CODE;

    @d9.c_2(value = "ATPT_OFCDC_SC_NM")
    public String mATPT_OFCDC_SC_NM;

    @d9.c_2(value = "SD_SCHUL_CODE")
    public String mSD_SCHUL_CODE;

    @d9.c_2(value = "SCHUL_NM")
    public String mSCHUL_NM;

    @d9.c_2(value = "MMEAL_SC_CODE")
    public String mMMEAL_SC_CODE;

    @d9.c_2(value = "MMEAL_SC_NM")
    public String mMMEAL_SC_NM;

    @d9.c_2(value = "MLSV_YMD")
    public String mMLSV_YMD;

    @d9.c_2(value = "MLSV_FROM_YMD")
    public String mMLSV_FROM_YMD;

    @d9.c_2(value ="MLSV_TO_YMD")
    public String mMLSV_TO_YMD;

    @d9.c_2(value = "MLSV_FGR")
    public String mMLSV_FGR;

    @d9.c_2(value = "DDISH_NM")
    public String mDDISH_NM;

    @d9.c_2(value = "ORPLC_INFO")
    public String mORPLC_INFO;

    @d9.c_2(value = "CAL_INFO")
    public String mCAL_INFO;

    @d9.c_2(value = "NTR_INFO")
    public String mNTR_INFO;


    /**
     * Meal name goes first, so a null meal name throws before the dish text is normalized.
     */
    public void replaceData() {
        replaceMealName();
        replaceDish();
    }

    /**
     * A null dish becomes empty. Only the exact "<br/>" form turns into a newline; other break
     * spellings stay.
     */
    public void replaceDish() {
        if (mDDISH_NM == null) {
            mDDISH_NM = "";
        }
        mDDISH_NM = mDDISH_NM.replace("<br/>", "\n");
    }

    /**
     * mMMEAL_SC_NM must not be null, because a switch on a null String throws
     * NullPointerException. Names other than the three cases are left unchanged.
     */
    public void replaceMealName() {
        switch (mMMEAL_SC_NM) {
            case "조식":
                // The case already matched the whole string, so this swaps the entire value.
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
