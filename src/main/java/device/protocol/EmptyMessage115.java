/*
 * Payload-free outgoing message fixed to code 115, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage115 extends EmptyMessage {
    public EmptyMessage115() {
        super(MessageBase.CODE_115);
    }

    public EmptyMessage115(int version) {
        super(version, MessageBase.CODE_115);
    }
}
