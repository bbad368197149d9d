/*
 * Reply with code CODE_130, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame130 extends CharFrame {
    public CharFrame130(int version) {
        super(version, MessageBase.CODE_130);
    }
}
