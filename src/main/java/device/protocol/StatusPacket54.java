/*
 * Decodes an incoming type-54 frame into a status text read from its first two bytes, which can be
 * overwritten afterward.
 */
package device.protocol;

public class StatusPacket54 extends IncomingMessage {
  public String status;

  public StatusPacket54(int version) {
    super(version, 54);
  }

  @Override
  public void parse(byte[] buffer) {
    status = readAscii(buffer, 0, 2);
  }

  public String getStatus() {
    return status;
  }

  public void setStatus(String status) {
    this.status = status;
  }
}
