/*
 * Outgoing message for code 128. Its payload is one byte holding the low eight bits of value, so a
 * value of 300 is sent as 44.
 */
package device.protocol;

public class ByteMessage128 extends OutgoingMessage {
    public int value;

    public ByteMessage128() {
        super(MessageBase.CODE_128);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public final byte[] serialize() {
        return new byte[]{(byte) value};
    }

    public ByteMessage128(int version) {
        super(version, MessageBase.CODE_128);
    }
}
