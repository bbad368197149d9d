/*
 * Reply with code CODE_83, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame83 extends CharFrame {
    public CharFrame83(int version) {
        super(version, MessageBase.CODE_83);
    }
}
