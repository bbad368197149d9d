/*
 * Unchecked exception for firmware failures, such as a refused chunk.
 */
package app.ble;

public class FirmwareException extends RuntimeException {

    public FirmwareException() {
    }

    public FirmwareException(String message) {
        super(message);
    }

}
