/*
 * Unchecked exception whose no-argument form carries the fixed message "Invalid response".
 */
package device.protocol;

public class InvalidResponseException extends RuntimeException {
    public InvalidResponseException() {
        super("Invalid response");
    }

    public InvalidResponseException(String message) {
        super(message);
    }
}
