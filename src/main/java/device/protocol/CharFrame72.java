/*
 * Reply with code CODE_72, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame72 extends CharFrame {
    public CharFrame72(int version) {
        super(version, MessageBase.CODE_72);
    }
}
