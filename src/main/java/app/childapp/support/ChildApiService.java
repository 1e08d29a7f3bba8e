package app.childapp.support;

import api.KidzApi;

import android.content.Context;

import androidx.annotation.NonNull;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import cb.ReviewRequest;

import com.skt.lib_commonmodule.network.params.AlarmSchedule;
import com.skt.lib_commonmodule.network.params.ChildIdList;
import com.skt.lib_commonmodule.network.params.ChildProfile;
import com.skt.lib_commonmodule.network.params.IosChangeFreeModeDataRequest;
import com.skt.lib_commonmodule.network.params.IosChangeLockModeDataRequest;
import com.skt.lib_commonmodule.network.params.IosSleepDataRequest;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.UserInfo;
import com.skt.lib_commonmodule.util.DeviceUtils;
import com.skt.lib_commonmodule.util.PushPreferences;
import com.skt.lib_commonmodule.util.StringUtil;

import safety.data.LocationSchedule;
import safety.data.SafeZoneList;

import java.util.HashMap;
import java.util.Map;

import net.eltaria.CallManager;

import app.model.NearbyFilterParams;
import app.model.NearbySearchParams;
import app.model.NearbyTypeParams;

import crypto2.StringObfuscator;

import util2.AppInfo;
import util2.ZemCrashlyticsLog;

import app.callback.KidzResponseCallback;

public class ChildApiService extends KidzApi {
    /**
     * The context goes to the base class; verifyOidcResponseInfo and verifyOidcState later read
     * the inherited context field for the push token, device id and SIM details.
     */
    public ChildApiService(Context context) {
        super(context);
    }

    /**
     * Builds the multipart text fields that addChild and editChild share from one ChildProfile.
     * The flag picks the key that identifies the child: a new child is keyed by phone number and
     * an existing one by its server id.
     */
    private Map<String, RequestBody> buildChildParams(ChildProfile c, boolean includeMdn) {
        Map<String, RequestBody> params = new HashMap<>();
        if (includeMdn) {
            // Dashes are stripped before sending, so "12-34-56" goes out as "123456"; a null mMdn
            // throws here, so addChild needs a number set.
            params.put("mdn", toTextBody(c.mMdn.replace("-", "")));
        } else {
            params.put("id", toTextBody(c.mId));
        }
        params.put("device", toTextBody(c.mDevice));
        params.put("nickname", toTextBody(c.mChildNickname));
        params.put("relationName", toTextBody(c.mRelationName));
        params.put("sex", toTextBody(c.mSex));
        params.put("birthDate", toTextBody(c.mBirth));
        params.put("address", toTextBody(c.mAddress));
        params.put("addressDetail", toTextBody(c.mAddressDetail));
        params.put("addressLat", toTextBody(c.mAddressLat));
        params.put("addressLon", toTextBody(c.mAddressLon));
        params.put("school", toTextBody(c.mSchool));
        params.put("schoolAddress", toTextBody(c.mSchoolAddress));
        params.put("schoolAddressDetail", toTextBody(c.mSchoolAddressDetail));
        params.put("schoolLat", toTextBody(c.mSchoolLat));
        params.put("schoolLon", toTextBody(c.mSchoolLon));
        params.put("academy", toTextBody(c.mAcademy));
        params.put("academyAddress", toTextBody(c.mAcademyAddress));
        params.put("academyAddressDetail", toTextBody(c.mAcademyAddressDetail));
        params.put("academyLat", toTextBody(c.mAcademyLat));
        params.put("academyLon", toTextBody(c.mAcademyLon));

        // appleId is added only when it has text, so an empty string and null both leave the key
        // out of the request.
        if (c.appleId != null && !c.appleId.isEmpty()) {
            params.put("appleId", toTextBody(c.appleId));
        }
        // A field the child has no value for (no home or academy chosen) is left out, as Retrofit
        // refuses a null part.
        params.values().removeIf(java.util.Objects::isNull);
        return params;
    }

    /**
     * Registers a new child: the profile's fields keyed by mdn, plus the picture, are sent to
     * addChild under the ADD_CHILD tag.
     */
    public void addChild(
            ChildProfile childProfile,
            KidzResponseCallback kidzResponseCallback)
    {
        Map<String, RequestBody> params = buildChildParams(childProfile, true);
        // The picture is read from the local file path in mImage and sent as a separate multipart
        // part next to the text map.
        MultipartBody.Part imagePart = toImagePartFromPath(childProfile.mImage);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addChild(params, imagePart), kidzResponseCallback, ApiTag.ADD_CHILD.value());
    }


    /* ***********************************************************************************
     * 사용자 관련
     ****************************************************************************************/

    /**
     * 자녀 요약 정보
     */
    public void fetchMemberSummary(
            AlarmSchedule alarmSchedule,
            KidzResponseCallback kidzResponseCallback)
    {
        // Sends the given alarm schedule as the body of the service's addReliefSound call; no tag
        // is attached.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.addReliefSound(alarmSchedule), kidzResponseCallback);
    }


    /**
     * 약관동의 여부 확인(자녀용)
     */
    public void verifyTerms(
            String niceMdnCi,
            KidzResponseCallback kidzResponseCallback)
    {
        // The CI value goes into the shared string map under mdnCi, and verifyTidTerms receives
        // that whole map.
        stringParams.put("mdnCi", niceMdnCi);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.verifyTidTerms(stringParams), kidzResponseCallback, ApiTag.VERIFY_TERMS_RESPONSE.value());
    }

    /**
     * 자녀폰에서 회원가입을 위해 mdn으로 Auth code 조회
     */
    public void sendAuthCodeByMdn(
            String mdn,
            KidzResponseCallback kidzResponseCallback)
    {
        try {
            StringObfuscator stringObfuscator = new StringObfuscator();
            mdn = stringObfuscator.encode(mdn);
        } catch (Exception e) {
            e.getStackTrace();
        }
        // Stored under mdn, encoded or not, and sent to confirmServiceEncrypt without a tag.
        stringParams.put("mdn", mdn);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.confirmServiceEncrypt(stringParams), kidzResponseCallback);
    }

    /**
     * 리뷰삭제
     */
    public void deleteReview(
            String reviewId,
            String childId,
            String appId,
            KidzResponseCallback kidzResponseCallback)
    {
        // The review id is sent as idx and the app id as packageName, the same keys
        // reportReviewOfApp uses for the same values.
        stringParams.put("idx", reviewId);
        stringParams.put("childId", childId);
        stringParams.put("packageName", appId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteAppReview(stringParams), kidzResponseCallback, ApiTag.DELETE_REVIEW_OF_APP.value());
    }

    /**
     * 자녀삭제(자녀폰)
     */
    public void deleteChild(
            String childId,
            KidzResponseCallback kidzResponseCallback)
    {
        // The child is identified only by its id, sent under the key id.
        stringParams.put("id", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteChild(stringParams), kidzResponseCallback, ApiTag.DELETE_CHILD.value());
    }

    /**
     * 자녀 수정
     */
    public void editChild(
            ChildProfile c,
            KidzResponseCallback kidzResponseCallback)
    {
        // Reuses buildChildParams with the id key instead of mdn, so the child's phone number is
        // not part of an edit; the image part is rebuilt from mImage as in addChild.
        Map<String, RequestBody> params = buildChildParams(c, false);
        MultipartBody.Part imagePart = toImagePartFromPath(c.mImage);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editChild(params, imagePart), kidzResponseCallback, ApiTag.EDIT_CHILD.value());
    }

    /**
     * 차단/자유 상세 정보(자녀용)
     */
    public void fetchBaseInfo(IosChangeFreeModeDataRequest request, KidzResponseCallback callback) {
        // Posts the request object to the service's addScreentime call without a tag.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.addScreentime(request), callback);
    }

    /**
     * 자녀폰 설정 조회(자녀폰)
     */
    public void fetchSettings(IosChangeLockModeDataRequest request, KidzResponseCallback callback) {
        // Posts the request object to addScreentimeBySelf without a tag.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.addScreentimeBySelf(request), callback);
    }

    /**
     * 공지사항 조회(자녀용)
     */
    public void fetchNoticeInfo(IosSleepDataRequest request, KidzResponseCallback callback) {
        // Posts the request object to addSleepScreentime without a tag.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.addSleepScreentime(request), callback);
    }

    /**
     * 자녀 위치 설정 수정(자녀폰)
     */
    public void editLocationSetup(LocationSchedule schedule, KidzResponseCallback callback)
    {
        // The schedule object is the whole request body; no string map is used.
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editLocationSetup(schedule), callback, ApiTag.EDIT_LOCATION_SETUP_V5.value());
    }

    /**
     * 회원 수정
     */
    public void editMember(UserInfo u, KidzResponseCallback kidzResponseCallback)
    {
        // Member edits use their own text-part map rather than buildChildParams: five fields from
        // UserInfo, with the mdn sent as stored, dashes included if it has any.
        Map<String, RequestBody> textParams = new HashMap<>();
        textParams.put("mdn", toTextBody(u.mMdn));
        textParams.put("mdnType", toTextBody(u.mMdnType));
        textParams.put("birth", toTextBody(u.mBirth));
        textParams.put("sex", toTextBody(u.mSex));
        textParams.put("email", toTextBody(u.mEmail));

        // The picture part is built from the local path in mImage, as for children.
        MultipartBody.Part imagePart = toImagePartFromPath(u.mImage);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editMember(textParams, imagePart), kidzResponseCallback, ApiTag.EDIT_MEMBER.value());
    }

    /**
     * 안심구역 편집(자녀폰)
     */
    public void editSafeZone(SafeZoneList safeZone, KidzResponseCallback callback)
    {
        // The whole SafeZoneList is sent as the body of editZone.
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editZone(safeZone), callback, ApiTag.EDIT_SAFE_ZONE_V5.value());
    }

    /**
     * 안전구역 위치 정보(자녀용)
     */
    public void fetchSafeZoneInfo(AlarmSchedule schedule, KidzResponseCallback callback) {
        // Sends the alarm schedule to the service's editReliefSound call, untagged.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editReliefSound(schedule), callback);
    }

    /**
     * 음량 갱신
     */
    public void updateVolume(String childId, String volume, KidzResponseCallback callback)
    {
        // Both values travel as strings in the shared map and go to the service's findChildDevice
        // call.
        stringParams.put("childId", childId);
        stringParams.put("volume", volume);

        CallManager.enqueue(app.callback.KidzApi.apiService.service.findChildDevice(stringParams), callback);
    }

    /* ***********************************************************************************
     * 위치 관련
     ****************************************************************************************/

    /**
     * 사고다발 지역 리스트 조회
     */
    public void getLocationAccidents(@NonNull NearbySearchParams params,
                                     @NonNull KidzResponseCallback callback)
    {
        // Everything from encoding to enqueueing sits in one try, so an encoding failure stops the
        // method before the request is enqueued.
        try {
            StringObfuscator stringObfuscator = new StringObfuscator();

            stringParams.put("filter", params.filter);
            // Only the coordinates are encoded; filter and radius are sent as given.
            stringParams.put("latitude", stringObfuscator.encode(params.latitude));
            stringParams.put("longitude", stringObfuscator.encode(params.longitude));
            stringParams.put("radius", params.radius);

            // Paging keys are optional: a null or empty count or cursor is left out of the map, so
            // a first-page request simply omits them.
            if (params.count != null && !params.count.isEmpty()) {
                stringParams.put("count", params.count);
            }
            if (params.cursor != null && !params.cursor.isEmpty()) {
                stringParams.put("cursor", params.cursor);
            }
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocationAccidents(stringParams), callback, ApiTag.GET_LOCATION_ACCIDENT.value());
        } catch (Exception exception) {
            // The failure is only logged under NET, and nothing is passed to the callback here.
            ZemCrashlyticsLog.logInfo("NET", exception.getMessage());
        }
    }

    /**
     * 콘텐츠 상세 정보(자녀폰)
     */
    public void getAppInfoDetail(@NonNull String childId,
                                 @NonNull String packageName,
                                 String option,
                                 @NonNull KidzResponseCallback callback)
    {
        // The child id goes under id and the package under packageName; option may be null and,
        // when given, is sent as version.
        stringParams.put("id", childId);
        stringParams.put("packageName", packageName);
        if (option != null) {
            stringParams.put("version", option);
        }

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getAppInfo(stringParams), callback, ApiTag.GET_APP_INFO_DETAIL.value());
    }

    /**
     * 앱 리뷰 등급 데이터 요청
     */
    public void getAppReviewGrade(String packageName,
                                  @NonNull KidzResponseCallback callback)
    {
        // A null package name leaves idx out of the map; a non-null one is sent under idx, not
        // packageName.
        if (packageName != null) {
            stringParams.put("idx", packageName);
        }

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getAppReview(stringParams), callback, ApiTag.GET_APP_REVIEW_GRADE_DATA.value());
    }

    /**
     * 콘텐츠 리뷰(자녀용)
     */
    public void getReviewsOfApp(@NonNull String childId,
                                @NonNull String packageName,
                                String idx,
                                String count,
                                @NonNull KidzResponseCallback callback)
    {
        stringParams.put("id", childId);
        stringParams.put("packageName", packageName);

        // idx is the paging cursor and count the page size; either is left out when null, but an
        // empty string would still be sent.
        if (idx != null) {
            stringParams.put("cursor", idx);
        }
        if (count != null) {
            stringParams.put("count", count);
        }

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getAppReviews(stringParams), callback, ApiTag.GET_REVIEWS_OF_APP.value());
    }

    /**
     * 자녀폰 정보(자녀용)
     */
    public void fetchChildRecord(String childId,
                                 KidzResponseCallback callback)
    {
        // Sends childId to the service's getScreentimeAuth call without a tag.
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getScreentimeAuth(stringParams), callback);
    }

    /**
     * 위치정보 확인 요청(자녀용)
     */
    public void requestLocationPermission(String childId,
                                          KidzResponseCallback callback)
    {
        // The child id travels under idx here; requestLocationPermissionForParent hits the same
        // endpoint and tag with parentId and childId instead.
        stringParams.put("idx", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.requestLocationPermission(stringParams), callback, ApiTag.REQUEST_LOCATION_PERMISSION.value());
    }

    /**
     * 경고음 기록 조회(자녀용)
     */
    public void fetchChildLog(String childId,
                              KidzResponseCallback callback)
    {
        // Sends childId to getScreentime without a tag.
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getScreentime(stringParams), callback);
    }

    /**
     * 오늘의 요약 조회(자녀폰)
     */
    public void getChildSummary(KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getChildSummaries(), callback, ApiTag.GET_CHILD_SUMMARY.value());
    }

    /* ***********************************************************************************
     * 이동 경로 조회
     ****************************************************************************************/

    /**
     * 이동 경로 정보
     */
    public void getLocation(String childId,
                            String date,
                            KidzResponseCallback callback)
    {
        // Both the id and the date are encoded before sending. This happens outside any try, so an
        // exception from encode reaches the caller and no request is made.
        StringObfuscator stringObfuscator = new StringObfuscator();
        String childIdUserId = stringObfuscator.encode(childId);
        String dateString = stringObfuscator.encode(date);
        stringParams.put("id", childIdUserId);
        stringParams.put("date", dateString);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocations(stringParams), callback, ApiTag.GET_LOCATION.value());
    }

    /**
     * 주변 의료 시설 리스트 조회
     */
    public void getLocationMedical(@NonNull NearbyFilterParams params,
                                   @NonNull KidzResponseCallback callback)
    {
        // Same pattern as getLocationAccidents, but with a type key and two encoded coordinate
        // pairs: the search point and the user's own position.
        try {
            StringObfuscator stringObfuscator = new StringObfuscator();
            stringParams.put("type", params.type);
            stringParams.put("filter", params.filter);

            stringParams.put("latitude", stringObfuscator.encode(params.latitude));
            stringParams.put("longitude", stringObfuscator.encode(params.longitude));
            stringParams.put("userLatitude", stringObfuscator.encode(params.userLatitude));
            stringParams.put("userLongitude", stringObfuscator.encode(params.userLongitude));
            stringParams.put("radius", params.radius);

            if (params.count != null && !params.count.isEmpty()) {
                stringParams.put("count", params.count);
            }
            if (params.cursor != null && !params.cursor.isEmpty()) {
                stringParams.put("cursor", params.cursor);
            }
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocationMedical(stringParams), callback, ApiTag.GET_LOCATION_MEDICAL.value());
        } catch (Exception exception) {
            ZemCrashlyticsLog.logInfo("NET", exception.getMessage());
        }
    }

    /**
     * 회원 정보 요청
     */
    public void getMember(KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getMember(), callback, ApiTag.GET_MEMBER.value());
    }

    /**
     * 현재 위치 조회
     */
    public void getNowLocation(String childId, KidzResponseCallback callback) {
        // The child id goes under id, the same key getSafeZone and sendLocationSms use.
        stringParams.put("id", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocationNow(stringParams), callback, ApiTag.GET_NOW_LOCATION.value());
    }

    /**
     * OIDC 정보 요청
     */
    public void getOidcRequestInfo(KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTid(), callback, ApiTag.GET_OIDC_REQUEST_INFO.value());
    }

    /**
     * 자녀사용 히스토리(자녀용)
     */
    public void fetchChildHistory(String childId,
                             KidzResponseCallback callback)
    {
        // Sends childId to getReliefMain without a tag.
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getReliefMain(stringParams), callback);
    }

    /**
     * Pages through history records: the page size is fixed at ten, and the cursor from the
     * previous page is added only when it is not null or blank.
     */
    public void getChildHistory(
            String childId,
            String date,
            String type,
            String cursor,
            KidzResponseCallback callback)
    {
        stringParams.put("childId", childId);
        stringParams.put("date", date);
        stringParams.put("type", type);
        stringParams.put("count", "10");

        if (!StringUtil.isNullOrBlank(cursor)) {
            stringParams.put("cursor", cursor);
        }

        CallManager.enqueue(app.callback.KidzApi.apiService.service.getReliefReports(stringParams), callback);
    }

    /**
     * 안심구역 정보 요청
     */
    public void getSafeZone(String childId, KidzResponseCallback callback) {
        stringParams.put("id", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getZones(stringParams), callback, ApiTag.GET_SAFE_ZONE_V5.value());
    }

    /**
     * 주변 안전 시설 리스트 조회(자녀용)
     */
    public void getLocationSafety(@NonNull NearbyTypeParams params,
                                  @NonNull KidzResponseCallback callback)
    {
        // Like getLocationMedical without the filter key; an encoding failure is logged under NET
        // and the request is not enqueued.
        try {
            StringObfuscator stringObfuscator = new StringObfuscator();
            stringParams.put("type", params.type);

            stringParams.put("latitude", stringObfuscator.encode(params.latitude));
            stringParams.put("longitude", stringObfuscator.encode(params.longitude));
            stringParams.put("userLatitude", stringObfuscator.encode(params.userLatitude));
            stringParams.put("userLongitude", stringObfuscator.encode(params.userLongitude));
            stringParams.put("radius", params.radius);

            if (params.count != null && !params.count.isEmpty()) {
                stringParams.put("count", params.count);
            }
            if (params.cursor != null && !params.cursor.isEmpty()) {
                stringParams.put("cursor", params.cursor);
            }
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocationSafety(stringParams), callback, ApiTag.GET_LOCATION_SAFETY.value());
        } catch (Exception exception) {
            ZemCrashlyticsLog.logInfo("NET", exception.getMessage());
        }
    }

    /**
     * 콘텐츠 통계 리스트(자녀용)
     */
    public void getTopAppsOfGlobalUsage(@NonNull String childId,
                                        @NonNull KidzResponseCallback callback)
    {
        // Only the child id is sent, under id.
        stringParams.put("id", childId);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTopUsage(stringParams), callback, ApiTag.GET_TOP_APPS_OF_GLOBAL_USAGE.value());
    }

    /**
     * 자녀사용 히스토리 삭제(자녀용)
     */
    public void deleteChildLog(
            String childId,
            KidzResponseCallback callback)
    {
        stringParams.put("childId", childId);
        // Sends childId to the service's reportReliefNow call without a tag.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.reportReliefNow(stringParams), callback);
    }

    /**
     * 공지사항 조회(자녀용)
     */
    public void fetchNotice(ChildIdList childIds, KidzResponseCallback callback) {
        // The whole ChildIdList is the body of the service's deleteReliefSound call.
        CallManager.enqueue(app.callback.KidzApi.apiService.service.deleteReliefSound(childIds), callback);
    }

    /**
     * 회원 탈퇴
     */
    @Override
    public void withdrawService(KidzResponseCallback callback) {
        // Overrides the base class's version with the leaveUser call, tagged WITHDRAW_SERVICE; no
        // parameters are sent.
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.leaveUser(), callback, ApiTag.WITHDRAW_SERVICE.value());
    }

    /**
     * 리뷰신고
     */
    public void reportReviewOfApp(
            @NonNull String reviewId,
            @NonNull String childId,
            @NonNull String appId,
            @NonNull String reportType,
            @NonNull KidzResponseCallback callback)
    {
        // Same keys as deleteReview plus report, which carries the report type.
        stringParams.put("idx", reviewId);
        stringParams.put("childId", childId);
        stringParams.put("packageName", appId);
        stringParams.put("report", reportType);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.reportAppReview(stringParams), callback, ApiTag.REPORT_REVIEW_OF_APP.value());
    }

    /**
     * 위치정보 확인 요청(자녀폰)
     */
    public void requestLocationPermissionForParent(String idx,
                                                   String childId,
                                                   KidzResponseCallback callback)
    {
        // idx is sent as parentId here, unlike requestLocationPermission, which sends a child id
        // as idx.
        stringParams.put("parentId", idx);
        stringParams.put("childId", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.requestLocationPermission(stringParams), callback, ApiTag.REQUEST_LOCATION_PERMISSION.value());
    }

    /**
     * 위치 SMS 전송(자녀용)
     */
    public void sendLocationSms(
            @NonNull String childId,
            @NonNull KidzResponseCallback callback)
    {
        // The try covers only the put and the enqueue; any exception there is logged under NET.
        try {
            stringParams.put("id", childId);
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendLocationSms(stringParams), callback, ApiTag.SEND_LOCATION_SMS.value());
        } catch (Exception exception) {
            ZemCrashlyticsLog.logInfo("NET", exception.getMessage());
        }
    }

    /**
     * OIDC 검증
     */
    public void verifyOidcResponseInfo(
            String disregard,
            String usimMdn,
            String usimMdnCi,
            String usimMdnName,
            String usimMdnBirth,
            String autoLogin,
            String mdnType,
            TermsApproveRequest termsApproveRequest,
            KidzResponseCallback callback)
    {
        // The two branches differ only in the terms entry: it is added when a request with a
        // non-null terms value is given, and everything after it is the same in both.
        if (termsApproveRequest != null && termsApproveRequest.terms != null) {
            params.put("terms", termsApproveRequest.terms);

            // In both branches autoLogin must not be null, as equals is called on it; only the
            // value "0" adds the caller's mdn, CI, name and birth date.
            if (autoLogin.equals("0")) {
                params.put("mdn", usimMdn);
                params.put("mdnCi", usimMdnCi);
                params.put("name", usimMdnName);
                params.put("birthDay", usimMdnBirth);
            }

            params.put("disregard", disregard);
            params.put("autoLogin", autoLogin);
            // The push token, device id and the phone's own SIM number and operator come from the
            // context. So the usimMdn argument goes under mdn, while the usimMdn key holds the
            // number read from the device.
            params.put("fcmId", PushPreferences.getToken(context.getApplicationContext()));
            params.put("deviceId", AppInfo.getDeviceId(context));
            params.put("usimMdn", DeviceUtils.getPhoneNumber(context));
            params.put("usimMdnCode", DeviceUtils.getSimOperator(context));
            params.put("usimMdnType", DeviceUtils.getSimOperatorName(context));
            params.put("niceMdnType", mdnType);

            // Both branches end in the same verifyTid call and tag as verifyOidcState.
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.verifyTid(params), callback, ApiTag.VERIFY_OIDC_RESPONSE_INFO.value());

        } else {
            if (autoLogin.equals("0")) {
                params.put("mdn", usimMdn);
                params.put("mdnCi", usimMdnCi);
                params.put("name", usimMdnName);
                params.put("birthDay", usimMdnBirth);
            }

            params.put("disregard", disregard);
            params.put("autoLogin", autoLogin);
            params.put("fcmId", PushPreferences.getToken(context.getApplicationContext()));
            params.put("deviceId", AppInfo.getDeviceId(context));
            params.put("usimMdn", DeviceUtils.getPhoneNumber(context));
            params.put("usimMdnCode", DeviceUtils.getSimOperator(context));
            params.put("usimMdnType", DeviceUtils.getSimOperatorName(context));
            params.put("niceMdnType", mdnType);

            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.verifyTid(params), callback, ApiTag.VERIFY_OIDC_RESPONSE_INFO.value());
        }
    }

    /**
     * OIDC Response State 검증 (자녀용)
     */
    public void verifyOidcState(
            String disregard,
            String state,
            String idToken,
            KidzResponseCallback callback)
    {
        // Uses the same verifyTid endpoint and tag as verifyOidcResponseInfo, but identifies the
        // login by state and idToken instead of phone-number fields.
        params.put("disregard", disregard);
        params.put("state", state);
        params.put("idToken", idToken);
        params.put("endPoint", "");
        // Device and push fields are filled from the context exactly as in verifyOidcResponseInfo.
        params.put("fcmId", PushPreferences.getToken(context.getApplicationContext()));
        params.put("deviceId", AppInfo.getDeviceId(context));
        params.put("usimMdn", DeviceUtils.getPhoneNumber(context));
        params.put("usimMdnCode", DeviceUtils.getSimOperator(context));
        params.put("usimMdnType", DeviceUtils.getSimOperatorName(context));

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.verifyTid(params), callback, ApiTag.VERIFY_OIDC_RESPONSE_INFO.value());

    }

    /**
     * 리뷰 등록
     */
    public void writeReviewOfApp(@NonNull ReviewRequest reviewRequest,
                                 @NonNull KidzResponseCallback callback)
    {
        // The ReviewRequest object is the whole body of addAppReview.
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addAppReview(reviewRequest), callback, ApiTag.WRITE_REVIEW_OF_APP.value());
    }

}
