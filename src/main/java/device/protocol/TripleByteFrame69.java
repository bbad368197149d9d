/*
 * An incoming message under CODE_69 that reads three unsigned bytes in order.
 */
package device.protocol;

public class TripleByteFrame69 extends IncomingMessage {
    public int value1;
    public int value2;
    public int value3;

    public TripleByteFrame69(int version) {
        super(version, MessageBase.CODE_69);
    }

    @Override
    public void parse(byte[] payload) {
        // Needs at least three bytes or the reads throw; bytes past the third are ignored, and FF
        // reads as 255.
        value1 = Byte.toUnsignedInt(payload[0]);
        value2 = Byte.toUnsignedInt(payload[1]);
        value3 = Byte.toUnsignedInt(payload[2]);
    }
}
