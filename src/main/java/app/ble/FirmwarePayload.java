/*
 * Pairs a firmware image with the updater driving its upload; the array reference is stored as
 * given.
 */
package app.ble;

public final class FirmwarePayload {
    public final FirmwareUpdater updater;
    public final byte[] firmware;

    public FirmwarePayload(FirmwareUpdater updater, byte[] firmware) {
        this.updater = updater;
        this.firmware = firmware;
    }
}
