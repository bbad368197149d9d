/*
 * Code-139 message, always version 1, whose payload is the single byte 1.
 */
package device.protocol;

public class FlagMessage139 extends OutgoingMessage {
    public FlagMessage139() {
        super(MessageBase.CODE_139);
    }

    @Override
    public final byte[] serialize() {
        return new byte[]{1};
    }
}
