/*
 * Parses a code-138 reply: byte 0 becomes a one-character flag and bytes 1-4 a signed
 * little-endian count.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class UnlockResponse extends IncomingMessage {
    public String flag;
    public int count;

    public UnlockResponse(int version) {
        super(version, MessageBase.CODE_138);
    }

    @Override
    public void parse(byte[] payload) {
        flag = IncomingMessage.readAscii(payload, 0, 1);
        // The view covers bytes 1 to 4. A payload shorter than five bytes makes wrap throw
        // IndexOutOfBoundsException.
        ByteBuffer buffer = ByteBuffer.wrap(payload, 1, 4);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        count = buffer.getInt();
    }

    public String getFlag() {
        return flag;
    }

    public int getCount() {
        return count;
    }

    public boolean isFlagZero() {
        // True only when byte 0 is the ASCII digit '0' (0x30).
        return "0".equals(flag);
    }
}
