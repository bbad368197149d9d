/*
 * Builds an outgoing type-134 request in the same six-byte layout as type 132. The setters keep
 * start and count within 1 to 96 and start + count at most 97.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class RangePacket134 extends OutgoingMessage {
  public int start = 1;
  public int count = 1;

  public RangePacket134() {
    super(134);
  }

  @Override
  public byte[] serialize() {
    byte[] result = new byte[6];
    ByteBuffer view = ByteBuffer.wrap(result, 2, 4);
    view.order(ByteOrder.LITTLE_ENDIAN);
    view.putShort((short) (start & 0xFFFF));
    view.putShort((short) (count & 0xFFFF));
    return result;
  }

  public void setCount(int count) {
    // Each setter checks the sum against the other field's current value, so call order matters.
    // From the defaults 1 and 1, setStart(90) then setCount(7) succeeds, while setCount(50) then
    // setStart(90) throws because 140 exceeds 97.
    if ((count > 96) || (count < 1)) {
      throw new IllegalArgumentException("count must be between 1 and 96");
    }
    if ((start + count) > 97) {
      throw new IllegalArgumentException("start + count must not be greater than 97");
    }
    this.count = count;
  }

  public void setStart(int start) {
    if ((start > 96) || (start < 1)) {
      throw new IllegalArgumentException("start must be between 1 and 96");
    }
    if ((start + count) > 97) {
      throw new IllegalArgumentException("start + count must not be greater than 97");
    }
    this.start = start;
  }

  public RangePacket134(int version) {
    super(version, 134);
  }
}
