/*
 * Reply whose first payload byte is kept unsigned in flags, from 0 to 255, for bit tests.
 */
package device.protocol;

public class FlagByteFrame97 extends IncomingMessage {
    public int flags;

    public FlagByteFrame97(int version) {
        super(version, MessageBase.CODE_97);
    }

    @Override
    public void parse(byte[] payload) {
        flags = Byte.toUnsignedInt(payload[0]);
    }
}
