/*
 * Reports BLE failures by message, such as a device without a name.
 */
package app.ble;

public class BleException extends RuntimeException {
    public BleException(String message) {
        super(message);
    }
}
