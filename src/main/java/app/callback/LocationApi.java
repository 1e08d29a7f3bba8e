/*
 * Declares the location upload call. Its retry header of 0 makes KidzResponseCallback report the
 * first transport failure without retrying.
 */
package app.callback;

import com.skt.lib_commonmodule.network.params.BaseResponse;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LocationApi {
    @Headers({"HEADER_RETRY_COUNT:0"})
    @POST("location/add/lbs/v5")
    Call<BaseResponse> addLocation(@Body Map<String, String> map);
}
