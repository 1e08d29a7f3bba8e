/*
 * Response body that adds the app list, read from the application key, to whatever BaseResponse
 * maps.
 */
package usage;

import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import com.skt.lib_commonmodule.network.params.BaseResponse;

public class AppListResponse extends BaseResponse {

    @SerializedName("application")
    public ArrayList<AppInfo> application;
}
