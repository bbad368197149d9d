/*
 * Payload-free outgoing message fixed to code 62, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage62 extends EmptyMessage {
    public EmptyMessage62() {
        super(MessageBase.CODE_62);
    }

    public EmptyMessage62(int version) {
        super(version, MessageBase.CODE_62);
    }
}
