/*
 * Builds a code-122 frame of one kind byte, one length byte and the payload bytes.
 */
package device.protocol;

import java.nio.ByteBuffer;

public class FirmwareVerifyRequest extends OutgoingMessage {
    /**
     * Cast to a byte when sent, so the default '1' goes out as 0x31.
     */
    public char kind = '1';
    public byte[] payload;

    public FirmwareVerifyRequest() {
        super(MessageBase.CODE_122);
    }

    public void setKind(char kind) {
        this.kind = kind;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    @Override
    public final byte[] serialize() {
        int len = payload.length;
        byte[] message = new byte[1 + 1 + len];
        ByteBuffer buffer = ByteBuffer.wrap(message);
        buffer.put((byte) kind);
        // The length is kept in one byte. A 10-byte payload yields a 12-byte frame.
        buffer.put((byte) len);
        buffer.put(payload);
        return message;
    }

    public FirmwareVerifyRequest(int version) {
        super(version, MessageBase.CODE_122);
    }
}
