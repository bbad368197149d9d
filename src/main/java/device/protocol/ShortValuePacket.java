/*
 * Decodes an incoming type-134 frame holding one little-endian unsigned 16-bit value.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ShortValuePacket extends IncomingMessage {
  public int value;

  public ShortValuePacket(int version) {
    super(version, 134);
  }

  @Override
  public void parse(byte[] buffer) {
    ByteBuffer view = ByteBuffer.wrap(buffer);
    view.order(ByteOrder.LITTLE_ENDIAN);
    // Masking keeps the result in 0 to 65535: bytes 00 80 read as the short -32768 and become
    // 32768.
    value = view.getShort() & 0xFFFF;
  }

  public int getValue() {
    return value;
  }
}
