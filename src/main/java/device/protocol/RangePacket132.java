/*
 * Builds an outgoing type-132 request of six bytes: two leading zero bytes, then start and count
 * as little-endian 16-bit values.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RangePacket132 extends OutgoingMessage {
  public int start;
  public int count;

  public RangePacket132() {
    super(132);
  }

  @Override
  public byte[] serialize() {
    byte[] result = new byte[6];
    // Wrapping at offset 2 places the writes at bytes 2 to 5, so start 0x0102 lands as 02 01 in
    // bytes 2 and 3.
    ByteBuffer view = ByteBuffer.wrap(result, 2, 4);
    view.order(ByteOrder.LITTLE_ENDIAN);
    view.putShort((short) (start & 0xFFFF));
    view.putShort((short) (count & 0xFFFF));
    return result;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setStart(int start) {
    this.start = start;
  }

  public RangePacket132(int version) {
    super(version, 132);
  }
}
