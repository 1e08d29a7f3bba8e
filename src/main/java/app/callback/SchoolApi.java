/*
 * Declares two GET calls that pass their query parameters through as a map, each parsed into its
 * own response type.
 */
package app.callback;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

import data.MealServiceResponse;
import data.SchoolInfoResponse;

public interface SchoolApi {
    @GET("hub/mealServiceDietInfo")
    Call<MealServiceResponse> getMealServiceDietInfo(@QueryMap Map<String, Object> map);

    @GET("hub/schoolInfo")
    Call<SchoolInfoResponse> getSchoolInfo(@QueryMap Map<String, Object> map);
}
