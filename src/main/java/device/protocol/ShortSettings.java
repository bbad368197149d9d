/*
 * An incoming message under CODE_67 that unpacks its payload into unsigned 16-bit values, in
 * order.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Reply 67: a list of little-endian 16-bit settings. */
public class ShortSettings extends IncomingMessage {
    public int[] values;

    public ShortSettings(int version) {
        super(version, MessageBase.CODE_67);
    }

    @Override
    public void parse(byte[] payload) {
        ByteBuffer buffer = ByteBuffer.wrap(payload).order(ByteOrder.LITTLE_ENDIAN);
        // Any odd trailing byte is dropped: a 5-byte payload gives two values.
        values = new int[payload.length / 2];
        for (int i = 0; i < values.length; i++) {
            // The mask keeps each value unsigned, so the bytes FF FF give 65535, not -1.
            values[i] = buffer.getShort() & 0xFFFF;
        }
    }
}
