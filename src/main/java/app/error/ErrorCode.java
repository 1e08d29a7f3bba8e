/*
 * A fixed set of error numbers grouped by hundreds: 1xx is missing setup, listener or camera
 * permission, 2xx is a failure to capture, load, compose, save or store, and 3xx is an unknown
 * element to draw.
 */
package app.error;

/**
 * The errors of the camera and image composing jobs, each with a number and a message.
 */
public enum ErrorCode {
    NEED_INITIALIZE(100, "The image composer was not initialized."),
    NEED_EVENT_LISTENER(101, "No listener was set for the result."),
    NEED_PERMISSION_CAMERA(102, "The camera permission was not granted."),
    FAILED_TO_CAPTURE(200, "The picture could not be taken."),
    FAILED_TO_LOAD_IMAGE(201, "The image could not be loaded."),
    FAILED_TO_LOAD_BACKGROUND(202, "The background image could not be loaded."),
    FAILED_TO_COMPOSITE_IMAGE(203, "The images could not be composed."),
    FAILED_TO_SAVE_IMAGE(204, "The image could not be saved."),
    STORE_ERROR(205, "The file could not be stored."),
    UNKNOWN_META_TYPE(300, "The element to draw is of an unknown type.");

    /**
     * Kept apart from ordinal(), so reordering the constants leaves each error's number as it is.
     */
    private final int code;
    private final String message;

    ErrorCode(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    /**
     * A fixed English text, the same for every occurrence of the error.
     */
    public String getMessage() {
        return message;
    }
}
