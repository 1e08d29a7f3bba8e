// Stand-in for the FIDO client library's UAF message header (not served by any registry): no member is used.
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol;

public class OperationHeader {
}
