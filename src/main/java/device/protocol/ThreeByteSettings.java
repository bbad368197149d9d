/*
 * An outgoing message under CODE_68 that carries three one-byte values, each with its own setter.
 */
package device.protocol;

public class ThreeByteSettings extends OutgoingMessage {
    public int value1;
    public int value2;
    public int value3;

    public ThreeByteSettings() {
        super(MessageBase.CODE_68);
    }

    public void setValue1(int value1) {
        this.value1 = value1;
    }

    public void setValue2(int value2) {
        this.value2 = value2;
    }

    public void setValue3(int value3) {
        this.value3 = value3;
    }

    @Override
    public final byte[] serialize() {
        // Sent in the order value1, value2, value3, each cut to its low byte, so 256 goes out as 0
        // and -1 as FF.
        return new byte[]{(byte) value1, (byte) value2, (byte) value3};
    }
}
