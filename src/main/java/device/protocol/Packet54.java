/*
 * Binds message type 54 to the EmptyMessage base, with or without a version.
 */
package device.protocol;

public class Packet54 extends EmptyMessage {
  public Packet54() {
    super(54);
  }

  public Packet54(int version) {
    super(version, 54);
  }
}
