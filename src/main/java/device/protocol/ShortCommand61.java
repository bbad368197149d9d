/*
 * Binds code 61 to CharFrame, using the caller's version.
 */
package device.protocol;

public class ShortCommand61 extends CharFrame {
    public ShortCommand61(int version) {
        super(version, MessageBase.CODE_61);
    }
}
