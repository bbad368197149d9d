/*
 * Payload-free outgoing message fixed to code 65, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage65 extends EmptyMessage {
    public EmptyMessage65() {
        super(MessageBase.CODE_65);
    }

    public EmptyMessage65(int version) {
        super(version, MessageBase.CODE_65);
    }
}
