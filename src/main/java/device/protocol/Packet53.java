/*
 * Binds message type 53 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet53 extends CharFrame {
  public Packet53(int version) {
    super(version, 53);
  }
}
