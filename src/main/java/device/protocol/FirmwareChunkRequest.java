/*
 * Builds a code-121 frame: the sequence as a 4-byte little-endian int, then one length byte, then
 * the chunk bytes.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class FirmwareChunkRequest extends OutgoingMessage {
    public int sequence;
    /**
     * Must be set before serialize is called, because serialize reads its length.
     */
    public byte[] payload;

    public FirmwareChunkRequest() {
        super(MessageBase.CODE_121);
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public final byte[] serialize() {
        int payloadLen = payload.length;
        byte[] message = new byte[4 + 1 + payloadLen];
        ByteBuffer buffer = ByteBuffer.wrap(message);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(sequence);
        // Only the low eight bits of the length are stored. A 200-byte chunk gives a length byte
        // of 0xC8 and a 205-byte message.
        buffer.put((byte) payloadLen);
        buffer.put(payload);
        return message;
    }

    public FirmwareChunkRequest(int version) {
        super(version, MessageBase.CODE_121);
    }
}
