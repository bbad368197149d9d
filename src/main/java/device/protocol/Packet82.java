/*
 * Binds message type 82 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet82 extends CharFrame {
  public Packet82(int version) {
    super(version, 82);
  }
}
