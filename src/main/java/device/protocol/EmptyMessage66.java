/*
 * Payload-free outgoing message fixed to code 66, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage66 extends EmptyMessage {
    public EmptyMessage66() {
        super(MessageBase.CODE_66);
    }

    public EmptyMessage66(int version) {
        super(version, MessageBase.CODE_66);
    }
}
