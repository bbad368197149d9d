package device.protocol;

/**
 * Hands the charger its 16-byte unlock key.
 */
public class RawBytesFrame137 extends OutgoingMessage {
    public byte[] data = MessageBase.EMPTY_BYTES;

    public RawBytesFrame137() {
        super(MessageBase.CODE_137);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public final byte[] serialize() {
        return data.clone();
    }
}
