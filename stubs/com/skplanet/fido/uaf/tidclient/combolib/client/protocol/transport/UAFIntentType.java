// Stand-in for the FIDO client library's UAF intent types (not served by any registry): the type names a UAF intent
// carries in its "UAFIntentType" extra.
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport;

public enum UAFIntentType {
    DISCOVER,
    DISCOVER_RESULT,
    CHECK_POLICY,
    CHECK_POLICY_RESULT,
    UAF_OPERATION,
    UAF_OPERATION_RESULT,
    UAF_OPERATION_COMPLETION_STATUS
}
