/*
 * Binds message type 51 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet51 extends CharFrame {
  public Packet51(int version) {
    super(version, 51);
  }
}
