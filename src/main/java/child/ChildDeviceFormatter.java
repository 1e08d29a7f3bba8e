package child;

/**
 * The child's device model as it is shown; an unknown model shows as empty.
 */
public final class ChildDeviceFormatter {

    private ChildDeviceFormatter() {
    }

    public static String formatDevice(String device) {
        return device == null ? "" : device.trim();
    }
}
