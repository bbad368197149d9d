/*
 * Payload-free outgoing message fixed to code 56, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage56 extends EmptyMessage {
    public EmptyMessage56() {
        super(MessageBase.CODE_56);
    }

    public EmptyMessage56(int version) {
        super(version, MessageBase.CODE_56);
    }
}
