/*
 * A reply under CODE_137, the code UnlockKeyRequest also uses, handled entirely by CharFrame.
 */
package device.protocol;

public class UnlockKeyResponse extends CharFrame {
    public UnlockKeyResponse(int version) {
        super(version, MessageBase.CODE_137);
    }
}
