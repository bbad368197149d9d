/*
 * Binds message type 113 to the EmptyMessage base, with or without a version.
 */
package device.protocol;

public class Packet113 extends EmptyMessage {
  public Packet113() {
    super(113);
  }

  public Packet113(int version) {
    super(version, 113);
  }
}
