// Stand-in for the FIDO client library's authenticator status codes (not served by any registry): the status the
// app falls back to, with its code and message.
package com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator;

public enum AuthenticatorStatus {
    ERR_UNKNOWN(0x01, "Unknown error");

    private final int code;
    private final String message;

    AuthenticatorStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /** The message of the status with this code, or null when there is none. */
    public static String getMessage(int code) {
        for (AuthenticatorStatus status : values()) {
            if (status.code == code) {
                return status.message;
            }
        }
        return null;
    }
}
