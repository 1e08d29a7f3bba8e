package com.skt.lib_commonmodule.network.params;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * Answer of ApiService's editMarketingEvent call. Nothing reads more of it than the common code/time/response
 * fields, so it holds only those.
 */
public class MarketingEventResponse extends BaseResponse {
}
