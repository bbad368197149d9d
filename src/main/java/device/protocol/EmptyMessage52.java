/*
 * Payload-free outgoing message fixed to code 52, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage52 extends EmptyMessage {
    public EmptyMessage52() {
        super(MessageBase.CODE_52);
    }

    public EmptyMessage52(int version) {
        super(version, MessageBase.CODE_52);
    }
}
