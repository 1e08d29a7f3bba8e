package pelbedor.listener;

/**
 * Receives a result made of two strings (for the safety screen: a message's title and text).
 */
public interface TwoStringCallback {
    void onResult(String first, String second);
}
