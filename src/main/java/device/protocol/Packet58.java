/*
 * Binds message type 58 to the EmptyMessage base, with or without a version.
 */
package device.protocol;

public class Packet58 extends EmptyMessage {
  public Packet58() {
    super(58);
  }

  public Packet58(int version) {
    super(version, 58);
  }
}
