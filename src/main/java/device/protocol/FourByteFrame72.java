/*
 * Outgoing frame of four values, set separately and sent as four bytes in order value1 to value4.
 */
package device.protocol;

public class FourByteFrame72 extends OutgoingMessage {
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public FourByteFrame72() {
        super(MessageBase.CODE_72);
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

    public void setValue4(int value4) {
        this.value4 = value4;
    }

    @Override
    public final byte[] serialize() {
        // Each cast keeps only the low 8 bits, so 300 becomes 44 and -1 becomes 0xFF.
        return new byte[]{(byte) value1, (byte) value2, (byte) value3, (byte) value4};
    }
}
