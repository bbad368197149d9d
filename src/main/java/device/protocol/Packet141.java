/*
 * Binds message type 141 to the EmptyMessage base, with or without a version.
 */
package device.protocol;

public class Packet141 extends EmptyMessage {
  public Packet141() {
    super(141);
  }

  public Packet141(int version) {
    super(version, 141);
  }
}
