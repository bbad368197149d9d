/*
 * Binds code 139 to CharFrame, using the caller's version.
 */
package device.protocol;

public class ShortCommand139 extends CharFrame {
    public ShortCommand139(int version) {
        super(version, MessageBase.CODE_139);
    }
}
