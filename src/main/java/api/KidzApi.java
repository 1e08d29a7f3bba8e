/*
 * Wraps each server call of the app in one method that turns its arguments into request data and
 * hands the service call, plus the caller's callback, to CallManager. The request data is one of
 * three kinds: the shared `stringParams` or `params` map, a request object passed through as the
 * body, or a multipart form built from a local map with the `toTextBody` and image-part helpers.
 * Both shared maps live as long as the instance, so keys a method does not clear, overwrite or
 * remove stay in them for the next call. Many calls are enqueued with an `ApiTag` string, while
 * the rest go through plain `enqueue`. The current child's device code and id are read through
 * `PrefManager` using the stored `Context`.
 */
package api;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.callback.ApiCallback;
import app.callback.KidzErrorCodes;
import app.callback.KidzResponseCallback;
import app.coupon.SurveyRequest;
import app.coupon.TermsGroup;
import app.emoticon.ApiResponse;
import app.emoticon.CustomEmoticonParams;
import app.emoticon.EmoticonCategoryParams;
import app.emoticon.EmoticonDetail;
import app.emoticon.EmoticonListResponse;
import app.emoticon.RecommendedEmoticonParams;
import app.emoticon.SnowCompositeParams;
import app.home.card.CardConstants;
import app.home.card.CardListManager;

import com.skt.lib_commonmodule.network.params.BaseResponse;
import com.skt.lib_commonmodule.network.params.ChildSettingInfo;
import com.skt.lib_commonmodule.network.params.FcmInfo;
import com.skt.lib_commonmodule.network.params.DeviceCardList;
import com.skt.lib_commonmodule.network.params.NowLocationRequest;
import com.skt.lib_commonmodule.network.params.PelbeDorInfo;
import com.skt.lib_commonmodule.network.params.PelbeDorIosInfo;
import com.skt.lib_commonmodule.network.params.TalkUserRequest;
import com.skt.lib_commonmodule.network.params.TalkMessageUpload;
import com.skt.lib_commonmodule.network.params.TermsApproveRequest;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCategoryResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitCountParams;
import com.skt.lib_commonmodule.network.params.habit.HabitCollectionDetail;
import com.skt.lib_commonmodule.network.params.habit.HabitDetailParams;
import com.skt.lib_commonmodule.network.params.habit.HabitListResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReportGraphResponse;
import com.skt.lib_commonmodule.network.params.habit.HabitReportList;
import com.skt.lib_commonmodule.network.params.habit.HabitRequest;
import com.skt.lib_commonmodule.network.params.habit.HabitRequestBody;
import com.skt.lib_commonmodule.network.params.habit.HabitReview;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewPage;
import com.skt.lib_commonmodule.network.params.habit.HabitReviewSubmit;
import com.skt.lib_commonmodule.network.params.habit.HabitStatusParams;
import com.skt.lib_commonmodule.network.params.habit.HabitSummary;
import com.skt.lib_commonmodule.network.params.homecard.CardGroup;
import com.skt.lib_commonmodule.network.params.homecard.CardRef;
import com.skt.lib_commonmodule.network.params.notification.NotificationListResponse;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitStatusData;
import com.skt.lib_commonmodule.ui.habit.common.data.HabitTaskData;
import com.skt.lib_commonmodule.util.StringUtil;

import crypto2.StringObfuscator;

import data.SchoolInfoRow;

import net.eltaria.CallManager;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import util2.PrefManager;
import util2.ReliefIosWebResponse;
import util2.ZemCrashlyticsLog;

import usage.ChildSchedule;
import usage.GiftRecord;
import usage.MakingRecord;
import usage.ModeGroup;
import usage.ModeRecord;
import usage.ModeSettings;
import usage.PromiseInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KidzApi {

    /**
     * Shared map for requests whose values are not all strings, such as lists and page numbers.
     * The constructor creates it once and every call reuses it. `searchSchool`, `getSchoolMeals`
     * and the habit methods that use it clear it first. `deleteCustomEmoticon` and
     * `getSchoolAllergy` add their keys on top of whatever an earlier call left in it.
     */
    public Map<String, Object> params = null;
    /**
     * Same lifetime rule as params. Only getEmoticonCategories, getRecommendedEmoticons,
     * submitAppSettings and the habit methods call clear() before filling it. Every other method
     * adds, overwrites or removes keys on top of what is already there.
     */
    public Map<String, String> stringParams = null;
    /**
     * Used only to reach `PrefManager` and `CardListManager` when a request needs the current
     * child's device code, id or default card list.
     */
    public Context context;

    /**
     * Both maps start empty and non-null, so every method can put into them without a null check;
     * one instance's maps serve all of its calls.
     */
    public KidzApi(Context ctx) {
        this.context = ctx;
        params = new HashMap<>();
        stringParams = new HashMap<>();
    }

    /**
     * Takes its inputs by position: 0 category idx, 1 optional extra, 2 childId, 3 reqType, 4
     * title, 5 optional image path, 6 pin, 7 optional coin. At least seven values are needed, or
     * an `ArrayIndexOutOfBoundsException` is thrown. Example: ("3", "", "c1", "R", "Bike", "",
     * "1234") gives five text parts, no extra, no coin and a null image part. The form uses a
     * fresh local map, so nothing from the shared maps goes along.
     */
    public void addGift(KidzResponseCallback callback, String ... values) {
        Map<String, RequestBody> params = new HashMap<>();

        params.put("category.idx", toTextBody(values[0]));
        if (!StringUtil.isNullOrBlank(values[1])) params.put("category.extra", toTextBody(values[1]));
        params.put("childId", toTextBody(values[2]));
        params.put("reqType", toTextBody(values[3]));
        params.put("title", toTextBody(values[4]));
        MultipartBody.Part part = null;
        // The image part stays null when the path is blank, and `toImagePart` also returns null
        // when the file does not exist; the request is sent either way.
        if (!StringUtil.isNullOrBlank(values[5]))
            part = toImagePart(new File(values[5]));
        params.put("pin", toTextBody(values[6]));
        if (values.length > 7 && !StringUtil.isNullOrBlank(values[7]))  params.put("coin", toTextBody(values[7]));

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addGift(params, part), callback, ApiTag.ADD_GIFT.value());
    }

    /**
     * Puts idx into the shared map and sends it with the service's `deleteOpinion` call, untagged.
     * Any other keys still in the map go along with it.
     */
    public void getIdxCount(String idx, KidzResponseCallback callback) {
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.deleteOpinion(stringParams), callback);
    }

    public void getIdxInfo(String idx, KidzResponseCallback callback) {
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getMarketingInfo(stringParams), callback);
    }

    /**
     * Takes no input at all; the result of `getBenefitCategories` goes straight to the callback.
     */
    public void getChildList(KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getBenefitCategories(), callback);
    }

    public void getChildAchievement(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildAchievement(stringParams), callback);
    }

    public void getChildWeeklyData(String childId, String weeks, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        stringParams.put("weeks", weeks);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getReliefSounds(stringParams), callback);
    }

    /**
     * The `userInfo` object itself is the body of `editReliefIosWeb`; neither shared map is
     * touched.
     */
    public void getUserInfo(ReliefIosWebResponse userInfo, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editReliefIosWeb(userInfo), callback);
    }

    public void getChildAppData(ModeRecord reqId, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editSupervision(reqId), callback);
    }

    /**
     * Like the other single-key lookups, this overwrites only childId in the shared map, leaving
     * other keys from earlier calls in place.
     */
    public void getChildDetail(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildDetail(stringParams), callback);
    }

    public void verifyGiftCode(String idx, String code, KidzResponseCallback callback) {
        stringParams.put("idx", idx);
        stringParams.put("code", code);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.verifyJoinAuthenticode(stringParams), callback);
    }

    /**
     * The idx argument is stored under the key "id", not "idx".
     */
    public void getGiftStatus(String idx, KidzResponseCallback callback) {
        stringParams.put("id", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getEmergencySetting(stringParams), callback);
    }

    /**
     * childId is stored under "id" and idx under "idx"; a key of "childId" left over from another
     * call is not removed.
     */
    public void getGiftDetail(String childId, String idx, KidzResponseCallback callback) {
        stringParams.put("id", childId);
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getMessageboxRequests(stringParams), callback);
    }

    /**
     * Sets four keys at once. childId goes under "id" while requestId and type keep their own
     * names.
     */
    public void respondToRequest(String childId, String idx, String requestId, String type, KidzResponseCallback callback) {
        stringParams.put("id", childId);
        stringParams.put("idx", idx);
        stringParams.put("requestId", requestId);
        stringParams.put("type", type);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.answerUseRequest(stringParams), callback);
    }
    /**
     * Encodes the flag as a string: true becomes "1" and false becomes "0", stored under
     * "approve".
     */
    public void approveRequest(String childId, String parentId, String requestType, boolean isAccept, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        stringParams.put("parentId", parentId);
        stringParams.put("requestType", requestType);
        stringParams.put("approve", isAccept ? "1":"0");
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editUserMatching(stringParams), callback);
    }

    /**
     * Values 0 to 2 (childId, type, filter) are required. extra and cursor are added only when
     * present and non-blank, but are never removed. So after a call with cursor "abc", a later
     * call passing only three values still sends cursor "abc".
     */
    public void getGiftList(KidzResponseCallback client, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("type", values[1]);
        stringParams.put("filter", values[2]);
        if ((values.length > 3 && !StringUtil.isNullOrBlank(values[3])))
            stringParams.put("extra", values[3]);
        if ((values.length > 4 && !StringUtil.isNullOrBlank(values[4])))
            stringParams.put("cursor", values[4]);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getGifts(stringParams), client, ApiTag.GET_GIFT.value());
    }

    /**
     * Needs at least five values: `values[4]` is read whatever the length check on the coin says.
     * Example: ("c1", "9", "Y", "", "h7") sends no coin and historyIdx "h7", while four values
     * throw `ArrayIndexOutOfBoundsException`.
     */
    public void confirmGift(KidzResponseCallback client, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("idx", values[1]);
        stringParams.put("status", values[2]);
        // coin is added only when non-blank. A coin from an earlier call in the shared map is
        // otherwise removed.
        if (values.length > 3 && !StringUtil.isNullOrBlank(values[3])) stringParams.put("coin", values[3]);
        else stringParams.remove("coin");
        stringParams.put("historyIdx", values[4]); //gift history id
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.confirmGift(stringParams), client, ApiTag.CONFIRM_GIFT.value());
    }

    /**
     * Needs two values, childId and idx, which overwrite the same keys in the shared map.
     */
    public void completeGift(KidzResponseCallback client, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("idx", values[1]);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.completeGift(stringParams), client, ApiTag.COMPLETE_GIFT.value());
    }

    /**
     * Same two positional values as `completeGift`, but a different service call and tag.
     */
    public void deleteGift(KidzResponseCallback client, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("idx", values[1]);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteGift(stringParams), client, ApiTag.DELETE_GIFT.value());
    }

    /**
     * The image is required. Without it the error is reported synchronously to `onKidzError` with
     * `ERROR_INTERNAL` and a null second argument, and nothing is enqueued. type and emoticonIdx
     * travel as text parts of a local map.
     */
    public void addCustomEmoticon(CustomEmoticonParams params, KidzResponseCallback<EmoticonDetail> callback) {
        Map<String, RequestBody> paramMap= new HashMap<>();

        paramMap.put("type", toTextBody(params.getType()));
        paramMap.put("emoticonIdx", toTextBody(params.getIdx()));

        MultipartBody.Part part = toImagePartFromPath(params.getFilePath());
        if (part == null) {
            callback.onKidzError(KidzResponseCallback.ERROR_INTERNAL, null);
            return;
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.makeEmoticon(paramMap, part), callback, ApiTag.ADD_CUSTOM_EMOTICON.value());
    }

    /**
     * Stores the list object itself under "idxList" in the shared Object map without clearing it.
     * Keys such as "id" or "allergyCode" from an earlier `getSchoolAllergy` call are still in the
     * map passed here.
     */
    public void deleteCustomEmoticon(ArrayList<String> idxList, KidzResponseCallback callback) {
        params.put("idxList", idxList);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteEmoticon(params), callback, ApiTag.DELETE_CUSTOM_EMOTICON.value());
    }

    public void getEmoticonCategories(EmoticonCategoryParams params, KidzResponseCallback<EmoticonListResponse> callback) {
        stringParams.clear();
        stringParams.put("type", params.getType());
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getEmoticonCategories(stringParams), callback, ApiTag.GET_EMOTICON_CATEGORY_LIST.value());
    }
    /**
     * Clearing an empty map changes nothing, so the isEmpty check gives the same result as calling
     * `clear()` every time; afterwards the map holds only type and childId.
     */
    public void getRecommendedEmoticons(RecommendedEmoticonParams params, KidzResponseCallback<ApiResponse> callback) {
        if (!stringParams.isEmpty()) {
            stringParams.clear();
        }
        stringParams.put("type", params.getType());
        stringParams.put("childId", params.getChildId());
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getRecommendedEmoticons(stringParams), callback, ApiTag.GET_RECOMMENDED_EMOTICON_LIST.value());
    }

    /**
     * Follows the same flow as `addCustomEmoticon`, but the callback type is
     * `ApiCallback<ResponseBody>`. A missing image is reported through `handleError` rather than
     * `onKidzError`.
     */
    public void sendSnowComposite(SnowCompositeParams params, ApiCallback<ResponseBody> callback) {
        Map<String, RequestBody> paramMap = new HashMap<>();
        paramMap.put("product", toTextBody(params.getProduct()));
        MultipartBody.Part part = toImagePartFromPath(params.getFilePath());
        if (part == null) {
            callback.handleError(KidzResponseCallback.ERROR_INTERNAL, null);
            return;
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.processSnowGraphics(paramMap, part), callback, ApiTag.SNOW_COMPOSITE.value());
    }

    /**
     * Each constant carries the string that `value()` returns and that is passed as the tag to
     * `CallManager.enqueueWithTag`. A tag does not identify a single method: `WITHDRAW_SERVICE`,
     * `GET_GIFT`, `GET_PRIVATE`, `GET_TALK_MEMBER`, `SEND_TALK_MESSAGE`, `GET_HABIT_CATEGORY_LIST`
     * and `GET_SCHOOL_NEWS` are each used by two or more calls.
     */
    public enum ApiTag {

        // Service info
        GET_VERSION_INFO("GET_VERSION_INFO"),
        GET_NOTICE("GET_NOTICE"),
        GET_TERMS("GET_TERMS"),
        GET_PRIVATE("GET_PRIVATE"),
        GET_LEGALREPRESENTATIVE("GET_LEGALREPRESENTATIVE"),
        GET_CHILD_SUMMARY("GET_CHILD_SUMMARY"),
        GET_FAQ("GET_FAQ"),
        SEND_OPINION("SEND_OPINION"),

        SET_TERMS_APPROVE("SET_TERMS_APPROVE"),
        GET_SETTINGS("GET_SETTINGS"),
        SET_SETTINGS("SET_SETTINGS"),
        GET_SETTINGS_SERVICE("GET_SETTINGS_SERVICE"),
        GET_SITE_BLOCK_APP_LIST("GET_SITE_BLOCK_APP_LIST"),

        SEND_AUTHENTI_CODE("SEND_AUTHENTI_CODE"),
        VERIFY_AUTHENTI_CODE("VERIFY_AUTHENTI_CODE"),

        // Member
        ADD_CHILD("ADD_CHILD"),
        GET_CHILD("GET_CHILD"),
        EDIT_CHILD("EDIT_CHILD"),
        EDIT_CHILD_ADDRESS("EDIT_CHILD_ADDRESS"),
        DELETE_CHILD("DELETE_CHILD"),
        DELETE_PARENT("DELETE_PARENT"),
        FAMILY_MESSAGE_BOX("FAMILY_MESSAGE_BOX"),

        // Location
        GET_LOCATION("GET_LOCATION"),
        GET_NOW_LOCATION("GET_NOW_LOCATION"),
        EDIT_EMERGENCY("EDIT_EMERGENCY"),

        EDIT_LOCATION_SETUP_V5("EDIT_LOCATION_SETUP_V5"),
        CHANGE_LOCATION_SETUP("CHANGE_LOCATION_SETUP"),
        GET_LOCATION_SETUP_V5("GET_LOCATION_SETUP_V5"),
        EDIT_SAFE_ZONE_V5("EDIT_SAFE_ZONE_V5"),
        GET_SAFE_ZONE_V5("GET_SAFE_ZONE_V5"),

        ADD_LOCATION_V5("ADD_LOCATION_V5"),
        ADD_LBS_V5("ADD_LBS_V5"),
        REQUEST_LOCATION_PERMISSION("REQUEST_LOCATION_PERMISSION"),
        APPROVE_LOCATION_PERMISSION("APPROVE_LOCATION_PERMISSION"),
        GET_AIR_CONDITION("GET_AIR_CONDITION"),
        SEND_LOCATION_SMS("SEND_LOCATION_SMS"),
        GET_LOCATION_MEDICAL("GET_LOCATION_MEDICAL"),
        GET_LOCATION_SAFETY("GET_LOCATION_SAFETY"),
        GET_LOCATION_ACCIDENT("GET_LOCATION_ACCIDENT"),

        // Gift
        GET_GIFT_CATEGORY("GET_GIFT_CATEGORY"),
        GET_GIFT("GET_GIFT"),
        ADD_GIFT("ADD_GIFT"),
        EDIT_GIFT("EDIT_GIFT"),
        DELETE_GIFT("DELETE_GIFT"),
        COMPLETE_GIFT("COMPLETE_GIFT"),
        CONFIRM_GIFT("CONFIRM_GIFT"),
        MESSAGE_GETS_GIFT("MESSAGE_GETS_GIFT"),

        GET_INSTALL_APP_LIST("GET_INSTALL_APP_LIST"),
        GET_APP_MODE_LIST("GET_APP_MODE_LIST"),
        GET_FAMILY("GET_FAMILY"),
        GET_RECOMMENDED_EMOTICON_LIST("GET_RECOMMENDED_EMOTICON_LIST"),
        TALK_CREATE("TALK_CREATE"),
        TALK_INVITE("TALK_INVITE"),
        SEND_TALK_MESSAGE("SEND_TALK_MESSAGE"),
        GET_TALK_MESSAGE("GET_TALK_MESSAGE"),
        GET_TALK_NEW_BADGE("GET_TALK_NEW_BADGE"),
        GET_TALK_MEMBER("GET_TALK_MEMBER"),
        GET_TALK_LIST("GET_TALK_LIST"),

        GET_EMOTICON_CATEGORY_LIST("GET_EMOTICON_CATEGORY_LIST"),
        ADD_CUSTOM_EMOTICON("ADD_CUSTOM_EMOTICON"),
        GET_CUSTOM_EMOTICON_PREVIEW_DATA("GET_CUSTOM_EMOTICON_PREVIEW_DATA"),
        SNOW_COMPOSITE("SNOW_COMPOSITE"),
        DELETE_CUSTOM_EMOTICON("DELETE_CUSTOM_EMOTICON"),
        EXIT_TALK("EXIT_TALK"),
        GET_SERVER_TIME("GET_SERVER_TIME"),
        GET_MESSAGE("GET_MESSAGE"),
        GET_IMAGE_POPUP("GET_IMAGE_POPUP"),

        SET_DEVICE_STATUS("SET_DEVICE_STATUS"),
        GET_DEVICE_STATUS("GET_DEVICE_STATUS"),
        GET_USER_JOIN_INFO("GET_USER_JOIN_INFO"),
        USER_JOIN("USER_JOIN"),
        UPDATE_CHILD_APP_LIST("UPDATE_CHILD_APP_LIST"),
        UPDATE_CHILD_PART_APP_LIST("UPDATE_CHILD_PART_APP_LIST"),
        UPLOAD_APP_ICONS("UPLOAD_APP_ICONS"),
        UPDATE_CHILD_APP_USAGE("UPDATE_CHILD_APP_USAGE"),
        GET_NOW_USAGE("GET_NOW_USAGE"),
        UPDATE_CHILD_APP_USAGE_V2("UPDATE_CHILD_APP_USAGE_V2"),
        GET_OIDC_REQUEST_INFO("GET_OIDC_REQUEST_INFO"),
        VERIFY_OIDC_RESPONSE_INFO("VERIFY_OIDC_RESPONSE_INFO"),
        VERIFY_TERMS_RESPONSE("VERIFY_TERMS_RESPONSE"),
        LOGOUT_SERVICE("LOGOUT_SERVICE"),
        WITHDRAW_SERVICE("WITHDRAW_SERVICE"),
        GET_CHILD_APP_USAGES("GET_CHILD_APP_USAGES"),
        GET_PARENTS_INFO("GET_PARENTS_INFO"),
        GET_OPINION_LIST("GET_OPINION_LIST"),
        GET_SCHOOL_NEWS("GET_SCHOOL_NEWS"),
        GET_USE_REQUEST("GET_USE_REQUEST"),
        GET_MEMBER_INFO("GET_MEMBER_INFO"),
        GET_MEMBER("GET_MEMBER"),
        EDIT_MEMBER("EDIT_MEMBER"),

        /**
         * Unlike the other constants, the string differs from the constant name: `value()` returns
         * "GET_HOME_CHILD_PROFILE". No other constant uses that string.
         */
        POST_HOME_CHILD_PROFILE("GET_HOME_CHILD_PROFILE"),
        POST_HOME_CHILD_WEATHER_INFO("POST_HOME_CHILD_WEATHER_INFO"),
        GET_DEFAULT_APP("GET_DEFAULT_APP"),
        GET_CHILD_USAGES("GET_CHILD_USAGES"),
        GET_CHILD_REMAIN_DATA("GET_CHILD_REMAIN_DATA"),

        // Habit
        GET_HABIT_CATEGORY_LIST("GET_HABIT_CATEGORY_LIST"),
        GET_HABIT_CATEGORY_ITEM("GET_HABIT_CATEGORY_ITEM"),
        GET_HABIT_LIST("GET_HABIT_LIST"),
        GET_HABIT_ITEM("GET_HABIT_ITEM"),
        ADD_HABIT_ITEM("ADD_HABIT_ITEM"),
        EDIT_HABIT_ITEM("EDIT_HABIT_ITEM"),
        DELETE_HABIT_ITEM("DELETE_HABIT_ITEM"),
        COMPLETE_HABIT_ITEM("COMPLETE_HABIT_ITEM"),
        CONFIRM_HABIT_ITEM("CONFIRM_HABIT_ITEM"),
        GET_HABIT_NOTIFICATION("GET_HABIT_NOTIFICATION"),
        GET_HABIT_MESSAGE("GET_HABIT_MESSAGE"),

        GET_HABIT_REPORT("GET_HABIT_REPORT"),
        GET_HABIT_REPORT_GRAPH("GET_HABIT_REPORT_GRAPH"),
        GET_HABIT_REPORT_COLLECTION("GET_HABIT_REPORT_COLLECTION"),
        GET_HABIT_REPORT_COLLECTION_DETAIL("GET_HABIT_REPORT_COLLECTION_DETAIL"),

        GET_HABIT_REVIEW_LIST("GET_HABIT_REVIEW_LIST"),
        GET_HABIT_REVIEW_ITEM("GET_HABIT_REVIEW_ITEM"),
        ADD_HABIT_REVIEW_ITEM("ADD_HABIT_REVIEW_ITEM"),
        DELETE_HABIT_REVIEW_ITEM("DELETE_HABIT_REVIEW_ITEM"),
        REPORT_HABIT_REVIEW_ITEM("REPORT_HABIT_REVIEW_ITEM"),
        GET_HABIT_COMPLETE_COUNT("GET_HABIT_COMPLETE_COUNT"),

        GET_APP_INFO_DETAIL("GET_APP_INFO_DETAIL"),
        GET_REVIEWS_OF_APP("GET_REVIEWS_OF_APP"),
        GET_TOP_APPS_OF_GLOBAL_USAGE("GET_TOP_APPS_OF_GLOBAL_USAGE"),
        GET_APP_REVIEW_GRADE_DATA("GET_APP_REVIEW_GRADE_DATA"),
        WRITE_REVIEW_OF_APP("WRITE_REVIEW_OF_APP"),
        DELETE_REVIEW_OF_APP("DELETE_REVIEW_OF_APP"),
        REPORT_REVIEW_OF_APP("REPORT_REVIEW_OF_APP"),
        GET_REPORT_USAGE_MAIN("GET_REPORT_USAGE_MAIN"),
        UPDATE_FCM_TOKEN("UPDATE_FCM_TOKEN"),
        ;

        private String mTag;

        ApiTag(String tag) {
            mTag = tag;
        }

        public String value() {
            return mTag;
        }
    }

    /**
     * Returns null for a null value, so callers can put the result straight into a `HashMap`,
     * which accepts null values. Any other string, including "", becomes a text/plain body; an
     * empty string therefore yields an empty body, not null.
     */
    protected RequestBody toTextBody(String value) {
        if(value == null) {
            return null;
        } else {
            return RequestBody.create(value,  MediaType.parse("text/plain"));
        }
    }
    /**
     * Returns null for a null or missing file. Otherwise it builds a form part named "image" that
     * carries the file's own name and the wildcard media type, so the content type is not derived
     * from the file.
     */
    protected MultipartBody.Part toImagePart(File imageFile) {
        if(imageFile != null && imageFile.exists()) {
            RequestBody requestFile = RequestBody.create(imageFile, MediaType.parse("*/*"));
            return MultipartBody.Part.createFormData("image", imageFile.getName(), requestFile);
        }

        return null;
    }
    /**
     * Checks for null before building the File, because the `File(String)` constructor throws
     * `NullPointerException` on null. A path to a file that does not exist also gives null;
     * otherwise the result matches `toImagePart`.
     */
    public MultipartBody.Part toImagePartFromPath(String filePath) {
        if(filePath == null) {
            return null;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            return null;
        }

        RequestBody requestFile = RequestBody.create(file, MediaType.parse("*/*"));
        return MultipartBody.Part.createFormData("image", file.getName(), requestFile);
    }
    /**
     * Same as `toImagePart`, except the caller picks the form field name; `sendTalkMessage` uses
     * it for the "thumbnail" and "image" parts.
     */
    protected MultipartBody.Part toNamedImagePart(String name, File file) {
        if(file != null && file.exists()) {
            RequestBody requestFile = RequestBody.create(file, MediaType.parse("*/*"));
            return MultipartBody.Part.createFormData(name, file.getName(), requestFile);
        }

        return null;
    }

    /**
     * Positions are 0 childId, 1 idx, 2 reqType and 3 image path, so at least four values are
     * needed; pin (4) and coin (5) are optional. Example: ("c1", "9", "E", "", "", "50") sends
     * three text parts plus coin "50", with no pin and a null image part. The local map keeps
     * shared state out of the form.
     */
    public void editGift(KidzResponseCallback callback, String ... values) {
        Map<String, RequestBody> userParams = new HashMap<>();

        userParams.put("childId", toTextBody(values[0]));
        userParams.put("idx", toTextBody(values[1]));
        userParams.put("reqType", toTextBody(values[2]));
        MultipartBody.Part part = null;
        if (!StringUtil.isNullOrBlank(values[3]))
            part = toImagePart(new File(values[3]));
        if (values.length > 4 && !StringUtil.isNullOrBlank(values[4])) {
            userParams.put("pin", toTextBody(values[4]));
        }
        if (values.length > 5 && !StringUtil.isNullOrBlank(values[5])) {
            userParams.put("coin", toTextBody(values[5]));
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editGift(userParams, part), callback, ApiTag.EDIT_GIFT.value());
    }

    /**
     * The `SurveyRequest` object is sent whole as the body of `submitSurvey`.
     */
    public void sendVersion(SurveyRequest data, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.submitSurvey(data), callback);
    }

    public void logout(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.logoutUser(), client, ApiTag.LOGOUT_SERVICE.value());
    }

    /**
     * Uses the same `WITHDRAW_SERVICE` tag as `requestWithdraw`, but enqueues `getTidInfo` rather
     * than `leaveUser`.
     */
    public void withdrawService(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTidInfo(), client, ApiTag.WITHDRAW_SERVICE.value());
    }

    public void getServiceInfo(KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getServiceInfo(), callback);
    }

    public void getServerTime(KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getMarketingKids(), client);
    }

    /**
     * With a blank version, `getPrivate` is sent with no parameters and the shared map is not
     * passed. Otherwise version is stored in the map and `getPrivateByParams` is used. Both
     * branches share the `GET_PRIVATE` tag.
     */
    public void getPrivacyPolicy(String version, KidzResponseCallback client) {
        if (StringUtil.isNullOrBlank(version)) {
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getPrivate(), client, ApiTag.GET_PRIVATE.value());
        } else {
            stringParams.put("version", version);
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getPrivateByParams(stringParams), client, ApiTag.GET_PRIVATE.value());
        }
    }

    public void getLegalInfo(String id, KidzResponseCallback client) {
        stringParams.put("id", id);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getInstalledApps(stringParams), client);
    }

    /**
     * A blank id is reported through `KidzErrorCodes.internalError`, a different constant from the
     * `KidzResponseCallback.ERROR_INTERNAL` used elsewhere, and no request is made.
     */
    public void getIdItem(String id, KidzResponseCallback client) {
        if (StringUtil.isNullOrBlank(id)) {
            client.onKidzError(KidzErrorCodes.internalError, null);
            return;
        }

        stringParams.put("id", id);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getSupervisions(stringParams), client);
    }

    /**
     * The type argument is stored under "codeType", the same key `sendAuthentiCode` sets.
     */
    public void verifyAuthentiCode(String idx, String code, String type, KidzResponseCallback client) {
        stringParams.put("idx", idx);
        stringParams.put("code", code);
        stringParams.put("codeType", type);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.verifyAuthenticode(stringParams), client, ApiTag.VERIFY_AUTHENTI_CODE.value());
    }

    /**
     * Only the childId field of the object is sent, through the shared map, whereas `setAppUsage`
     * sends the whole object as the body.
     */
    public void getAppUsage(PelbeDorInfo pelbeDorInfo, KidzResponseCallback client) {
        stringParams.put("childId", pelbeDorInfo.childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getRelief(stringParams), client);
    }

    public void setTermsApprove(TermsApproveRequest params, KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.approveTerms(params), client, ApiTag.SET_TERMS_APPROVE.value());
    }

    public void getSettings(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getNotification(), client, ApiTag.GET_SETTINGS.value());
    }

    public void setSettings(ModeSettings params, KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editNotification(params), client, ApiTag.SET_SETTINGS.value());
    }

    public void setAppUsage(PelbeDorInfo pelbeDorInfo, KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editRelief(pelbeDorInfo), client);
    }
    /**
     * Sets extra to "" on the caller's own object before sending it, so the caller sees that
     * change after the call returns.
     */
    public void getGiftAchieve(PelbeDorIosInfo pelbeDorIosInfo, KidzResponseCallback client) {
        pelbeDorIosInfo.setExtra("");
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editReliefIos(pelbeDorIosInfo), client);
    }

    /**
     * verify is always "0" here. mdn and codeType overwrite what `getMdnInfo` or
     * `verifyAuthentiCode` may have left.
     */
    public void sendAuthentiCode(String mdn, String codeType, KidzResponseCallback client) {
        stringParams.put("mdn", mdn);
        stringParams.put("codeType", codeType);
        stringParams.put("verify", "0");
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendAuthenticode(stringParams), client, ApiTag.SEND_AUTHENTI_CODE.value());
    }

    public void getMdnInfo(String mdn, KidzResponseCallback client) {
        stringParams.put("mdn", mdn);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.sendJoinAuthenticode(stringParams), client);
    }

    public void getChildSettings(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildSettings(stringParams), callback);
    }

    /**
     * The `ChildEmergencyParams` object is the request body; the shared maps are not involved.
     */
    public void sendSettingsData(ChildEmergencyParams params, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editEmergencySetting(params), callback);
    }

    public void sendSettings(MakingRecord recordInfo, KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.confirmPromise(recordInfo), client);
    }

    /**
     * The childId argument is stored under "idx".
     */
    public void getPendingRequest(String childId, KidzResponseCallback callback) {
        stringParams.put("idx", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getDigitalContents(stringParams), callback);
    }

    /**
     * childId is written only when non-null, so a null leaves any childId from an earlier call in
     * the map. type, count and date are always written, with null stored as a null value.
     */
    public void updateChildCount(KidzResponseCallback client, String childId, String type, String count, String date) {
        if (childId != null) stringParams.put("childId", childId);
        stringParams.put("type", type);
        stringParams.put("count", count);
        stringParams.put("date", date);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getMessagebox(stringParams), client);
    }

    public void updateSetting(ChildSchedule schedule, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editSupervisionSleep(schedule), callback);
    }

    /**
     * Sets the same two keys as `getCountDateList` but enqueues `getMessageboxRequestMessages`.
     */
    public void sendCountDate(KidzResponseCallback callback, String count, String date) {
        stringParams.put("count", count);
        stringParams.put("date", date);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getMessageboxRequestMessages(stringParams), callback);
    }

    /**
     * childId goes under "idx" and status under "type".
     */
    public void updateTypeIdx(String childId, String status, KidzResponseCallback callback) {
        stringParams.put("idx", childId);
        stringParams.put("type", status);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editMarketingEvent(stringParams), callback);
    }

    public void getGiftByIdx(String idx, KidzResponseCallback callback) {
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.issueCouponsByParams(stringParams), callback);
    }

    public void updateSettingsItem(GiftRecord params, KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.changeSupervisionCoupon(params), callback);
    }

    public void getChildIdx(String idx, KidzResponseCallback client) {
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getOpinions(stringParams), client);
    }

    public void getNoticeList(KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getCoupons(), callback);
    }

    public void getNotifications(KidzResponseCallback callback) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getBenefitList(), callback);
    }

    public void getChildProfile(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildProfile(stringParams), callback);
    }

    /**
     * childId is stored under "id". The call is tagged `GET_CHILD_REMAIN_DATA`, unlike the
     * untagged childId lookups around it.
     */
    public void getChildRemainData(String childId, KidzResponseCallback callback) {
        stringParams.put("id", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getChildRemain(stringParams), callback, ApiTag.GET_CHILD_REMAIN_DATA.value());
    }

    public void getChildRecord(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildRecord(stringParams), callback);
    }

    public void getChildStatus(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getAirCondition(stringParams), callback);
    }

    public void getChildUsage(String childId, KidzResponseCallback callback) {
        stringParams.put("childId", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getChildUsage(stringParams), callback);
    }

    /**
     * Shares the `WITHDRAW_SERVICE` tag with `withdrawService` but calls `leaveUser`.
     */
    public void requestWithdraw(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.leaveUser(), client, ApiTag.WITHDRAW_SERVICE.value());
    }

    /**
     * Device code comes from the current child's mDevice, falling back to "A" when there is no
     * current child or mDevice is null. It is sent with `CardConstants.primaryCode` to
     * `getHomeCardsSummary`. `getCurrentChildInfo` is called up to three times, each on a fresh
     * `getInstance`.
     */
    public void setDeviceStatus(KidzResponseCallback client) {
        String device = PrefManager.getInstance(context).getCurrentChildInfo() != null && PrefManager.getInstance(context).getCurrentChildInfo().mDevice != null ? PrefManager.getInstance(context).getCurrentChildInfo().mDevice : "A";
        stringParams.put("device", device);
        stringParams.put("type", CardConstants.primaryCode);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getHomeCardsSummary(stringParams), client);
    }

    /**
     * Resolves the device code in the same way and logs it, then sends it with
     * `CardConstants.secondaryCode` to `getHomeCards`.
     */
    public void getDeviceStatus(KidzResponseCallback client) {
        String device = PrefManager.getInstance(context).getCurrentChildInfo() != null && PrefManager.getInstance(context).getCurrentChildInfo().mDevice != null ? PrefManager.getInstance(context).getCurrentChildInfo().mDevice : "A";
        ZemCrashlyticsLog.logInfo("TEST", "device=" + device);
        stringParams.put("device", device);
        stringParams.put("type", CardConstants.secondaryCode);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getHomeCards(stringParams), client);
    }

    /**
     * Builds a `CardGroup` body instead of using a shared map. A null cards list is replaced by
     * `CardListManager`'s default list for the resolved device code, while a non-null list, even
     * an empty one, is sent as given.
     */
    public void postHomeChildProfile(ArrayList<CardRef> cards, KidzResponseCallback client) {
        String device = PrefManager.getInstance(context).getCurrentChildInfo() != null && PrefManager.getInstance(context).getCurrentChildInfo().mDevice != null ? PrefManager.getInstance(context).getCurrentChildInfo().mDevice : "A";
        CardGroup group = new CardGroup();
        // Without explicit cards, send the default card list for this device
        if (cards == null) {
            group.cards = CardListManager.getInstance().getCardItemsForType(context, device);
        } else {
            group.cards = cards;
        }
        if (PrefManager.getInstance(context).getCurrentChildInfo() != null) {
            group.groupId = new StringObfuscator().encode(PrefManager.getInstance(context).getCurrentChildInfo().mId);
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHome(group), client, ApiTag.POST_HOME_CHILD_PROFILE.value());
    }

    /**
     * The childId lookup goes to the service's `deleteSchool` call under the `GET_SCHOOL_NEWS`
     * tag.
     */
    public void getChildSchoolNews(String childId, KidzResponseCallback client) {
        stringParams.put("childId", childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteSchool(stringParams), client, ApiTag.GET_SCHOOL_NEWS.value());
    }

    /**
     * Puts the school code under "id" and the code list itself under "allergyCode" in the shared
     * Object map, without clearing it first.
     */
    public void getSchoolAllergy(String schoolCode, ArrayList<String> codeList, KidzResponseCallback client) {
        params.put("id", schoolCode);
        params.put("allergyCode", codeList);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editAllergy(params), client, ApiTag.GET_SCHOOL_NEWS.value());
    }

    /**
     * date and selectedDate are added only when non-empty. Values from an earlier call are removed
     * from the shared map when these are empty.
     */
    public void getChildUsages(@NonNull String id, @NonNull String period, String weekRank, String month, @NonNull KidzResponseCallback client) {
        // id and type are always overwritten, while date and selectedDate depend on the optional
        // arguments as the method comment describes.
        stringParams.put("id", id);
        stringParams.put("type", period);
        if (weekRank != null && !weekRank.isEmpty()) {
            stringParams.put("date", weekRank);
        } else {
            stringParams.remove("date");
        }
        if (month != null && !month.isEmpty()) {
            stringParams.put("selectedDate", month);
        } else {
            stringParams.remove("selectedDate");
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getUsages(stringParams), client, ApiTag.GET_CHILD_USAGES.value());
    }

    public void getLocationInfo(String childId, KidzResponseCallback client) {
        stringParams.put("id", childId);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getLocationInfo(stringParams), client);
    }

    /**
     * Only the id field of the request object is sent; its other fields are ignored here.
     */
    public void getNowLocation(NowLocationRequest request, KidzResponseCallback client) {
        stringParams.put("id", request.id);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getLocationNow(stringParams), client);
    }

    public void getImagePopup(KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getPopups(), callback, ApiTag.GET_IMAGE_POPUP.value());
    }

    public void addEmergency(String phoneNum, KidzResponseCallback client) {
        stringParams.put("id", phoneNum);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editLocationEmergency(stringParams), client, ApiTag.EDIT_EMERGENCY.value());
    }

    /**
     * noticeId is passed straight to the service method rather than through either shared map.
     */
    public void getNotice(String noticeId, KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getNotices(noticeId), client, ApiTag.GET_NOTICE.value());
    }

    /**
     * When the path is null or the file is missing, the part is null and the request is still
     * enqueued.
     */
    public void sendTalkVoice(String filePath, KidzResponseCallback client) {
        MultipartBody.Part part = toImagePartFromPath(filePath);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editTalkPicture(part), client, ApiTag.SEND_TALK_MESSAGE.value());
    }

    /**
     * Builds one of three requests. With both thumbnail and image files, shape is added plus two
     * file parts. With type "V", playTime is added plus one voice part. Otherwise a text-only
     * request is sent.
     */
    public void sendTalkMessage(TalkMessageUpload param, KidzResponseCallback client) {
        Map<String, RequestBody> paramMap = new HashMap<>();
        RequestBody body;
        // talkIdx and id are optional and added only when non-null. paramMap is local, so no keys
        // carry over from earlier messages.
        if (param.talkIdx != null) {
            body = toTextBody(param.talkIdx);
            paramMap.put("talkIdx", body);
        }
        if (param.id != null) {
            body = toTextBody(param.id);
            paramMap.put("id", body);
        }
        // message and type are always present as keys; when a field is null, `toTextBody` makes
        // its value null.
        body = toTextBody(param.message);
        paramMap.put("message", body);
        body = toTextBody(param.type);
        paramMap.put("type", body);
        // Both file fields must be non-null. Because `toNamedImagePart` returns null for a file
        // that does not exist, the list can still hold null entries; the thumbnail part always
        // comes first.
        if (param.thumbnail != null && param.image != null) {
            body = toTextBody(param.shape);
            paramMap.put("shape", body);
            MultipartBody.Part partThumb = toNamedImagePart("thumbnail", param.thumbnail);
            MultipartBody.Part partVoice = toNamedImagePart("image", param.image);
            List<MultipartBody.Part> partList = new ArrayList<>();
            partList.add(partThumb);
            partList.add(partVoice);
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendTalkMessageWithFiles(paramMap, partList), client, ApiTag.SEND_TALK_MESSAGE.value());
        } else if (param.type.equalsIgnoreCase("V")) {
            body = toTextBody(param.playTime);
            paramMap.put("playTime", body);
            // image may be null or missing on this branch, in which case partVoice is null.
            MultipartBody.Part partVoice = toNamedImagePart("image", param.image);
            List<MultipartBody.Part> partList = new ArrayList<>();
            partList.add(partVoice);
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendTalkMessageWithFiles(paramMap, partList), client, ApiTag.SEND_TALK_MESSAGE.value());
        } else {
            CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendTalkMessage(paramMap), client, ApiTag.SEND_TALK_MESSAGE.value());
        }
    }

    public void sendNotification(PromiseInfo param, KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.changeSupervisionPromise(param), client);
    }

    /**
     * type goes under "subscription" and message under "content". A null path or a missing file
     * leaves the part null.
     */
    public void sendOpinion(String type, String message, String path, KidzResponseCallback client) {
        Map<String, RequestBody> paramMap = new HashMap<>();

        paramMap.put("subscription", toTextBody(type));
        paramMap.put("content", toTextBody(message));
        MultipartBody.Part part = toImagePartFromPath(path);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.sendOpinion(paramMap, part), client, ApiTag.SEND_OPINION.value());
    }

    /**
     * Needs at least two values: `values[0]` is the type and `values[1]` the optional childId.
     */
    public void getGiftCategory(KidzResponseCallback client, String ... values) {
        String childId = values[1];
        // A blank childId is not sent, and one left in the shared map by an earlier call is removed.
        if (!StringUtil.isNullOrBlank(childId)) {
            stringParams.put("childId", childId);
        } else {
            stringParams.remove("childId");
        }
        stringParams.put("type", values[0]);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getGiftCategories(stringParams), client, ApiTag.GET_GIFT_CATEGORY.value());
    }

    public void getFamilyMessageBox(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getMatchingWait(), client, ApiTag.FAMILY_MESSAGE_BOX.value());
    }

    public void getTalkList(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTalkList(), client, ApiTag.GET_TALK_LIST.value());
    }

    public void getTalkNewBadge(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTalkNewBadge(), client, ApiTag.GET_TALK_NEW_BADGE.value());
    }

    public void getVersionInfo(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getVersion(), client, ApiTag.GET_VERSION_INFO.value());
    }

    public void getTalkMembers(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTalkGroups(), client, ApiTag.GET_TALK_MEMBER.value());
    }

    /**
     * The argument named childId is stored under "talkIdx".
     */
    public void getTalkMemberByIdx(String childId, KidzResponseCallback client) {
        stringParams.put("talkIdx" , childId);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTalkMembers(stringParams), client, ApiTag.GET_TALK_MEMBER.value());
    }

    /**
     * All four fields are copied into the shared map, and null fields are stored as null values
     * rather than skipped.
     */
    public void getTalkMessages(TalkMessageUpload param, KidzResponseCallback client) {
        stringParams.put("talkIdx" , param.talkIdx);
        stringParams.put("type" , param.type);
        stringParams.put("date" , param.date);
        stringParams.put("count" , param.count);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTalkMessages(stringParams), client, ApiTag.GET_TALK_MESSAGE.value());
    }

    /**
     * Overwrites talkIdx, so a later `getTalkMemberByIdx` or `getTalkMessages` replaces it before
     * sending.
     */
    public void exitTalk(String talkIdx, KidzResponseCallback client) {
        stringParams.put("talkIdx", talkIdx);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.exitTalk(stringParams), client, ApiTag.EXIT_TALK.value());
    }

    /**
     * The `TalkUserRequest` body is sent unchanged; `inviteTalk` below sends the same type to a
     * different call.
     */
    public void createTalk(TalkUserRequest param, KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.createTalk(param), callback, ApiTag.TALK_CREATE.value());
    }

    public void inviteTalk(TalkUserRequest param, KidzResponseCallback callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.inviteTalk(param), callback, ApiTag.TALK_INVITE.value());
    }

    public void getItemByIdx(String idx, KidzResponseCallback callback) {
        stringParams.put("idx", idx);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getBenefitListByParams(stringParams), callback);
    }

    public void getChildren(KidzResponseCallback client) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHomeProfile(), client, ApiTag.GET_CHILD.value());
    }

    /**
     * Clears the shared Object map, then adds five keys, with page index and size boxed as
     * Integers. The request goes through schoolService instead of apiService and is tagged
     * `GET_SCHOOL_NEWS`.
     */
    public void searchSchool(String name, int pageIndex, int pageSize, KidzResponseCallback response) {
        params.clear();
        params.put("KEY", app.callback.KidzApi.getServerUrl());
        params.put("Type", "json");
        params.put("pIndex", pageIndex);
        params.put("pSize", pageSize);
        params.put("SCHUL_NM", name);

        CallManager.enqueueWithTag(app.callback.KidzApi.schoolService.service.getSchoolInfo(params), response, ApiTag.GET_SCHOOL_NEWS.value());
    }

    public void addLbs(String idx, KidzResponseCallback response) {
        StringObfuscator obfuscator = new StringObfuscator();
        String encoded = obfuscator.encode(idx);
        stringParams.put("id", encoded);
        CallManager.enqueueWithTag(app.callback.KidzApi.locationService.service.addLocation(stringParams), response, ApiTag.ADD_LBS_V5.value());
    }

    /**
     * Passes empty strings, which `getFaqList`'s `TextUtils.isEmpty` checks skip, so only count is
     * sent.
     */
    public void getFaq(String page, KidzResponseCallback response) {
        getFaqList(page, "", "", response);
    }
    /**
     * Builds a fresh local map, so none of the shared keys leak in. The page argument is sent
     * under "count", and keyword and category are added only when non-empty.
     */
    public void getFaqList(String page, String searchKeyword, String category, KidzResponseCallback response) {
        Map<String, String> params = new HashMap<>();
        params.put("count", page);
        if (!TextUtils.isEmpty(searchKeyword))
            params.put("keyword", searchKeyword);
        if (!TextUtils.isEmpty(category))
            params.put("category", category);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getFaqs(params), response, ApiTag.GET_FAQ.value());
    }

    /**
     * Sends the same single key and tag as `getHabitCategories`, but enqueues
     * `getHabitCategoryList` and expects a `HabitCategoryParams` callback.
     */
    public void getHabitCategoryList(String type, KidzResponseCallback<HabitCategoryParams> callback) {
        stringParams.clear();
        stringParams.put("type", type);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitCategoryList(stringParams), callback, ApiTag.GET_HABIT_CATEGORY_LIST.value());
    }

    /**
     * The first argument, named type, is stored under "childId" and id under "idx"; the map is
     * cleared first.
     */
    public void getHabitCategoryItem(String type, String id, KidzResponseCallback client) {
        stringParams.clear();
        stringParams.put("childId", type);
        stringParams.put("idx", id);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitCategory(stringParams), client, ApiTag.GET_HABIT_CATEGORY_ITEM.value());
    }

    public void getHabitCategories(String type, KidzResponseCallback<HabitCategoryResponse> callback) {
        stringParams.clear();
        stringParams.put("type", type);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitCategories(stringParams), callback, ApiTag.GET_HABIT_CATEGORY_LIST.value());
    }

    /**
     * family goes under "childId" and filterType under "type". Because the map was just cleared,
     * an omitted count or cursor is simply absent. Example: ("c1", "all", "20", null) sends
     * childId, type and count only.
     */
    public void getHabitList(String family, String filterType, String count, String cursor, KidzResponseCallback client) {
        stringParams.clear();
        stringParams.put("childId", family);
        stringParams.put("type", filterType);
        if (!StringUtil.isNullOrBlank(count)) stringParams.put("count", count);
        if (!StringUtil.isNullOrBlank(cursor)) stringParams.put("cursor", cursor);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabits(stringParams), client, ApiTag.GET_HABIT_LIST.value());
    }

    public void getHabitItem(String family, String itemId, KidzResponseCallback<HabitDetailParams> client) {
        stringParams.clear();
        stringParams.put("childId", family);
        stringParams.put("idx", itemId);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabit(stringParams), client, ApiTag.GET_HABIT_ITEM.value());
    }

    /**
     * The item is sent as the body unchanged; the `isMine` argument does not affect the request.
     */
    public void addHabitItem(HabitListResponse item, Boolean isMine, KidzResponseCallback<HabitListResponse> callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addHabit(item), callback, ApiTag.ADD_HABIT_ITEM.value());
    }

    /**
     * Wraps the single task in a new `HabitListResponse` whose list holds one `HabitItem`, so it
     * reaches the same `addHabit` call as `addHabitItem`.
     */
    public void addHabitItemFromData(HabitTaskData item, Boolean isMine, KidzResponseCallback<HabitListResponse> callback) {
        HabitListResponse responses = new HabitListResponse(new ArrayList<>());
        responses.getHabits().add(new HabitListResponse.HabitItem(item));
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addHabit(responses), callback, ApiTag.ADD_HABIT_ITEM.value());
    }

    /**
     * Nests the status data in a `HabitRequest`, and that in a `HabitRequestBody`, which becomes
     * the body of `editHabit`.
     */
    public void editHabitItem(HabitStatusData item, KidzResponseCallback<HabitRequestBody> callback) {
        HabitRequest r = new HabitRequest();
        r.setData(item);
        HabitRequestBody body = new HabitRequestBody();
        body.setHabit(r);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.editHabit(body), callback, ApiTag.EDIT_HABIT_ITEM.value());
    }

    /**
     * type is stored under "reqUserType" after the map has been cleared.
     */
    public void deleteHabitItem(String user, String habit, String type, KidzResponseCallback<BaseResponse> callback) {
        stringParams.clear();
        stringParams.put("childId", user);
        stringParams.put("idx", habit);
        stringParams.put("reqUserType", type);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteHabit(stringParams), callback, ApiTag.DELETE_HABIT_ITEM.value());
    }

    /**
     * Uses a local multipart map with idx as its only text part. A blank path skips the image, and
     * a path to a file that does not exist also leaves the part null.
     */
    public void completeHabitItem(String habit, String path, KidzResponseCallback<BaseResponse> callback) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("idx", toTextBody(habit));
        MultipartBody.Part part = null;
        if (!StringUtil.isNullOrBlank(path)) {
            part = toImagePartFromPath(path);
        }

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.completeHabit(params, part), callback, ApiTag.COMPLETE_HABIT_ITEM.value());
    }

    public void confirmHabitItem(HabitStatusParams item, KidzResponseCallback<BaseResponse> callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.confirmHabit(item), callback, ApiTag.CONFIRM_HABIT_ITEM.value());
    }

    /**
     * count is stored as an Integer in the Object map. A null count or cursor is stored as a null
     * value rather than left out, unlike `getHabitReviews`, which skips nulls.
     */
    public void getHabitMessages(String child, String status, Integer count, String cursor, KidzResponseCallback<NotificationListResponse> callback) {
        params.clear();
        params.put("childId", child);
        params.put("status", status);
        params.put("count", count);
        params.put("cursor", cursor);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitMessages(params), callback, ApiTag.GET_HABIT_MESSAGE.value());
    }

    /**
     * After clearing, childId, startDate and endDate are the only keys sent.
     */
    public void getHabitReport(String user, String start, String end, KidzResponseCallback<HabitReportList> callback) {
        params.clear();
        params.put("childId", user);
        params.put("startDate", start);
        params.put("endDate", end);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReports(params), callback, ApiTag.GET_HABIT_REPORT.value());
    }

    public void getHabitReportGraph(String user, String date, KidzResponseCallback<HabitReportGraphResponse> callback) {
        params.clear();
        params.put("childId", user);
        params.put("date", date);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReportGraph(params), callback, ApiTag.GET_HABIT_REPORT_GRAPH.value());
    }

    public void getHabitReportCollection(String user, KidzResponseCallback<HabitSummary> callback) {
        params.clear();
        params.put("childId", user);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReportCollections(params), callback, ApiTag.GET_HABIT_REPORT_COLLECTION.value());
    }

    /**
     * The page argument is sent under the key "level".
     */
    public void getHabitReportCollectionDetail(String user, String idx, String page, KidzResponseCallback<HabitCollectionDetail> callback) {
        params.clear();
        params.put("childId", user);
        params.put("idx", idx);
        params.put("level", page);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReportCollection(params), callback, ApiTag.GET_HABIT_REPORT_COLLECTION_DETAIL.value());
    }

    /**
     * Argument names and keys differ: user goes under "id", type under "filter" and filter under
     * "idx". cursor and count are added only when non-null, and the preceding clear means an
     * omitted one is absent.
     */
    public void getHabitReviews(String user, String type, String filter, String cursor, String count, KidzResponseCallback<HabitReviewPage> callback) {
        params.clear();
        params.put("id", user);
        params.put("filter", type);
        params.put("idx", filter);
        if (cursor != null)
            params.put("cursor", cursor);
        if (count != null)
            params.put("count", count);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReviews(params), callback, ApiTag.GET_HABIT_REVIEW_LIST.value());
    }

    /**
     * After clearing, the single key idx is sent.
     */
    public void getHabitReviewItem(String review, KidzResponseCallback<HabitReview> callback) {
        params.clear();
        params.put("idx", review);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitReview(params), callback, ApiTag.GET_HABIT_REVIEW_ITEM.value());
    }

    public void addHabitReview(HabitReviewSubmit item, KidzResponseCallback<BaseResponse> callback) {
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addHabitReview(item), callback, ApiTag.ADD_HABIT_REVIEW_ITEM.value());
    }

    /**
     * item is stored as "idx" and habit as "habitIdx", alongside childId.
     */
    public void deleteHabitReview(String childId, String item, String habit, KidzResponseCallback<BaseResponse> callback) {
        params.clear();
        params.put("childId", childId);
        params.put("idx", item);
        params.put("habitIdx", habit);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.deleteHabitReview(params), callback, ApiTag.DELETE_HABIT_REVIEW_ITEM.value());
    }

    /**
     * Keys shift from the argument names: user goes under "childId", childId under "idx", review
     * under "habitIdx" and content under "report".
     */
    public void reportHabitReview(String user, String childId, String review, String content, KidzResponseCallback<BaseResponse> callback) {
        params.clear();
        params.put("childId", user);
        params.put("idx", childId);
        params.put("habitIdx", review);
        params.put("report", content);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.reportHabitReview(params), callback, ApiTag.REPORT_HABIT_REVIEW_ITEM.value());
    }

    /**
     * idx is stored under "habitIdx".
     */
    public void getHabitCompleteCount(String user, String idx, KidzResponseCallback<HabitCountParams> callback) {
        params.clear();
        params.put("childId", user);
        params.put("habitIdx", idx);

        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getHabitCompleteCount(params), callback, ApiTag.GET_HABIT_COMPLETE_COUNT.value());
    }

    /**
     * A new `FcmInfo` is built with only fcmId set and sent as the body.
     */
    public void updateFcmToken(String fcmToken, KidzResponseCallback callback) {
        FcmInfo req = new FcmInfo();
        req.fcmId = fcmToken;
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.updateFcm(req), callback, ApiTag.UPDATE_FCM_TOKEN.value());
    }

    /**
     * Needs three positional values (childId, status, cursor), all of which are always written,
     * even when null.
     */
    public void getMessageGifts(KidzResponseCallback callback, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("status", values[1]);
        stringParams.put("cursor", values[2]);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getGiftMessages(stringParams), callback, ApiTag.MESSAGE_GETS_GIFT.value());
    }

    /**
     * A blank city returns before anything is sent and without calling the callback, so the caller
     * gets no response at all. Otherwise page 1 with size 100 is requested through schoolService:
     * city goes under "SD_SCHUL_CODE" and code under "ATPT_OFCDC_SC_CODE". Unlike `searchSchool`,
     * the call is untagged.
     */
    public void getSchoolMeals(String city, String code, String start, String end, KidzResponseCallback client) {
        if (StringUtil.isNullOrBlank(city)) {
            return;
        }

        params.clear();
        params.put("KEY", app.callback.KidzApi.getServerUrl());
        params.put("Type", "json");
        params.put("pIndex", 1);
        params.put("pSize", 100);
        params.put("ATPT_OFCDC_SC_CODE", code);
        params.put("SD_SCHUL_CODE", city);
        params.put("MLSV_FROM_YMD", start);
        params.put("MLSV_TO_YMD", end);

        CallManager.enqueue(app.callback.KidzApi.schoolService.service.getMealServiceDietInfo(params), client);
    }

    /**
     * Copies four fields of the row into the shared map (extraInfo as "id", educationOfficeCode as
     * "educationCode") and sends them to `addSchool` under the `GET_SCHOOL_NEWS` tag.
     */
    public void getSchoolInfo(SchoolInfoRow schoolInfo, KidzResponseCallback client) {
        stringParams.put("id", schoolInfo.extraInfo);
        stringParams.put("schoolCode", schoolInfo.schoolCode);
        stringParams.put("schoolName", schoolInfo.schoolName);
        stringParams.put("educationCode", schoolInfo.educationOfficeCode);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.addSchool(stringParams), client, ApiTag.GET_SCHOOL_NEWS.value());
    }

    public void getSchoolNewsById(String idx, KidzResponseCallback client) {
        stringParams.put("id", idx);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getAllergies(stringParams), client, ApiTag.GET_SCHOOL_NEWS.value());
    }

    /**
     * Each key is written only when non-blank, so a blank argument leaves an id or manuf from an
     * earlier call in the map.
     */
    public void addDeviceInfo(String serviceId, String device, KidzResponseCallback client) {
        if (!StringUtil.isNullOrBlank(serviceId)) stringParams.put("id", serviceId);
        if (!StringUtil.isNullOrBlank(device)) stringParams.put("manuf", device);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getDefaultApps(stringParams), client);
    }

    /**
     * The `TermsGroup` object is sent whole as the body of `issueCoupons`.
     */
    public void submitDevice(TermsGroup request, KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.issueCoupons(request), client);
    }

    public void submitAppSettings(ChildSettingInfo params, boolean isNotRequest, KidzResponseCallback callback) {
        // A null or empty childId returns without a request and without calling the callback.
        if ((params.childId == null || params.childId.isEmpty())) {
            return;
        }
        stringParams.clear();
        stringParams.put("messageCode", params.messageCode);
        stringParams.put("childId", params.childId);
        // With isNotRequest false, only messageCode and childId are set here. The shared map was
        // cleared first, so no permission keys from an earlier call go out with this request.
        if (isNotRequest) {
            stringParams.put("accessibility", params.accessibility);
            stringParams.put("drawApp", params.drawApp);
            stringParams.put("useInfo", params.useInfo);
            stringParams.put("disturbance", params.disturbance);
            stringParams.put("parentId", params.parentId);
            stringParams.put("relief", params.relief);
            stringParams.put("batteryOption", params.batteryOption);
        }
        CallManager.enqueue(app.callback.KidzApi.apiService.service.reportChildStatus(stringParams), callback);
    }

    /**
     * type is added only when non-empty. A type left over in the shared map is otherwise removed.
     */
    public void editLocationSetup(String idx, String type, KidzResponseCallback client) {
        stringParams.put("id", idx);
        if (!TextUtils.isEmpty(type))
            stringParams.put("type", type);
        else
            stringParams.remove("type");
        CallManager.enqueue(app.callback.KidzApi.apiService.service.getParents(stringParams), client);
    }

    /**
     * A blank idx is reported to the callback as `ERROR_INTERNAL` before any request is made.
     */
    public void getLocationSetup(String idx, KidzResponseCallback client) {
        if (StringUtil.isNullOrBlank(idx)) {
            client.onKidzError(KidzResponseCallback.ERROR_INTERNAL, null);
            return;
        }
        stringParams.put("id", idx);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getLocationSetup(stringParams), client, ApiTag.GET_LOCATION_SETUP_V5.value());
    }

    /**
     * user is stored as "childId"; requestId and status keep their names.
     */
    public void updateChildRequest(String user, String requestId, String status, KidzResponseCallback client) {
        stringParams.put("childId", user);
        stringParams.put("requestId", requestId);
        stringParams.put("status", status);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.confirmModeSetting(stringParams), client);
    }

    /**
     * Writes the resolved device code into the caller's object, using the same fallback to "A" as
     * the home card requests, and then sends that object as the body.
     */
    public void updateLocationSetup(DeviceCardList data, KidzResponseCallback client) {
        data.device = PrefManager.getInstance(context).getCurrentChildInfo() != null && PrefManager.getInstance(context).getCurrentChildInfo().mDevice != null ? PrefManager.getInstance(context).getCurrentChildInfo().mDevice : "A";
        CallManager.enqueue(app.callback.KidzApi.apiService.service.editHomeCard(data), client);
    }

    /**
     * The range argument is sent under "id".
     */
    public void getReportUsageMain(@NonNull String range, @NonNull KidzResponseCallback client) {
        stringParams.put("id", range);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getUsageMain(stringParams), client, ApiTag.GET_REPORT_USAGE_MAIN.value());
    }

    /**
     * view is added only when non-empty. An empty or null view removes a view left by an earlier
     * call, so only type is sent.
     */
    public void getTerms(String type, String view, KidzResponseCallback client) {
        stringParams.put("type", type);
        if (!TextUtils.isEmpty(view)) {
            stringParams.put("view", view);
        } else {
            stringParams.remove("view");
        }
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getTerms(stringParams), client, ApiTag.GET_TERMS.value());
    }

    /**
     * Needs three values (childId, type, idx) and shares the `GET_GIFT` tag with `getGiftList`.
     */
    public void getGift(KidzResponseCallback client, String ... values) {
        stringParams.put("childId", values[0]);
        stringParams.put("type", values[1]);
        stringParams.put("idx", values[2]);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.getGift(stringParams), client, ApiTag.GET_GIFT.value());
    }

    /**
     * All six keys are written even when null, so nothing from an earlier permission call survives
     * under these names.
     */
    public void approveLocationPermission(String parentId, String childId, String approve, String representerTid, String type, String currentPermission, KidzResponseCallback client) {
        stringParams.put("parentId", parentId);
        stringParams.put("childId", childId);
        stringParams.put("approve", approve);
        stringParams.put("representerTid", representerTid);
        stringParams.put("type", type);
        stringParams.put("currentPermission", currentPermission);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.approveLocationPermission(stringParams), client, ApiTag.APPROVE_LOCATION_PERMISSION.value());
    }

    /**
     * The `ModeGroup` object is the request body.
     */
    public void updateModeGroup(ModeGroup modeGroup, KidzResponseCallback client) {
        CallManager.enqueue(app.callback.KidzApi.apiService.service.changeSupervisionBasic(modeGroup), client);
    }

    public void getNowUsage(String id, KidzResponseCallback client) {
        stringParams.put("id", id);
        CallManager.enqueueWithTag(app.callback.KidzApi.apiService.service.reportUsageNow(stringParams), client, ApiTag.GET_NOW_USAGE.value());
    }

    /**
     * referralCode stays in the shared map after this call, and it is still there when later
     * `stringParams` requests pass the map.
     */
    public void registerReferralCode(String referralCode, KidzResponseCallback<BaseResponse> client) {
        stringParams.put("referralCode", referralCode);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.addReferralCode(stringParams), client);
    }

    /**
     * Sets the same count and date keys as `sendCountDate`, but enqueues `listOpinions`.
     */
    public void getCountDateList(KidzResponseCallback client, String count, String date) {
        stringParams.put("count", count);
        stringParams.put("date", date);
        CallManager.enqueue(app.callback.KidzApi.apiService.service.listOpinions(stringParams), client);
    }
}
