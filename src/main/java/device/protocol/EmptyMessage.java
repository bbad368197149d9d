/*
 * Base for outgoing messages that carry no payload, only their code and version.
 */
package device.protocol;

public class EmptyMessage extends OutgoingMessage {
    public EmptyMessage(int code) {
        super(code);
    }

    @Override
    public byte[] serialize() {
        // Returns the one shared zero-length array, so no array is allocated per call.
        return MessageBase.EMPTY_BYTES;
    }

    public EmptyMessage(int version, int code) {
        super(version, code);
    }
}
