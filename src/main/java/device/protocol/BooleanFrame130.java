package device.protocol;

/**
 * Outgoing CODE_130 frame carrying one flag, serialized as a single byte, 1 for true or 0 for
 * false.
 */
public class BooleanFrame130 extends OutgoingMessage {
    public boolean value;

    public BooleanFrame130() {
        super(MessageBase.CODE_130);
    }

    public void setValue(boolean value) {
        this.value = value;
    }

    @Override
    public final byte[] serialize() {
        return new byte[]{(byte) (value ? 1 : 0)};
    }
}
