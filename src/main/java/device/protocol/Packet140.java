/*
 * Binds message type 140 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet140 extends CharFrame {
  public Packet140(int version) {
    super(version, 140);
  }
}
