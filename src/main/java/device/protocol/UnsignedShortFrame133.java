/*
 * An incoming message under CODE_133 that reads one unsigned little-endian 16-bit value.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnsignedShortFrame133 extends IncomingMessage {
    public int value;

    public UnsignedShortFrame133(int version) {
        super(version, MessageBase.CODE_133);
    }

    @Override
    public void parse(byte[] payload) {
        // Only the first two bytes are used: 34 12 reads as 0x1234 and FF FF as 65535.
        value = ByteBuffer.wrap(payload, 0, 2).order(ByteOrder.LITTLE_ENDIAN).getShort() & 0xFFFF;
    }
}
