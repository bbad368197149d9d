/*
 * Builds a five-byte code-120 payload: the first ASCII byte of label, then value as a
 * little-endian int.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class FirmwareStartRequest extends OutgoingMessage {
    public int value;
    public String label = "";

    public FirmwareStartRequest() {
        super(MessageBase.CODE_120);
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public final byte[] serialize() {
        byte[] payload = new byte[5];
        if (CryptoUtil.isNonEmpty(label)) {
            byte[] labelBytes = label.getBytes(StandardCharsets.US_ASCII);
            // At most one label byte is kept. When CryptoUtil.isNonEmpty rejects label, byte 0
            // keeps the array's zero default.
            System.arraycopy(labelBytes, 0, payload, 0, Math.min(labelBytes.length, 1));
        }
        // The wrapped view starts at index 1, so putInt fills bytes 1 to 4. A value of 0x01020304
        // is written as 04 03 02 01.
        ByteBuffer buffer = ByteBuffer.wrap(payload, 1, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        buffer.putInt(value);
        return payload;
    }

    public FirmwareStartRequest(int version) {
        super(version, MessageBase.CODE_120);
    }
}
