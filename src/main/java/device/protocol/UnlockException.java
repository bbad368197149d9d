/*
 * Unchecked exception that keeps a reason separate from its message. The one-argument form uses
 * the fixed message "Unlock failed".
 */
package device.protocol;

public class UnlockException extends RuntimeException {
    public String reason;

    public UnlockException(String reason) {
        super("Unlock failed");
        this.reason = reason;
    }

    public UnlockException(String reason, String message) {
        super(message);
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }
}
