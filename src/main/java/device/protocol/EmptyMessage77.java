/*
 * Payload-free outgoing message fixed to code 77, with the default or a given version.
 */
package device.protocol;

public class EmptyMessage77 extends EmptyMessage {
    public EmptyMessage77() {
        super(MessageBase.CODE_77);
    }

    public EmptyMessage77(int version) {
        super(version, MessageBase.CODE_77);
    }
}
