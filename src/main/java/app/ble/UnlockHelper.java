package app.ble;

import device.protocol.SharedState;

/**
 * Loads the values shared with the charger (SharedState) from the settings: the system properties
 * shared.GLOBAL_CONFIG, shared.CLIENT_METADATA, shared.firstValue, shared.secondValue and
 * shared.thirdValue (comma-separated vendor serials). A missing setting leaves the value as it is.
 */
public final class UnlockHelper {
    private UnlockHelper() {
    }

    /**
     * Each value is read only when this runs, so a property set later has no effect until it runs
     * again.
     */
    public static void unlock() {
        // When a property is absent, the default is the current value, so that value stays.
        SharedState.GLOBAL_CONFIG = System.getProperty("shared.GLOBAL_CONFIG", SharedState.GLOBAL_CONFIG);
        SharedState.CLIENT_METADATA = System.getProperty("shared.CLIENT_METADATA", SharedState.CLIENT_METADATA);
        SharedState.firstValue = System.getProperty("shared.firstValue", SharedState.firstValue);
        SharedState.secondValue = System.getProperty("shared.secondValue", SharedState.secondValue);
        SharedState.thirdValue = System.getProperty("shared.thirdValue", SharedState.thirdValue);
    }
}
