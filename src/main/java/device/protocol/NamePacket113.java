/*
 * Decodes an incoming type-113 frame into a single name read from its first 20 bytes.
 */
package device.protocol;

public class NamePacket113 extends IncomingMessage {
  public String name;

  public NamePacket113(int version) {
    super(version, 113);
  }

  @Override
  public void parse(byte[] buffer) {
    name = readAscii(buffer, 0, 20);
  }

  public String getName() {
    return name;
  }
}
