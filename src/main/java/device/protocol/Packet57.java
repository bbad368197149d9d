/*
 * Binds message type 57 to the CharFrame base for a given version.
 */
package device.protocol;

public class Packet57 extends CharFrame {
  public Packet57(int version) {
    super(version, 57);
  }
}
