// Stand-in for the FIDO client library's ASM status codes (not served by any registry): the codes the app maps.
package com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm;

public enum StatusCode {
    UAF_ASM_STATUS_ERROR((short) 0x01),
    UAF_ASM_STATUS_ACCESS_DENIDED((short) 0x02);

    private final short value;

    StatusCode(short value) {
        this.value = value;
    }

    public short shortValue() {
        return value;
    }
}
