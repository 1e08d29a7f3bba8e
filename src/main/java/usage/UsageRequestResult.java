package usage;

/**
 * The outcome of asking the child's phone to send its usage now.
 */
public enum UsageRequestResult {
    SUCCESS,
    FAIL
}
