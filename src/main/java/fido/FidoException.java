/*
 * Runtime exception carrying a FIDO status code, whose message text comes from
 * AuthenticatorStatus; every construction is also reported through ErrorReporter.
 */
package fido;

import android.text.TextUtils;

import com.skplanet.fido.uaf.tidclient.combolib.authenticator.authenticator.AuthenticatorStatus;
import com.skplanet.fido.uaf.tidclient.combolib.client.protocol.asm.StatusCode;
import com.skplanet.fido.uaf.tidclient.util.ErrorReporter;
import com.skplanet.fido.uaf.tidclient.util.LogUtil;

public class FidoException extends RuntimeException {
    private int errorCode;

    public FidoException(int errorCode) {
        this(errorCode, false);
    }

    public FidoException(int errorCode, boolean immuteErrorCode) {
        // With the flag set, the ASM error and access-denied statuses are folded into the
        // unknown-error code before being stored.
        if (immuteErrorCode && (errorCode == StatusCode.UAF_ASM_STATUS_ERROR.shortValue() || errorCode == StatusCode.UAF_ASM_STATUS_ACCESS_DENIDED.shortValue())) {
            errorCode =  AuthenticatorStatus.ERR_UNKNOWN.getCode();
        }
        this.errorCode = errorCode;
        // Runs after errorCode is assigned, so getMessage resolves the final code.
        ErrorReporter.builder().setErrorCode(errorCode + "").setMessage(getMessage()).setTag(LogUtil.makeTag("FIDOException")).send();
    }

    public int getErrorCode() {
        return errorCode;
    }

    @Override
    public String getMessage() {
        // Falls back to the superclass message, which is null here because no message is passed to
        // RuntimeException.
        return TextUtils.isEmpty(AuthenticatorStatus.getMessage(errorCode))? super.getMessage(): AuthenticatorStatus.getMessage(errorCode);
    }
}
