package data;

/**
 * All fields are strings, including dates and codes, so no parsing or validation happens here.
 */
public class SchoolInfoRow {
    @d9.c_2("ATPT_OFCDC_SC_CODE")
    public String educationOfficeCode;

    @d9.c_2("ATPT_OFCDC_SC_NM")
    public String educationOfficeName;

    @d9.c_2("SD_SCHUL_CODE")
    public String schoolCode;

    @d9.c_2("SCHUL_NM")
    public String schoolName;

    @d9.c_2("ENG_SCHUL_NM")
    public String englishSchoolName;

    @d9.c_2("SCHUL_KND_SC_NM")
    public String schoolKindName;

    @d9.c_2("LCTN_SC_NM")
    public String locationName;

    @d9.c_2("JU_ORG_NM")
    public String jurisdictionOrgName;

    @d9.c_2("FOND_SC_NM")
    public String foundationName;

    /**
     * The zip code is kept as a string, so leading zeros survive.
     */
    @d9.c_2("ORG_RDNZC")
    public String zipCode;

    @d9.c_2("ORG_RDNMA")
    public String roadAddress;

    @d9.c_2("ORG_RDNDA")
    public String detailAddress;

    @d9.c_2("ORG_TELNO")
    public String phoneNumber;

    @d9.c_2("HMPG_ADRES")
    public String homepage;

    @d9.c_2("COEDU_SC_NM")
    public String coeducationName;

    @d9.c_2("ORG_FAXNO")
    public String faxNumber;

    @d9.c_2("HS_SC_NM")
    public String highSchoolType;

    @d9.c_2("INDST_SPECL_CCCCL_EXST_YN")
    public String industrialSpecialExists;

    @d9.c_2("HS_GNRL_BUSNS_SC_NM")
    public String generalBusinessName;

    @d9.c_2("SPCLY_PURPS_HS_ORD_NM")
    public String specialPurposeOrderName;

    @d9.c_2("ENE_BFE_SEHF_SC_NM")
    public String nightSchoolName;

    @d9.c_2("DGHT_SC_NM")
    public String genderName;

    /**
     * Dates stay in their raw string form; callers parse them if needed.
     */
    @d9.c_2("FOND_YMD")
    public String foundationDate;

    @d9.c_2("FOAS_MEMRD")
    public String approvalDate;

    @d9.c_2("LOAD_DTM")
    public String loadTime;

    /**
     * The only field without an annotation; callers fill it in themselves.
     */
    public String extraInfo;
}
