/*
 * Binds code 59 to CharFrame, using the caller's version.
 */
package device.protocol;

public class ShortCommand59 extends CharFrame {
    public ShortCommand59(int version) {
        super(version, MessageBase.CODE_59);
    }
}
