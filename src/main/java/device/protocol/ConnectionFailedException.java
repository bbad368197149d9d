/*
 * Unchecked exception carrying only a message, so callers need no throws clause.
 */
package device.protocol;

public class ConnectionFailedException extends RuntimeException {
    public ConnectionFailedException(String message) {
        super(message);
    }
}
