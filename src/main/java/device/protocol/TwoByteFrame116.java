/*
 * An outgoing message under CODE_116 that carries two one-byte values.
 */
package device.protocol;

public class TwoByteFrame116 extends OutgoingMessage {
    public int value1;
    public int value2;

    public TwoByteFrame116() {
        super(MessageBase.CODE_116);
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    @Override
    public final byte[] serialize() {
        // Always two bytes, value1 first, each cut to its low eight bits: 257 goes out as 1.
        return new byte[]{(byte) value1, (byte) value2};
    }
}
