/*
 * Unchecked exception with the fixed message "Disconnected" and no further detail.
 */
package device.protocol;

public class DisconnectedException extends RuntimeException {
  public DisconnectedException() {
    super("Disconnected");
  }
}
