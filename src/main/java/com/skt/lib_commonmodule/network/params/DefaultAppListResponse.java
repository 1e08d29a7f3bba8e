package com.skt.lib_commonmodule.network.params;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * Answer of ApiService's getDefaultApps call (ParentControlViewModel's requestDefaultAppList hands it to
 * AppListStore.save). It holds the common code/time/response fields; the list members come with AppListStore.
 */
public class DefaultAppListResponse extends BaseResponse {
}
