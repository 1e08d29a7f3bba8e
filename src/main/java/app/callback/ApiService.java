/*
 * Declares the backend endpoints as a Retrofit interface. A Retrofit instance generates the
 * implementation, and each method pairs an HTTP verb and path with parameter annotations that
 * become query strings, converter-serialized bodies or multipart parts. Each response is parsed
 * into the declared type. Every method returns an unexecuted Call, which runs once through execute
 * or enqueue and must be cloned to run again. Paths without a leading slash resolve against the
 * base URL's path. Several paths are bound more than once so callers can choose a parameter or
 * response type, and some methods attach fixed HEADER_RETRY_COUNT or HEADER_READ_TIMEOUT headers
 * to their requests.
 */
package app.callback;

import api.ChildEmergencyParams;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import cb.AppInfo;
import cb.ReviewDetail;
import cb.ReviewPage;
import cb.ReviewRequest;
import cb.AppDetail;

import com.skt.lib_commonmodule.network.params.AlarmSchedule;
import com.skt.lib_commonmodule.network.params.AuthorizationStatusResponse;
import com.skt.lib_commonmodule.network.params.BadgeInfo;
import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.BenefitCategoryResponse;
import com.skt.lib_commonmodule.network.params.BenefitList;
import com.skt.lib_commonmodule.network.params.BlockedBrowserData;
import com.skt.lib_commonmodule.network.params.BlockedBrowserRequestData;
import com.skt.lib_commonmodule.network.params.ChildIdList;
import com.skt.lib_commonmodule.network.params.ChildListInfo;
import com.skt.lib_commonmodule.network.params.CodeItem;
import com.skt.lib_commonmodule.network.params.CoreDataResponse;
import com.skt.lib_commonmodule.network.params.CouponListResponse;
import com.skt.lib_commonmodule.network.params.DefaultAppListResponse;
import com.skt.lib_commonmodule.network.params.DeviceCardList;
import com.skt.lib_commonmodule.network.params.CardSectionData;
import com.skt.lib_commonmodule.network.params.EmoticonData;
import com.skt.lib_commonmodule.network.params.FaqListResponse;
import com.skt.lib_commonmodule.network.params.FcmInfo;
import com.skt.lib_commonmodule.network.params.HomeCardList;
import com.skt.lib_commonmodule.network.params.InquiryItem;
import com.skt.lib_commonmodule.network.params.IosChangeFreeModeDataRequest;
import com.skt.lib_commonmodule.network.params.IosChangeLockModeDataRequest;
import com.skt.lib_commonmodule.network.params.IosSleepDataRequest;
import com.skt.lib_commonmodule.network.params.AwardCouponData;
import com.skt.lib_commonmodule.network.params.MarketingData;
import com.skt.lib_commonmodule.network.params.ChildRequestListResponse;
import com.skt.lib_commonmodule.network.params.MessageBox;
import com.skt.lib_commonmodule.network.params.NoticeList;
import com.skt.lib_commonmodule.network.params.OAuthParams;
import com.skt.lib_commonmodule.network.params.OpinionList;
import com.skt.lib_commonmodule.network.params.ParentListData;
import com.skt.lib_commonmodule.network.params.PopupListResponse;
import com.skt.lib_commonmodule.network.params.ReliefMainResponse;
import com.skt.lib_commonmodule.network.params.ReliefReportResponse;
import com.skt.lib_commonmodule.network.params.ResReliefPhonebook;
import com.skt.lib_commonmodule.network.params.PelbeDorInfo;
import com.skt.lib_commonmodule.network.params.PelbeDorIosInfo;
import com.skt.lib_commonmodule.network.params.ChildLookupResult;
import com.skt.lib_commonmodule.network.params.SoundListResponse;
import com.skt.lib_commonmodule.network.params.TalkUserList;
import com.skt.lib_commonmodule.network.params.TalkList;
import com.skt.lib_commonmodule.network.params.ConversationMembers;
import com.skt.lib_commonmodule.network.params.TalkUserRequest;
import com.skt.lib_commonmodule.network.params.TalkMessageList;
import com.skt.lib_commonmodule.network.params.TalkMessageRequest;
import com.skt.lib_commonmodule.network.params.TalkImageInfo;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.TermsContent;
import com.skt.lib_commonmodule.network.params.TermsList;
import com.skt.lib_commonmodule.network.params.TermsAgreement;
import com.skt.lib_commonmodule.network.params.UserInfo;
import com.skt.lib_commonmodule.network.params.UserInfoResponse;
import com.skt.lib_commonmodule.network.params.UserProfileResponse;
import com.skt.lib_commonmodule.network.params.AppVersionInfo;

import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitCountParams;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.network.params.habit.HabitDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitRequestBody;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitListParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitSummary;
import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;

import com.skt.lib_commonmodule.network.params.gift.GiftCategoryList;
import com.skt.lib_commonmodule.network.params.gift.GiftListResponse;

import com.skt.lib_commonmodule.network.params.homecard.CardGroup;

import com.skt.lib_commonmodule.network.params.notification.NotificationListResponse;

import usage.ModeGroup;
import usage.ChildSummaryList;
import usage.AppListResponse;
import usage.ModeRecord;
import usage.ModeSettings;
import usage.PromiseInfo;
import usage.MakingRecord;
import usage.QuotaInfo;
import usage.ChildSchedule;
import usage.GiftRecord;
import usage.ModeConfig;
import usage.UsageMainResponse;
import usage.UsageResponse;

import app.emoticon.EmoticonListResponse;
import app.emoticon.EmoticonDetail;
import app.emoticon.ApiResponse;

import data.AllergyResponse;

import safety.data.AccidentListResponse;
import safety.data.AirQualityResponse;
import safety.data.DeviceLocationListResponse;
import safety.data.DeviceLocationResponse;
import safety.data.LocationSchedule;
import safety.data.LocationSettingRequest;
import safety.data.MedicalListResponse;
import safety.data.SafeZoneList;
import safety.data.SafetyListResponse;

import app.coupon.TermsGroup;
import app.coupon.SurveyRequest;

import util2.ReliefIosWebResponse;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Retrofit API service.
 */
public interface ApiService {

    /**
     * Takes no parameters, so the request is the bare path on the base URL, and the response is
     * parsed into UserInfo.
     */
    @GET("user/member/v3")
    Call<UserInfo> getMember();

    @GET("user/tid/get")
    Call<OAuthParams> getTid();

    @GET("user/member/info")
    Call<UserInfoResponse> getMemberInfo();

    /**
     * Each map entry becomes one URL-encoded query parameter, and an empty map adds no query
     * string. Retrofit throws IllegalArgumentException while building the request if the map
     * itself, any key or any value is null.
     */
    @GET("parent/gets/v5")
    Call<ParentListData> getParents(@QueryMap Map<String, String> params);

    @GET("child/gets/summary")
    Call<ChildSummaryList> getChildSummaries();

    /**
     * When count is null Retrofit leaves the parameter out, and the server sees no count at all.
     * Otherwise the string is sent as given, so the caller formats the number, for example "10"
     * gives "?count=10".
     */
    @GET("notice/gets/v3")
    Call<NoticeList> getNotices(@Query("count") String count);

    @GET("opinion/list")
    Call<OpinionList> listOpinions(@QueryMap Map<String, String> params);

    @GET("faq/gets/v3")
    Call<FaqListResponse> getFaqs(@QueryMap Map<String, String> params);

    @GET("zone/gets/v5")
    Call<SafeZoneList> getZones(@QueryMap Map<String, String> params);

    @GET("relief/sound/gets")
    Call<SoundListResponse> getReliefSounds(@QueryMap Map<String, String> params);

    @GET("marketing/info/gets")
    Call<MarketingData> getMarketingInfo(@QueryMap Map<String, String> params);

    @GET("marketing/kids/gets")
    Call<MarketingData> getMarketingKids();

    @GET("location/gets/v5")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<DeviceLocationListResponse> getLocations(@QueryMap Map<String, String> params);

    @GET("location/now")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<DeviceLocationResponse> getLocationNow(@QueryMap Map<String, String> params);

    @GET("location/setup/get/v5")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<LocationSettingRequest> getLocationSetup(@QueryMap Map<String, String> params);

    @GET("location/safety/gets")
    Call<SafetyListResponse> getLocationSafety(@QueryMap Map<String, String> params);

    @GET("location/accident/gets")
    Call<AccidentListResponse> getLocationAccidents(@QueryMap Map<String, String> params);

    @GET("location/medical/gets")
    Call<MedicalListResponse> getLocationMedical(@QueryMap Map<String, String> params);

    /**
     * Shares its path with getBenefitListByParams. This variant sends no query string, while the
     * other appends its map entries; both parse into BenefitList.
     */
    @GET("marketing/benefit/list/v5")
    Call<BenefitList> getBenefitList();

    @GET("marketing/benefit/list/v5")
    Call<BenefitList> getBenefitListByParams(@QueryMap Map<String, String> params);

    @GET("marketing/benefit/category/list/v5")
    Call<BenefitCategoryResponse> getBenefitCategories();

    @GET("marketing/coupon/gets")
    Call<CouponListResponse> getCoupons();

    @GET("popup/gets/v3")
    Call<PopupListResponse> getPopups();

    /**
     * Also bound as getHomeCards on the same GET path with HomeCardList as the type. One server
     * response must therefore parse into both DeviceCardList and HomeCardList.
     */
    @GET("home/card/gets/v5")
    Call<DeviceCardList> getHomeCardsSummary(@QueryMap Map<String, String> params);

    @GET("version/get/v5")
    Call<AppVersionInfo> getVersion();

    @GET("messagebox/request/gets")
    Call<EmoticonData> getMessageboxRequests(@QueryMap Map<String, String> params);

    @GET("messagebox/gets")
    Call<MessageBox> getMessagebox(@QueryMap Map<String, String> params);

    @GET("messagebox/reqMessage/gets")
    Call<MessageBox> getMessageboxRequestMessages(@QueryMap Map<String, String> params);

    @GET("relief/mini/get/v5")
    Call<PelbeDorInfo> getReliefMini(@QueryMap Map<String, String> params);

    @GET("relief/main/get")
    Call<ReliefMainResponse> getReliefMain(@QueryMap Map<String, String> params);

    @GET("relief/report/gets")
    Call<ReliefReportResponse> getReliefReports(@QueryMap Map<String, String> params);

    @GET("relief/blocked/browser/gets")
    Call<BlockedBrowserData> getBlockedBrowsers(@QueryMap Map<String, String> params);

    @GET("relief/phonebook/gets")
    Call<ResReliefPhonebook> getReliefPhonebook();

    @GET("relief/ios/gets")
    Call<PelbeDorIosInfo> getReliefIos(@QueryMap Map<String, String> params);

    @GET("relief/ios/web/gets")
    Call<ReliefIosWebResponse> getReliefIosWeb(@QueryMap Map<String, String> params);

    @GET("screentime/get")
    Call<CoreDataResponse> getScreentime(@QueryMap Map<String, String> params);

    @GET("screentime/auth/get")
    Call<AuthorizationStatusResponse> getScreentimeAuth(@QueryMap Map<String, String> params);

    @GET("home/profile/gets")
    Call<ChildListInfo> getHomeProfile();

    @GET("child/remain/gets")
    Call<QuotaInfo> getChildRemain(@QueryMap Map<String, String> params);

    @GET("child/status/mini/battery")
    Call<BaseResponse> getChildMiniBattery(@QueryMap Map<String, String> params);

    @GET("authenticode/verify")
    Call<BaseResponse> verifyAuthenticode(@QueryMap Map<String, String> params);

    @GET("terms/gets/v3")
    Call<TermsList> getTerms(@QueryMap Map<String, String> params);

    /**
     * Same path as getPrivateByParams: this form sends no query parameters, and both read the
     * result as TermsContent.
     */
    @GET("private/get/v5")
    Call<TermsContent> getPrivate();

    @GET("private/get/v5")
    Call<TermsContent> getPrivateByParams(@QueryMap Map<String, String> params);

    @GET("application/info/get")
    Call<AppInfo> getAppInfo(@QueryMap Map<String, String> params);

    @GET("application/review/gets")
    Call<ReviewPage> getAppReviews(@QueryMap Map<String, String> params);

    @GET("application/review/get")
    Call<ReviewDetail> getAppReview(@QueryMap Map<String, String> params);

    @GET("application/usage/main/gets")
    Call<UsageMainResponse> getUsageMain(@QueryMap Map<String, String> params);

    @GET("application/usage/top/gets")
    Call<AppDetail> getTopUsage(@QueryMap Map<String, String> params);

    /**
     * Two static headers are attached together, a retry count of 0 and a HEADER_READ_TIMEOUT of
     * 20000, each as a separate header line. Both values are passed through as strings.
     */
    @GET("application/usage/gets/v5")
    @Headers({"HEADER_RETRY_COUNT:0", "HEADER_READ_TIMEOUT:20000"})
    Call<UsageResponse> getUsages(@QueryMap Map<String, String> params);

    /**
     * Sends HEADER_RETRY_COUNT 0, the same value editSupervision sends when writing supervision
     * settings back.
     */
    @GET("application/supervision/gets/v5")
    @Headers("HEADER_RETRY_COUNT:0")
    Call<ModeConfig> getSupervisions(@QueryMap Map<String, String> params);

    @GET("application/install/gets/v5")
    Call<AppListResponse> getInstalledApps(@QueryMap Map<String, String> params);

    @GET("application/defaultApp/gets")
    Call<DefaultAppListResponse> getDefaultApps(@QueryMap Map<String, String> params);

    @GET("digital/contents/get")
    Call<CardSectionData> getDigitalContents(@QueryMap Map<String, String> params);

    @GET("notification/get/v5")
    Call<ModeSettings> getNotification();

    @GET("emergency/setting/get")
    Call<ChildEmergencyParams> getEmergencySetting(@QueryMap Map<String, String> params);

    @GET("allergy/gets")
    Call<AllergyResponse> getAllergies(@QueryMap Map<String, String> params);

    /**
     * Returns the raw ResponseBody without converter parsing, so the bytes can be streamed. The
     * caller must close the body, or OkHttp keeps the connection.
     */
    @GET("download")
    Call<ResponseBody> download(@QueryMap Map<String, String> params);

    @GET("user/matching/wait")
    Call<ChildRequestListResponse> getMatchingWait();

    @GET("gift/get")
    Call<GiftListResponse> getGift(@QueryMap Map<String, String> params);

    @GET("gift/gets")
    Call<GiftListResponse> getGifts(@QueryMap Map<String, String> params);

    @GET("gift/category/gets")
    Call<GiftCategoryList> getGiftCategories(@QueryMap Map<String, String> params);

    @GET("gift/message/gets")
    Call<NotificationListResponse> getGiftMessages(@QueryMap Map<String, String> params);

    @GET("talk/list/v3")
    Call<TalkList> getTalkList();

    @GET("talk/group/gets")
    Call<TalkUserList> getTalkGroups();

    @GET("talk/member/gets")
    Call<ConversationMembers> getTalkMembers(@QueryMap Map<String, String> params);

    @GET("talk/message/gets/v5")
    Call<TalkMessageList> getTalkMessages(@QueryMap Map<String, String> params);

    @GET("talk/newBadge/get")
    Call<BadgeInfo> getTalkNewBadge();

    @GET("talk/emoticon/category/gets/v2")
    Call<EmoticonListResponse> getEmoticonCategories(@QueryMap Map<String, String> params);

    @GET("talk/emoticon/recommend/gets")
    Call<ApiResponse> getRecommendedEmoticons(@QueryMap Map<String, String> params);

    @GET("habit/get")
    Call<HabitDetailParams> getHabit(@QueryMap Map<String, String> params);

    @GET("habit/gets")
    Call<HabitListParams> getHabits(@QueryMap Map<String, String> params);

    @GET("habit/category/get")
    Call<HabitDetail> getHabitCategory(@QueryMap Map<String, String> params);

    /**
     * Same path as getHabitCategoryList, parsed as HabitCategoryResponse there as
     * HabitCategoryParams. Both types must stay readable from one response.
     */
    @GET("habit/category/gets")
    Call<HabitCategoryResponse> getHabitCategories(@QueryMap Map<String, String> params);

    @GET("habit/category/gets")
    Call<HabitCategoryParams> getHabitCategoryList(@QueryMap Map<String, String> params);

    /**
     * With Object values, Retrofit turns each value into a string through its string converter, by
     * default toString. For example, an Integer 3 under key "page" becomes "page=3", and a null
     * value still throws IllegalArgumentException.
     */
    @GET("habit/complete/count/get")
    Call<HabitCountParams> getHabitCompleteCount(@QueryMap Map<String, Object> params);

    @GET("habit/report/gets")
    Call<HabitReportList> getHabitReports(@QueryMap Map<String, Object> params);

    @GET("habit/report/graph/gets")
    Call<HabitReportGraphResponse> getHabitReportGraph(@QueryMap Map<String, Object> params);

    @GET("habit/report/collection/gets")
    Call<HabitSummary> getHabitReportCollections(@QueryMap Map<String, Object> params);

    @GET("habit/report/collection/get")
    Call<HabitCollectionDetail> getHabitReportCollection(@QueryMap Map<String, Object> params);

    @GET("habit/review/get")
    Call<HabitReview> getHabitReview(@QueryMap Map<String, Object> params);

    @GET("habit/review/gets")
    Call<HabitReviewPage> getHabitReviews(@QueryMap Map<String, Object> params);

    @GET("habit/message/gets")
    Call<NotificationListResponse> getHabitMessages(@QueryMap Map<String, Object> params);

    @POST("user/leave")
    @Headers("HEADER_READ_TIMEOUT:10000")
    Call<BaseResponse> leaveUser();

    /**
     * Also a body-less POST, sent with an empty body and no extra headers.
     */
    @POST("user/logout")
    Call<BaseResponse> logoutUser();

    /**
     * The response type is written fully qualified because TidInfo is not among the imports.
     */
    @GET("user/tid/info")
    Call<com.skt.lib_commonmodule.network.params.TidInfo> getTidInfo();

    /**
     * The whole map is serialized as the request body by the Retrofit converter, so keys become
     * body field names. Passing a null map makes Retrofit throw IllegalArgumentException instead
     * of sending an empty body.
     */
    @POST("user/matching/edit")
    Call<BaseResponse> editUserMatching(@Body Map<String, String> params);

    @POST("child/delete")
    @Headers("HEADER_READ_TIMEOUT:10000")
    Call<BaseResponse> deleteChild(@Body Map<String, String> params);

    @POST("authenticode/send")
    Call<CodeItem> sendAuthenticode(@Body Map<String, String> params);

    @POST("user/join/authenticode/send")
    Call<CodeItem> sendJoinAuthenticode(@Body Map<String, String> params);

    @POST("user/join/authenticode/verify")
    Call<UserInfoResponse> verifyJoinAuthenticode(@Body Map<String, String> params);

    /**
     * Object values let the body carry nested maps, lists or numbers. Each one is serialized by
     * the converter as its own structure, not flattened to a string.
     */
    @POST("user/tid/verify/v5")
    Call<UserProfileResponse> verifyTid(@Body Map<String, Object> params);

    @POST("user/tid/verify/terms")
    Call<TermsAgreement> verifyTidTerms(@Body Map<String, String> params);

    @POST("user/service/confirm/encrypt")
    Call<ChildLookupResult> confirmServiceEncrypt(@Body Map<String, String> params);

    @POST("user/referralcode/add")
    Call<BaseResponse> addReferralCode(@Body Map<String, String> params);

    /**
     * The leading slash makes Retrofit resolve this path against the host root, so any path
     * segments in the base URL are dropped. A base URL ending in "/api/" still yields a request to
     * "/TJunior/user/update/fcm" on the same host.
     */
    @POST("/TJunior/user/update/fcm")
    Call<BaseResponse> updateFcm(@Body FcmInfo body);

    @POST("relief/mini/edit/v5")
    Call<BaseResponse> editReliefMini(@Body PelbeDorInfo body);

    @POST("relief/sound/delete")
    Call<BaseResponse> deleteReliefSound(@Body ChildIdList body);

    @POST("relief/sound/edit")
    Call<BaseResponse> editReliefSound(@Body AlarmSchedule body);

    @POST("relief/tcall/send")
    Call<BaseResponse> sendReliefTcall(@Body Map<String, String> params);

    @POST("relief/report/now")
    Call<BaseResponse> reportReliefNow(@Body Map<String, String> params);

    @POST("relief/blocked/browser/edit")
    Call<BaseResponse> editBlockedBrowsers(@Body BlockedBrowserRequestData body);

    /**
     * The body is declared as Object, so the compiler accepts any value. What reaches the server
     * depends entirely on how the converter serializes the passed object.
     */
    @POST("relief/ios/web/edit")
    Call<BaseResponse> editReliefIosWeb(@Body Object body);

    /**
     * Each PartMap entry becomes a form-data part named by its key with the default "binary"
     * transfer encoding. A null pictureFile is skipped, so the profile fields can be sent without
     * a picture. A null map value makes Retrofit throw IllegalArgumentException.
     */
    @POST("user/member/edit/v3")
    @Multipart
    Call<UserProfileResponse> editMember(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part pictureFile);

    /**
     * Same multipart layout as editMember: the map supplies the fields and the optional picture
     * part is omitted when null.
     */
    @POST("child/add/v4")
    @Multipart
    Call<BaseResponse> addChild(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part pictureFile);

    @POST("child/edit/v4")
    @Multipart
    Call<BaseResponse> editChild(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part pictureFile);

    @POST("child/status/report")
    Call<BaseResponse> reportChildStatus(@Body Map<String, String> params);

    @POST("child/device/find")
    Call<BaseResponse> findChildDevice(@Body Map<String, String> params);

    @POST("school/add/v4")
    Call<BaseResponse> addSchool(@Body Map<String, String> params);

    @POST("school/delete/v4")
    Call<BaseResponse> deleteSchool(@Body Map<String, String> params);

    /**
     * A write that carries the same HEADER_RETRY_COUNT 5 as the location reads. The value is only
     * a header on the request; this interface defines no behaviour for it.
     */
    @POST("location/setup/edit/v5")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<BaseResponse> editLocationSetup(@Body LocationSchedule body);

    @POST("location/emergency/edit")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<BaseResponse> editLocationEmergency(@Body Map<String, String> params);

    @POST("location/permission/request")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<BaseResponse> requestLocationPermission(@Body Map<String, String> params);

    @POST("location/permission/approve")
    @Headers("HEADER_RETRY_COUNT:5")
    Call<BaseResponse> approveLocationPermission(@Body Map<String, String> params);

    /**
     * Unlike the neighbouring location writes, this call sends HEADER_RETRY_COUNT 0.
     */
    @POST("location/sms/send")
    @Headers("HEADER_RETRY_COUNT:0")
    Call<BaseResponse> sendLocationSms(@Body Map<String, String> params);

    /**
     * Although the path says gets, this is a POST, so the parameters travel in the serialized body
     * rather than the query string. The response is parsed into AirQualityResponse.
     */
    @POST("location/aircondition/gets")
    Call<AirQualityResponse> getAirCondition(@Body Map<String, String> params);

    /**
     * The TermsApproveRequest object is serialized as the body, and the read-timeout header
     * travels with it.
     */
    @POST("terms/approve/v3")
    @Headers("HEADER_READ_TIMEOUT:10000")
    Call<BaseResponse> approveTerms(@Body TermsApproveRequest body);

    @POST("opinion/delete")
    Call<BaseResponse> deleteOpinion(@Body Map<String, String> params);

    @POST("opinion/send/v3")
    @Multipart
    Call<BaseResponse> sendOpinion(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST("relief/sound/add")
    Call<BaseResponse> addReliefSound(@Body AlarmSchedule body);

    /**
     * Same GET path as getHomeCardsSummary, read as HomeCardList instead of DeviceCardList.
     * editHomeCard posts a DeviceCardList back to the edit path.
     */
    @GET("home/card/gets/v5")
    Call<HomeCardList> getHomeCards(@QueryMap Map<String, String> params);

    @POST("home/card/edit/v5")
    Call<BaseResponse> editHomeCard(@Body DeviceCardList body);

    /**
     * A POST despite the gets path; the CardGroup fields go in the body.
     */
    @POST("home/gets/v5")
    Call<com.skt.lib_commonmodule.network.params.homecard.ApiResponse> getHome(@Body CardGroup body);

    @GET("relief/get/v5")
    Call<PelbeDorInfo> getRelief(@QueryMap Map<String, String> params);

    @POST("relief/edit/v5")
    Call<BaseResponse> editRelief(@Body PelbeDorInfo body);

    @POST("relief/ios/edit")
    Call<BaseResponse> editReliefIos(@Body PelbeDorIosInfo body);

    /**
     * One of three bindings of screentime/add, differing only in the body type: free mode here,
     * sleep data and lock mode below. The server can tell them apart only by the serialized body
     * fields.
     */
    @POST("screentime/add")
    Call<BaseResponse> addScreentime(@Body IosChangeFreeModeDataRequest req);

    /**
     * Sends an IosSleepDataRequest to the same screentime/add path as the other two bindings.
     */
    @POST("screentime/add")
    Call<BaseResponse> addSleepScreentime(@Body IosSleepDataRequest req);

    /**
     * Sends an IosChangeLockModeDataRequest to the same path, and all three read the reply as
     * BaseResponse.
     */
    @POST("screentime/add")
    Call<BaseResponse> addScreentimeBySelf(@Body IosChangeLockModeDataRequest req);

    @GET("opinion/gets")
    Call<InquiryItem> getOpinions(@QueryMap Map<String, String> params);

    @POST("zone/edit/v5")
    Call<BaseResponse> editZone(@Body SafeZoneList zoneList);

    /**
     * Sends HEADER_RETRY_COUNT 0, matching getSupervisions.
     */
    @POST("application/supervision/edit/v5")
    @Headers("HEADER_RETRY_COUNT:0")
    Call<BaseResponse> editSupervision(@Body ModeRecord modeRecord);

    @POST("application/supervision/change/coupon/v5")
    Call<BaseResponse> changeSupervisionCoupon(@Body GiftRecord body);

    @POST("application/supervision/change/promise")
    Call<BaseResponse> changeSupervisionPromise(@Body PromiseInfo body);

    @POST("application/supervision/change/basic")
    Call<BaseResponse> changeSupervisionBasic(@Body ModeGroup body);

    @POST("application/supervision/make/promise/confirm")
    Call<BaseResponse> confirmPromise(@Body MakingRecord body);

    @POST("application/supervision/sleep/edit")
    Call<BaseResponse> editSupervisionSleep(@Body ChildSchedule body);

    @POST("application/mode/setting/confirm")
    Call<BaseResponse> confirmModeSetting(@Body Map<String, String> params);

    /**
     * Also sends HEADER_RETRY_COUNT 0 with the usage report map in the body.
     */
    @POST("application/usage/now")
    @Headers("HEADER_RETRY_COUNT:0")
    Call<BaseResponse> reportUsageNow(@Body Map<String, String> params);

    @POST("application/use/request/acceptability")
    Call<BaseResponse> answerUseRequest(@Body Map<String, String> params);

    @POST("application/review/add")
    Call<BaseResponse> addAppReview(@Body ReviewRequest body);

    @POST("application/review/delete")
    Call<BaseResponse> deleteAppReview(@Body Map<String, String> params);

    @POST("application/review/report")
    Call<BaseResponse> reportAppReview(@Body Map<String, String> params);

    @POST("notification/edit/v5")
    Call<BaseResponse> editNotification(@Body ModeSettings body);

    /**
     * The response is parsed into ChildEmergencyParams, the same type this call sends and
     * getEmergencySetting returns, not into BaseResponse.
     */
    @POST("emergency/setting/edit")
    Call<ChildEmergencyParams> editEmergencySetting(@Body ChildEmergencyParams body);

    @POST("allergy/edit")
    Call<BaseResponse> editAllergy(@Body Map<String, Object> params);

    /**
     * Shares the path with issueCouponsByParams. This form serializes a TermsGroup object, the
     * other a flat string map, and both expect BaseResponse.
     */
    @POST("marketing/issue/coupons/v5")
    Call<BaseResponse> issueCoupons(@Body TermsGroup body);

    @POST("marketing/issue/coupons/v5")
    Call<BaseResponse> issueCouponsByParams(@Body Map<String, String> params);

    @POST("marketing/submit/survey")
    Call<BaseResponse> submitSurvey(@Body SurveyRequest body);

    @POST("marketing/event/edit")
    Call<AwardCouponData> editMarketingEvent(@Body Map<String, String> params);

    /**
     * Gift fields go in the PartMap and the optional file part follows. A null file is skipped, so
     * a gift can be added without an attachment.
     */
    @POST("gift/add")
    @Multipart
    Call<BaseResponse> addGift(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST("gift/edit")
    @Multipart
    Call<BaseResponse> editGift(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part file);

    @POST("gift/confirm")
    Call<BaseResponse> confirmGift(@Body Map<String, String> params);

    @POST("gift/complete")
    Call<BaseResponse> completeGift(@Body Map<String, String> params);

    @POST("gift/delete")
    Call<BaseResponse> deleteGift(@Body Map<String, String> params);

    @POST("talk/create")
    Call<TalkMessageRequest> createTalk(@Body TalkUserRequest body);

    @POST("talk/invite")
    Call<TalkMessageRequest> inviteTalk(@Body TalkUserRequest body);

    @POST("talk/exit")
    Call<TalkMessageList> exitTalk(@Body Map<String, String> params);

    /**
     * Sends only the PartMap fields. With an empty map the multipart body has no parts, and OkHttp
     * throws IllegalStateException when building it.
     */
    @POST("talk/message/send/v3")
    @Multipart
    Call<TalkImageInfo> sendTalkMessage(@PartMap Map<String, RequestBody> params);

    /**
     * Same path as sendTalkMessage with a list of file parts appended in list order. An empty list
     * adds no parts, and null elements are skipped one by one.
     */
    @POST("talk/message/send/v3")
    @Multipart
    Call<TalkImageInfo> sendTalkMessageWithFiles(@PartMap Map<String, RequestBody> params, @Part List<MultipartBody.Part> files);

    /**
     * The only part is the picture, so passing null leaves the multipart body empty and building
     * it throws IllegalStateException.
     */
    @POST("talk/picture/edit")
    @Multipart
    Call<TalkMessageList> editTalkPicture(@Part MultipartBody.Part picture);

    /**
     * The result is the raw ResponseBody, which is not parsed and must be closed by the caller
     * after reading.
     */
    @POST("talk/snow/graphics/process")
    @Multipart
    Call<ResponseBody> processSnowGraphics(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part image);

    /**
     * The map fields and the image go up as multipart parts, and the reply is parsed into
     * EmoticonDetail.
     */
    @POST("talk/emoticon/make")
    @Multipart
    Call<EmoticonDetail> makeEmoticon(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part image);

    /**
     * The body map allows Object values, so non-string ids or lists are serialized with their own
     * types.
     */
    @POST("talk/emoticon/delete")
    Call<BaseResponse> deleteEmoticon(@Body Map<String, Object> params);

    /**
     * A HabitListResponse instance is serialized as the request body, so all of its fields reach
     * the server as body fields.
     */
    @POST("habit/add")
    Call<BaseResponse> addHabit(@Body HabitListResponse body);

    @POST("habit/edit")
    Call<BaseResponse> editHabit(@Body HabitRequestBody body);

    @POST("habit/delete")
    Call<BaseResponse> deleteHabit(@Body Map<String, String> params);

    @POST("habit/confirm")
    Call<BaseResponse> confirmHabit(@Body HabitStatusParams body);

    /**
     * A null image part is skipped by Retrofit, so completion can be posted with the PartMap
     * fields alone.
     */
    @POST("habit/complete")
    @Multipart
    Call<BaseResponse> completeHabit(@PartMap Map<String, RequestBody> params, @Part MultipartBody.Part image);

    @POST("habit/review/add")
    Call<BaseResponse> addHabitReview(@Body HabitReviewSubmit body);

    /**
     * Object-valued body map, serialized by the converter like the other habit review calls.
     */
    @POST("habit/review/delete")
    Call<BaseResponse> deleteHabitReview(@Body Map<String, Object> params);

    @POST("habit/review/report")
    Call<BaseResponse> reportHabitReview(@Body Map<String, Object> params);

    /*
     * api.KidzApi's wrappers of the same names call these. Nothing calls those wrappers, and no
     * tag, key or body type tells which endpoint each one reads, so no path is given here:
     * Retrofit rejects a call to them with IllegalArgumentException (no HTTP method annotation).
     */
    Call<BaseResponse> getChildAchievement(@QueryMap Map<String, String> params);

    Call<BaseResponse> getChildDetail(@QueryMap Map<String, String> params);

    Call<BaseResponse> getChildSettings(@QueryMap Map<String, String> params);

    Call<BaseResponse> getChildProfile(@QueryMap Map<String, String> params);

    Call<BaseResponse> getChildRecord(@QueryMap Map<String, String> params);

    Call<BaseResponse> getChildUsage(@QueryMap Map<String, String> params);

    Call<BaseResponse> getLocationInfo(@QueryMap Map<String, String> params);

    Call<BaseResponse> getServiceInfo();
}
