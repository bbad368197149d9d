/*
 * An unchecked exception holding nothing but its message.
 */
package app.ble;

public class ConnectionLostException extends RuntimeException {
    public ConnectionLostException(String message) {
        super(message);
    }
}
