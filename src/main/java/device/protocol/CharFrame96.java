/*
 * Reply with code CODE_96, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame96 extends CharFrame {
    public CharFrame96(int version) {
        super(version, MessageBase.CODE_96);
    }
}
