/*
 * Collects the fields of an incoming UAF request or result. UafIntentBuilder takes the Activity
 * and Intent, build() reads the extras that the intent's type calls for, and the UafIntent
 * constructor copies every builder field. Types other than the three handled leave message,
 * origin, channelBindings and responseCode at their builder values. A null intent skips all reads
 * and keeps whatever setType and setMessage stored.
 */
package app.uaf.intent;

import android.app.Activity;
import android.content.Intent;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.transport.UAFIntentType;

public class UafIntent {
    private UAFIntentType type;
    private String message;
    private String componentName;
    private short responseCode;
    private String origin;
    private String channelBindings;
    private Activity activity;

    private Intent intent;

    public UafIntent(UafIntentBuilder builder) {
        this.activity = builder.activity;
        this.intent = builder.intent;
        this.type = builder.type;
        this.message = builder.message;
        this.origin = builder.origin;
        this.channelBindings = builder.channelBindings;
        this.componentName = builder.componentName;
        this.responseCode = builder.responseCode;
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Replaces the message after build; no other field has a setter.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public UAFIntentType getType() {
        return type;
    }

    public String getComponentName() {
        return componentName;
    }

    public String getMessage() {
        return this.message;
    }

    public String getOrigin() {
        return origin;
    }

    public String getChannelBindings() {
        return channelBindings;
    }

    public static class UafIntentBuilder {
        private Activity activity;
        private Intent intent;

        private UAFIntentType type;
        private String message;
        private String origin;
        private String channelBindings;
        private String componentName;
        private short responseCode;

        /**
         * activity must be non-null, because its component name is flattened to a string here.
         */
        public UafIntentBuilder(Activity activity, Intent intent) {
            this.activity = activity;
            this.componentName = activity.getComponentName().flattenToString();
            this.intent = intent;
        }

        /**
         * An extra that does not name a UAFIntentType constant makes Enum.valueOf throw
         * IllegalArgumentException; a missing extra leaves type unchanged.
         */
        public UafIntentBuilder parseType() {
            String type = intent.getStringExtra("UAFIntentType");
            if (type != null) {
                this.type = UAFIntentType.valueOf(type);
            }
            return this;
        }

        public UafIntentBuilder setType(UAFIntentType type) {
            this.type = type;
            return this;
        }

        public UafIntentBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Overwrites any message given through setMessage, and sets it to null when the extra is
         * absent.
         */
        public UafIntentBuilder readMessage() {
            this.message = intent.getStringExtra("message");
            return this;
        }

        public UafIntentBuilder readOrigin() {
            this.origin = intent.getStringExtra("origin");
            return this;
        }

        public UafIntentBuilder readChannelBindings() {
            this.channelBindings = intent.getStringExtra("channelBindings");
            return this;
        }

        public UafIntentBuilder readResponseCode() {
            // Falls back to the ERR_UNKNOWN status code when the intent has no responseCode extra.
            this.responseCode = intent.getShortExtra("responseCode", (short) AuthenticatorStatus.ERR_UNKNOWN.getCode());
            return this;
        }

        public UafIntent build() {
            // With an intent present, parseType runs first so the branches below can see the type;
            // only UAF_OPERATION reads channelBindings, and only UAF_OPERATION_RESULT reads
            // responseCode.
            if (intent != null) {
                parseType();
                if (type == UAFIntentType.CHECK_POLICY) {
                    readMessage();
                    readOrigin();
                } else if (type == UAFIntentType.UAF_OPERATION) {
                    readMessage();
                    readOrigin();
                    readChannelBindings();
                } else if (type == UAFIntentType.UAF_OPERATION_RESULT) {
                    readMessage();
                    readResponseCode();
                }
            }
            return new UafIntent(this);
        }
    }
}
