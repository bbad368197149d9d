package device.protocol;

/**
 * The values that the app and the charger share for the session handshake. They are not kept in
 * the code: app.ble.UnlockHelper.unlock() loads them from the settings at start.
 */
public final class SharedState {
    /**
     * Mutable statics: anything that reads them before they are loaded sees these initial values.
     */
    public static String GLOBAL_CONFIG = "";
    public static String CLIENT_METADATA = "";
    public static String firstValue = "";
    public static String secondValue = "";
    /** Comma-separated serials of the accepted vendors; empty accepts any. */
    public static String thirdValue = "";

    private SharedState() {
    }

    /**
     * Reads the field on each call, so a later reload is seen.
     */
    public static String getThirdValue() {
        return thirdValue;
    }
}
