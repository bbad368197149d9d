/*
 * Binds message type 131 to the EmptyMessage base, with or without a version.
 */
package device.protocol;

public class Packet131 extends EmptyMessage {
  public Packet131() {
    super(131);
  }

  public Packet131(int version) {
    super(version, 131);
  }
}
