// Stand-in for the FIDO client library's error reporter (not served by any registry): sends nothing anywhere,
// the report goes to the Android log.
package com.skplanet.fido.uaf.tidclient.util;

import android.util.Log;

public class ErrorReporter {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String errorCode;
        private String message;
        private String tag = "ErrorReporter";

        public Builder setErrorCode(String errorCode) {
            this.errorCode = errorCode;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public void send() {
            Log.e(tag, "error " + errorCode + ": " + message);
        }
    }
}
