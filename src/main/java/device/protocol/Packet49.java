/*
 * Binds message type 49 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet49 extends CharFrame {
  public Packet49(int version) {
    super(version, 49);
  }
}
