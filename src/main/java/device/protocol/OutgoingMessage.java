/*
 * Base for sent messages. Each subclass turns its fields into payload bytes in serialize.
 */
package device.protocol;

public abstract class OutgoingMessage extends MessageBase {
    public OutgoingMessage(int code) {
        super(code);
    }

    public OutgoingMessage(int version, int code) {
        super(version, code);
    }

    public abstract byte[] serialize();
}
