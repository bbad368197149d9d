/*
 * Payload-free outgoing message fixed to code 67, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage67 extends EmptyMessage {
    public EmptyMessage67() {
        super(MessageBase.CODE_67);
    }

    public EmptyMessage67(int version) {
        super(version, MessageBase.CODE_67);
    }
}
