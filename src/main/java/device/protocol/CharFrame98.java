/*
 * Reply with code CODE_98, parsed as one status character by CharFrame.
 */
package device.protocol;

public class CharFrame98 extends CharFrame {
    public CharFrame98(int version) {
        super(version, MessageBase.CODE_98);
    }
}
