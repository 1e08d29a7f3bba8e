/*
 * A runtime exception that wraps an ErrorCode and takes its numeric code and message from it, so
 * both getters need a non-null error code.
 */
package app.error;

import java.io.Serializable;

public class ApiException extends RuntimeException implements Serializable {
    private ErrorCode errorType;

    public ApiException(ErrorCode errorType) {
        this.errorType = errorType;
    }

    public int getCode() {
        return errorType.getCode();
    }

    public ErrorCode getErrorType() {
        return errorType;
    }

    @Override
    public String getMessage() {
        return errorType.getMessage();
    }
}
