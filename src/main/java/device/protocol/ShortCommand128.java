/*
 * Binds code 128 to CharFrame, using the caller's version.
 */
package device.protocol;

public class ShortCommand128 extends CharFrame {
    public ShortCommand128(int version) {
        super(version, MessageBase.CODE_128);
    }
}
