/*
 * An incoming message under CODE_71 that holds its first payload byte as a value from 0 to 255.
 */
package device.protocol;

public class UnsignedByteFrame71 extends IncomingMessage {
    public int value;

    public UnsignedByteFrame71(int version) {
        super(version, MessageBase.CODE_71);
    }

    @Override
    public void parse(byte[] payload) {
        // An empty payload throws here, and any bytes after the first are ignored.
        value = Byte.toUnsignedInt(payload[0]);
    }
}
