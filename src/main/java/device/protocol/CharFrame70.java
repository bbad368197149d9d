/*
 * Reply with code CODE_70, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame70 extends CharFrame {
    public CharFrame70(int version) {
        super(version, MessageBase.CODE_70);
    }
}
