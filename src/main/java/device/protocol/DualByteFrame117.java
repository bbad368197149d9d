/*
 * Reply whose first two payload bytes become value1 and value2, each read unsigned from 0 to 255,
 * so 0xFF reads as 255.
 */
package device.protocol;

public class DualByteFrame117 extends IncomingMessage {
    public int value1;
    public int value2;

    public DualByteFrame117(int version) {
        super(version, MessageBase.CODE_117);
    }

    @Override
    public void parse(byte[] payload) {
        value1 = Byte.toUnsignedInt(payload[0]);
        value2 = Byte.toUnsignedInt(payload[1]);
    }
}
