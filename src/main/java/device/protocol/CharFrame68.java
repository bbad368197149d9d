/*
 * Reply with code CODE_68, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame68 extends CharFrame {
    public CharFrame68(int version) {
        super(version, MessageBase.CODE_68);
    }
}
