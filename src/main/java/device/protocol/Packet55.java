/*
 * Binds message type 55 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet55 extends CharFrame {
  public Packet55(int version) {
    super(version, 55);
  }
}
