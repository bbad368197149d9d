/*
 * Decodes an incoming type-141 frame by reading the whole buffer as one text value, which can be
 * overwritten afterward.
 */
package device.protocol;

public class StringPacket141 extends IncomingMessage {
  public String text;

  public StringPacket141(int version) {
    super(version, 141);
  }

  @Override
  public void parse(byte[] buffer) {
    text = readAscii(buffer, 0, buffer.length);
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    this.text = text;
  }
}
