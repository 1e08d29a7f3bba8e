package usage;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * Body of ApiService.getNotification and editNotification: the common response fields only, as no caller reads more.
 */
public class NotificationSetting extends BaseResponse {
}
