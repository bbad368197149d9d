/*
 * An outgoing message under CODE_137 whose payload is the bytes given to setData.
 */
package device.protocol;

/**
 * Hands the charger its 16-byte unlock key.
 */
public class UnlockKeyRequest extends OutgoingMessage {
    /**
     * Stays EMPTY_BYTES until setData is called.
     */
    public byte[] data = MessageBase.EMPTY_BYTES;

    public UnlockKeyRequest() {
        super(MessageBase.CODE_137);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    @Override
    public final byte[] serialize() {
        // Returns a copy, so changing the caller's array afterwards leaves an already serialized
        // payload as it was.
        return data.clone();
    }
}
