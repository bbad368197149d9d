/*
 * Builds a code-138 payload holding value as four little-endian bytes, so 1 becomes 01 00 00 00.
 * Only version 1 can be built.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnlockRequest extends OutgoingMessage {
    public int value;

    public UnlockRequest() {
        super(MessageBase.CODE_138);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public final byte[] serialize() {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        return buffer.array();
    }
}
