/*
 * Binds message type 81 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet81 extends CharFrame {
  public Packet81(int version) {
    super(version, 81);
  }
}
