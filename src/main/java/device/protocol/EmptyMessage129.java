/*
 * Payload-free outgoing message fixed to code 129, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage129 extends EmptyMessage {
    public EmptyMessage129() {
        super(MessageBase.CODE_129);
    }

    public EmptyMessage129(int version) {
        super(version, MessageBase.CODE_129);
    }
}
