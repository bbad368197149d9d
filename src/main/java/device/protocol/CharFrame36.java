/*
 * Reply with code CODE_36, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame36 extends CharFrame {
    public CharFrame36(int version) {
        super(version, MessageBase.CODE_36);
    }
}
