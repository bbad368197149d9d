/*
 * An unchecked exception that carries only a message.
 */
package device.protocol;

public class UnsupportedVendorException extends RuntimeException {
    public UnsupportedVendorException(String message) {
        super(message);
    }
}
