/*
 * Gson model for one school row, mapping each upper-case JSON key onto a readably named field.
 * Every value, dates and codes included, stays a String exactly as sent, with no parsing or
 * checks, so callers convert where needed.
 */
package data;

import com.google.gson.annotations.SerializedName;

public class SchoolInfoRow {
    @SerializedName("ATPT_OFCDC_SC_CODE")
    public String educationOfficeCode;

    @SerializedName("ATPT_OFCDC_SC_NM")
    public String educationOfficeName;

    @SerializedName("SD_SCHUL_CODE")
    public String schoolCode;

    @SerializedName("SCHUL_NM")
    public String schoolName;

    @SerializedName("ENG_SCHUL_NM")
    public String englishSchoolName;

    @SerializedName("SCHUL_KND_SC_NM")
    public String schoolKindName;

    @SerializedName("LCTN_SC_NM")
    public String locationName;

    @SerializedName("JU_ORG_NM")
    public String jurisdictionOrgName;

    @SerializedName("FOND_SC_NM")
    public String foundationName;

    @SerializedName("ORG_RDNZC")
    public String zipCode;

    @SerializedName("ORG_RDNMA")
    public String roadAddress;

    @SerializedName("ORG_RDNDA")
    public String detailAddress;

    @SerializedName("ORG_TELNO")
    public String phoneNumber;

    @SerializedName("HMPG_ADRES")
    public String homepage;

    @SerializedName("COEDU_SC_NM")
    public String coeducationName;

    @SerializedName("ORG_FAXNO")
    public String faxNumber;

    @SerializedName("HS_SC_NM")
    public String highSchoolType;

    /**
     * Held as the raw string from the JSON rather than as a boolean.
     */
    @SerializedName("INDST_SPECL_CCCCL_EXST_YN")
    public String industrialSpecialExists;

    @SerializedName("HS_GNRL_BUSNS_SC_NM")
    public String generalBusinessName;

    @SerializedName("SPCLY_PURPS_HS_ORD_NM")
    public String specialPurposeOrderName;

    @SerializedName("ENE_BFE_SEHF_SC_NM")
    public String nightSchoolName;

    @SerializedName("DGHT_SC_NM")
    public String genderName;

    /**
     * This date and the two time values below stay unparsed strings in whatever format the reply
     * uses.
     */
    @SerializedName("FOND_YMD")
    public String foundationDate;

    @SerializedName("FOAS_MEMRD")
    public String approvalDate;

    @SerializedName("LOAD_DTM")
    public String loadTime;

    public String extraInfo;
}
