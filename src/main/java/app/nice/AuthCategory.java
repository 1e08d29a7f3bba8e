/*
 * Authentication contexts, each carrying a fixed code string returned by getValue.
 */
package app.nice;

public enum AuthCategory {

    PARENT_EMERGENCY("A002"),
    /**
     * Same code as PARENT_EMERGENCY, so getValue cannot tell these two apart.
     */
    PARENT_EMERGENCY_SETTING("A002"),
    PARENT_CHANGE_MDN("A003"),
    CHILD_LOGIN("B001"),
    CHILD_UNDER_SIGN_UP("UNDER_SIGN_UP");

    private String value;
    AuthCategory(String value) {
        this.value = value;
    }

    public String getValue() {
        return this.value;
    }
}
