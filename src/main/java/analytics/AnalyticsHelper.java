package analytics;

/**
 * The same analytics as Analytics, under the name that its callers use.
 */
public final class AnalyticsHelper extends Analytics {

    private AnalyticsHelper() {
    }
}
