/*
 * Payload-free outgoing message fixed to code 60, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage60 extends EmptyMessage {
    public EmptyMessage60() {
        super(MessageBase.CODE_60);
    }

    public EmptyMessage60(int version) {
        super(version, MessageBase.CODE_60);
    }
}
