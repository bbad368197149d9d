/*
 * An outgoing message under CODE_78 whose payload is one int, set through setValue and written by
 * serialize.
 */
package device.protocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class IntFrame78 extends OutgoingMessage {
    public int value;

    public IntFrame78() {
        super(MessageBase.CODE_78);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public final byte[] serialize() {
        // Always four bytes, lowest first: 258 goes out as 02 01 00 00.
        return ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(value).array();
    }
}
