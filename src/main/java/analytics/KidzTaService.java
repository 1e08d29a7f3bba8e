package analytics;

/**
 * The same analytics as Analytics, under the name that its callers use.
 */
public final class KidzTaService extends Analytics {

    private KidzTaService() {
    }
}
