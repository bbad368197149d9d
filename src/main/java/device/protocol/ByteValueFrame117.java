/*
 * Message with code CODE_117 built on EmptyMessage, adding no fields of its own.
 */
package device.protocol;

public class ByteValueFrame117 extends EmptyMessage {
    public ByteValueFrame117() {
        super(MessageBase.CODE_117);
    }
}
