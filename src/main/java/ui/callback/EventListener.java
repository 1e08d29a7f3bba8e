/*
 * Callback contract with success, failure and named-message event hooks, each taking an object.
 */
package ui.callback;

public interface EventListener {
    void onSuccess(Object object);
    void onFailure(Object object);
    void onEvent(String msg, Object object);
}
