/*
 * A reply under MessageBase.CODE_34, handled entirely by CharFrame.
 */
package device.protocol;

public class ResetResponse extends CharFrame {
    public ResetResponse(int version) {
        super(version, MessageBase.CODE_34);
    }
}
