/*
 * Reply with code CODE_78, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame78 extends CharFrame {
    public CharFrame78(int version) {
        super(version, MessageBase.CODE_78);
    }
}
