/*
 * Reply with code CODE_116, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame116 extends CharFrame {
    public CharFrame116(int version) {
        super(version, MessageBase.CODE_116);
    }
}
