/*
 * Payload-free outgoing message fixed to code 50, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage50 extends EmptyMessage {
    public EmptyMessage50() {
        super(MessageBase.CODE_50);
    }

    public EmptyMessage50(int version) {
        super(version, MessageBase.CODE_50);
    }
}
