/*
 * An incoming message under CODE_79 that reads one little-endian int from its payload.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PackedIntFrame79 extends IncomingMessage {
    public int value;

    public PackedIntFrame79(int version) {
        super(version, MessageBase.CODE_79);
    }

    @Override
    public void parse(byte[] payload) {
        // Only the first four bytes are read and later ones are ignored; a payload shorter than
        // four bytes throws.
        value = ByteBuffer.wrap(payload, 0, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
    }
}
