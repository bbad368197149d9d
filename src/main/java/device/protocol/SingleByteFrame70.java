/*
 * An outgoing message under CODE_70 whose payload is one byte.
 */
package device.protocol;

public class SingleByteFrame70 extends OutgoingMessage {
    public int value;

    public SingleByteFrame70() {
        super(MessageBase.CODE_70);
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public final byte[] serialize() {
        // Only the low eight bits are sent: 300 goes out as 44.
        return new byte[]{(byte) value};
    }
}
