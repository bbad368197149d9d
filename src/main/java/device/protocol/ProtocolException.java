/*
 * Unchecked exception with an optional message and no cause.
 */
package device.protocol;

public class ProtocolException extends RuntimeException {
    public ProtocolException() {
        super();
    }

    public ProtocolException(String message) {
        super(message);
    }
}
