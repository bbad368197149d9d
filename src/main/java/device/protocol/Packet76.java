/*
 * Binds message type 76 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet76 extends CharFrame {
  public Packet76(int version) {
    super(version, 76);
  }
}
