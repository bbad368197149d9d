/*
 * Reply with code CODE_35, read by CharFrame as one status character.
 */
package device.protocol;

public class BindResponse extends CharFrame {
    public BindResponse(int version) {
        super(version, MessageBase.CODE_35);
    }
}
