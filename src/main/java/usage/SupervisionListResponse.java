package usage;

import com.skt.lib_commonmodule.network.params.BaseResponse;

/**
 * Body of ApiService.getSupervisions: the common response fields only, as no caller reads more.
 */
public class SupervisionListResponse extends BaseResponse {
}
