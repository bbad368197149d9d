/*
 * Reply that reads payload bytes 0 to 3 into value1 to value4, each unsigned from 0 to 255.
 */
package device.protocol;

public class FourByteFrame73 extends IncomingMessage {
    public int value1;
    public int value2;
    public int value3;
    public int value4;

    public FourByteFrame73(int version) {
        super(version, MessageBase.CODE_73);
    }

    @Override
    public void parse(byte[] payload) {
        // A payload shorter than four bytes throws ArrayIndexOutOfBoundsException.
        value1 = Byte.toUnsignedInt(payload[0]);
        value2 = Byte.toUnsignedInt(payload[1]);
        value3 = Byte.toUnsignedInt(payload[2]);
        value4 = Byte.toUnsignedInt(payload[3]);
    }
}
