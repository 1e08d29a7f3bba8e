// Stand-in for the FIDO client library's app registration record (not served by any registry): no member is used.
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public class AppRegistration {
}
