package response;

/**
 * A server answer whose data the screen cannot use; the conversation screen catches it around the
 * handling of a message list and reports the request as failed.
 */
public class InvalidResponseException extends RuntimeException {
}
